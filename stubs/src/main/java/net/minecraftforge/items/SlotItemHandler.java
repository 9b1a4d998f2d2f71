// Stand-in for Forge's SlotItemHandler: the real one cannot be had here.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    private final int index;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(new SimpleContainer(), index, x, y);
        this.handler = handler;
        this.index = index;
    }

    @Override public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && handler.isItemValid(index, stack); }
    @Override public ItemStack m_7993_() { return handler.getStackInSlot(index); }
    @Override public boolean m_6657_() { return !m_7993_().m_41619_(); }
    /**
     * Takes the smaller of slot limit and item max, unlike Forge, which simulates an insert to
     * find it.
     */
    @Override public int getMaxStackSize(ItemStack stack) { return Math.min(handler.getSlotLimit(index), stack.m_41741_()); }
    @Override public void m_5852_(ItemStack stack) { ((IItemHandlerModifiable) handler).setStackInSlot(index, stack); m_6654_(); }
}
