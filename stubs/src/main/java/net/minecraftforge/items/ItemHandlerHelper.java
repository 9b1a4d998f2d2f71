// Stand-in for Forge's ItemHandlerHelper: the real one cannot be had here.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}

    // First pass tops up matching stacks, second pass fills empty slots.
    public static ItemStack insertItemStacked(IItemHandler handler, ItemStack stack, boolean simulate) {
        // A null handler throws here, unlike Forge, which returns the stack unchanged.
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < handler.getSlots() && !stack.m_41619_(); i++) {
                ItemStack in = handler.getStackInSlot(i);
                if (pass == 0 ? !in.m_41619_() && ItemStack.m_150942_(in, stack) : in.m_41619_()) stack = handler.insertItem(i, stack, simulate);
            }
        return stack;
    }
}
