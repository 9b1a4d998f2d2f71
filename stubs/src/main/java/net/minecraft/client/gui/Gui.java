// Stand-in for Minecraft's Gui: the real one cannot be had here.
package net.minecraft.client.gui;

public class Gui {}
