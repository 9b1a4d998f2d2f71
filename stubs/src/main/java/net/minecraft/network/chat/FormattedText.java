// Stand-in for Minecraft's FormattedText: the real one cannot be had here.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
