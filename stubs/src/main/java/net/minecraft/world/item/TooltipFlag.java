// Stand-in for Minecraft's TooltipFlag: the real one cannot be had here.
package net.minecraft.world.item;

/**
 * No advanced flag, unlike Minecraft's.
 */
public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
