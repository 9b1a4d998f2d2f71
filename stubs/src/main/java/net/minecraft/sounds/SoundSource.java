// Stand-in for Minecraft's SoundSource: the real one cannot be had here.
package net.minecraft.sounds;

/**
 * Lacks Minecraft's MUSIC, RECORDS, WEATHER and VOICE sources, so ordinals differ too.
 */
public enum SoundSource { MASTER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT }
