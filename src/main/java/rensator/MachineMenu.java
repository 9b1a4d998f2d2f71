/*
 * Builds the machine screen's slots and handles its buttons and shift-clicks. Slot indices run as
 * machine slots first, counted in machineSlots, then 27 main-inventory slots, then 9 hotbar slots;
 * m_7648_ relies on this order to choose target ranges. Button ids 1 and 2 cycle the machine's
 * mode or activate it.
 */
package rensator;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class MachineMenu extends AbstractContainerMenu {
    public final MachineEntity machine;
    public final int machineSlots;

    public MachineMenu(int id, Inventory inventory, BlockPos pos) {
        // The entity at the position in the player's level is cast without a check; a position
        // holding no entity ends in the null check of the other constructor.
        this(id, inventory, (MachineEntity) inventory.f_35978_.m_9236_().m_7702_(pos));
    }

    public MachineMenu(int id, Inventory inventory, MachineEntity machine) {
        super(TechRegistry.MENU.get(), id);
        this.machine = Objects.requireNonNull(machine);
        // A crop harvester shows all of its inventory slots, a processor or the deconstruction
        // table shows two, and every other kind shows none.
        machineSlots = machine.kind == MachineKind.EXISTENCE_CROP_HARVESTER ? machine.inventory.getSlots()
                : machine.kind.processor() || machine.kind == MachineKind.ADVANCED_DECONSTRUCTION_TABLE ? 2 : 0;
        for (int slot = 0; slot < machineSlots; slot++) {
            int index = slot; final boolean harvest = machine.kind == MachineKind.EXISTENCE_CROP_HARVESTER;
            // Harvester slots form a row from x 8 in steps of 18; two-slot kinds use x 50 and x
            // 107; processors sit at y 27 and others at y 69.
            m_38897_(new SlotItemHandler(machine.inventory, slot, harvest ? 8 + slot * 18 : (slot == 0 ? 50 : 107), machine.kind.processor() ? 27 : 69) {
                // Players can insert only into slot 0 of non-harvester kinds, and only items the
                // machine accepts.
                @Override public boolean m_5857_(ItemStack stack) { return !harvest && index == 0 && machine.acceptsItem(stack); }
            });
        }
        // Processors have shorter screens, so the player inventory starts higher; the hotbar sits
        // 58 below its top.
        int top = machine.kind.processor() ? 84 : 112;
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, top + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, top + 58));
    }

    @Override public boolean m_6875_(Player player) {
        // The menu closes once the entity is removed, is in another level, or the player's
        // distance value to the block centre exceeds 64.
        return !machine.m_58901_() && machine.m_58904_() == player.m_9236_()
                && player.m_20275_(machine.m_58899_().m_123341_() + .5, machine.m_58899_().m_123342_() + .5,
                machine.m_58899_().m_123343_() + .5) <= 64;
    }

    @Override public boolean m_6366_(Player player, int id) {
        if (!m_6875_(player) || player.m_9236_().f_46443_) return false;
        // Button 1 cycles the mode with a modulus of 3, 6 or 2 by kind. Example: an eldritch
        // consumer at mode 5 goes to 0.
        if (id == 1 && (machine.kind == MachineKind.ECOLOGIC_TRANSMUTER || machine.kind == MachineKind.ELDRITCH_CONSUMER
                || machine.kind == MachineKind.MANA_EXCHANGER))
            machine.mode = (machine.mode + 1) % (machine.kind == MachineKind.ECOLOGIC_TRANSMUTER ? 3
                    : machine.kind == MachineKind.ELDRITCH_CONSUMER ? 6 : 2);
        else if (id == 2 && (machine.kind == MachineKind.NODE_FABRICATOR || machine.kind.catalyst())) machine.activate(player);
        else return false;
        // Only the accepted buttons reach here, so only they mark the machine changed; other ids
        // return false first.
        machine.changed(); return true;
    }

    @Override public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index); if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_(), copy = stack.m_41777_();
        // From a machine slot, items go to the player slots, filled from the end because of the
        // true flag.
        if (index < machineSlots) { if (!m_38903_(stack, machineSlots, f_38839_.size(), true)) return ItemStack.f_41583_; }
        else if (machineSlots <= 0 || machine.kind == MachineKind.EXISTENCE_CROP_HARVESTER || !machine.acceptsItem(stack)) {
            // Items the machine cannot take move between the main rows and the hotbar: main rows
            // to hotbar, hotbar to main rows.
            if (index < machineSlots + 27) { if (!m_38903_(stack, machineSlots + 27, f_38839_.size(), false)) return ItemStack.f_41583_; }
            else if (!m_38903_(stack, machineSlots, machineSlots + 27, false)) return ItemStack.f_41583_;
        } else if (!m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
        // An emptied slot is cleared, otherwise only marked changed; the copy returned holds the
        // stack as it was before the move.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        slot.m_142406_(player, stack); return copy;
    }
}
