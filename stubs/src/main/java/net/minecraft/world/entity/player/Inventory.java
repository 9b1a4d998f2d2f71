// Stand-in for Minecraft's player Inventory: the real one cannot be had here.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.f_41583_), armor = NonNullList.withSize(4, ItemStack.f_41583_),
            offhand = NonNullList.withSize(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player f_35978_;
    public int selected;

    public Inventory(Player player) { f_35978_ = player; }
    public int getContainerSize() { return 41; }
    public ItemStack getSelected() { return items.get(selected); }
    public ItemStack m_8020_(int slot) {
        for (NonNullList<ItemStack> list : compartments) { if (slot < list.size()) return list.get(slot); slot -= list.size(); }
        return ItemStack.f_41583_;
    }
    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) { if (slot < list.size()) { list.set(slot, stack); return; } slot -= list.size(); }
    }

    // Fills matching stacks first, then empty slots; true when all of the stack found room.
    public boolean add(ItemStack stack) {
        // Merges from slot 0 upward and never into the offhand, unlike Minecraft, which tries the
        // selected slot and the offhand first.
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            ItemStack held = items.get(i);
            int n = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
            if (!held.m_41619_() && ItemStack.m_150942_(held, stack) && n > 0) { held.grow(n); stack.m_41774_(n); }
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) if (items.get(i).m_41619_()) { items.set(i, stack.m_41777_()); stack.setCount(0); }
        return stack.m_41619_();
    }
    public void tick() {
        for (NonNullList<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) list.get(i).inventoryTick(f_35978_.m_9236_(), f_35978_, i, list == items && i == selected);
    }
}
