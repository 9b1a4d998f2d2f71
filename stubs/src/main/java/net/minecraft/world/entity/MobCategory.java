// Stand-in for Minecraft's MobCategory: the real one cannot be had here.
package net.minecraft.world.entity;

/**
 * Fewer categories and no spawn caps, unlike Minecraft.
 */
public enum MobCategory { MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC }
