// Stand-in for Minecraft's Container: the real one cannot be had here.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack m_8020_(int slot);
    void setItem(int slot, ItemStack stack);
    default int m_6893_() { return 64; }
    /**
     * setChanged does nothing by default here; in Minecraft every Container must implement it.
     */
    default void m_6596_() {}
}
