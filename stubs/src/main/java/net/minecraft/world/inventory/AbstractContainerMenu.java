// Stand-in for Minecraft's AbstractContainerMenu: the real one cannot be had here.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps no data slots and never syncs slots to a client, unlike Minecraft's menu.
 */
public abstract class AbstractContainerMenu {
    private final MenuType<?> type;
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    public final int f_38840_;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) { this.type = type; f_38840_ = containerId; }
    public MenuType<?> m_6772_() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }
    protected Slot m_38897_(Slot slot) { slot.index = f_38839_.size(); f_38839_.add(slot); return slot; }
    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);
    public boolean m_6366_(Player player, int id) { return false; }
    // Shift-click repeats while the slot still holds the item just moved; other click types are not needed.
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (clickType != ClickType.QUICK_MOVE || slotId < 0) return;
        Slot slot = f_38839_.get(slotId);
        for (ItemStack moved = m_7648_(player, slotId); !moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_()); moved = m_7648_(player, slotId)) {}
    }

    // Merges into matching stacks first, then puts the rest into the first empty slot that may take it.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean fromEnd) {
        boolean moved = false;
        for (int k = 0; k < end - start && !stack.m_41619_() && stack.m_41741_() > 1; k++) {
            Slot slot = f_38839_.get(fromEnd ? end - 1 - k : start + k);
            ItemStack held = slot.m_7993_();
            int n = Math.min(stack.m_41613_(), slot.getMaxStackSize(stack) - held.m_41613_());
            if (!held.m_41619_() && ItemStack.m_150942_(stack, held) && n > 0) { held.grow(n); stack.m_41774_(n); slot.m_6654_(); moved = true; }
        }
        for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
            Slot slot = f_38839_.get(fromEnd ? end - 1 - k : start + k);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) { slot.m_5852_(stack.split(slot.getMaxStackSize(stack))); return true; }
        }
        return moved;
    }
}
