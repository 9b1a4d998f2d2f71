// Stand-in for Minecraft's Item: the real one cannot be had here.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize, maxDamage;

    public Item(Properties properties) { maxDamage = properties.maxDamage; maxStackSize = maxDamage > 0 ? 1 : properties.maxStackSize; }
    public Item m_5456_() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    public String getDescriptionId() { ResourceLocation k = ForgeRegistries.ITEMS.getKey(this); return k == null ? "item.unregistered" : "item." + k.getNamespace() + "." + k.getPath(); }
    public Component getName(ItemStack stack) { return Component.m_237115_(getDescriptionId()); }

    public ItemStack m_7968_() { return new ItemStack(this); }
    public boolean m_5812_(ItemStack stack) { return stack.isEnchanted(); }
    public boolean m_8120_(ItemStack stack) { return maxStackSize == 1 && maxDamage > 0; }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.m_19098_(player.m_21120_(hand)); }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {}
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) { return InteractionResult.PASS; }
    public boolean onBlockStartBreak(ItemStack stack, net.minecraft.core.BlockPos pos, Player player) { return false; }
    // The host calls m_7373_; it reaches overrides of either name.
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) { appendHoverText(stack, level, lines, flag); }
    public void appendHoverText(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {}

    public static class Properties {
        int maxStackSize = 64, maxDamage;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Properties m_41503_(int damage) { maxDamage = damage; return this; }
        /**
         * The remainder is ignored, unlike Minecraft, which keeps it as the crafting remainder.
         */
        public Properties m_41495_(Item remainder) { return this; }
    }
}
