// Stand-in for Minecraft's network Connection: the real one cannot be had here.
package net.minecraft.network;

public class Connection {}
