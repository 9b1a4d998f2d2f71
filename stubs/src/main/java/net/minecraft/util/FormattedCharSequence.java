// Stand-in for Minecraft's FormattedCharSequence: the real one cannot be had here.
package net.minecraft.util;

public interface FormattedCharSequence {}
