// Stand-in for Minecraft's SimpleContainer: the real one cannot be had here.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(ItemStack... items) { this.items = new ArrayList<>(List.of(items)); }
    public int getContainerSize() { return items.size(); }
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }
    /**
     * Neither caps the count at the stack limit nor calls setChanged, unlike Minecraft's
     * SimpleContainer.
     */
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
}
