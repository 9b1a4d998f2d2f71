// Stand-in for Minecraft's PacketListener: the real one cannot be had here.
package net.minecraft.network;

public interface PacketListener {}
