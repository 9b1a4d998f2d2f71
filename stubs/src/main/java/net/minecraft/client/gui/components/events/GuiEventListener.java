// Stand-in for Minecraft's GuiEventListener: the real one cannot be had here.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double x, double y, int button) { return false; }
}
