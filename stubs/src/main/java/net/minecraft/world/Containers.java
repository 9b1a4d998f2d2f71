// Stand-in for Minecraft's Containers: the real one cannot be had here.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {}
    /**
     * Spawns one entity at the exact point; Minecraft splits the stack into scattered, randomly
     * moving pieces.
     */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) { if (!stack.m_41619_()) level.m_7967_(new ItemEntity(level, x, y, z, stack)); }
}
