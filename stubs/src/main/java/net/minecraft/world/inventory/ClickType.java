// Stand-in for Minecraft's ClickType: the real one cannot be had here.
package net.minecraft.world.inventory;

/**
 * Only two of Minecraft's click types.
 */
public enum ClickType { PICKUP, QUICK_MOVE }
