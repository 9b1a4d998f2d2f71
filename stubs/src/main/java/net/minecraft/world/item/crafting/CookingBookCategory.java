// Stand-in for Minecraft's CookingBookCategory: the real one cannot be had here.
package net.minecraft.world.item.crafting;

public enum CookingBookCategory { FOOD, BLOCKS, MISC }
