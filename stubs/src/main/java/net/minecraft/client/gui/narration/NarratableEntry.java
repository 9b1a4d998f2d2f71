// Stand-in for Minecraft's NarratableEntry: the real one cannot be had here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {}
