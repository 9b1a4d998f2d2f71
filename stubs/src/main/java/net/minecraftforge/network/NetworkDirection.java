// Stand-in for Forge's NetworkDirection: the real one cannot be had here.
package net.minecraftforge.network;

/**
 * Only PLAY_TO_CLIENT exists here.
 */
public enum NetworkDirection { PLAY_TO_CLIENT }
