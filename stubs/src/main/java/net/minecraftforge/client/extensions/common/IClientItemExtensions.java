// Stand-in for Forge's IClientItemExtensions: the real one cannot be had here.
package net.minecraftforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};
    Map<Item, IClientItemExtensions> BY_ITEM = new HashMap<>();
    // Null: no custom renderer, the item is drawn from its flat model.
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
    static IClientItemExtensions of(ItemStack stack) { return BY_ITEM.getOrDefault(stack.m_41720_(), DEFAULT); }
}
