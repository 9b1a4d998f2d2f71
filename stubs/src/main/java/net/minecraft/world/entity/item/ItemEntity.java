// Stand-in for Minecraft's ItemEntity: the real one cannot be had here.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { super(EntityType.ITEM, level); m_6034_(x, y, z); this.stack = stack; }
    public ItemStack m_32055_() { return stack; }
    /**
     * No despawn timer, pickup delay or merging, unlike Minecraft.
     */
    @Override public void tick() { super.tick(); if (stack.m_41619_()) m_146870_(); }
}
