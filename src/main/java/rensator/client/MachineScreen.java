/*
 * Draws the container screen for a MachineMenu, with one of two layouts chosen by the machine
 * kind. Processor kinds get a textured panel with a progress strip. All other kinds get a drawn
 * panel with a box behind each menu slot, and some of them get one action button. The constructor
 * sizes the screen from the kind, the button sends a numeric id with the menu's f_38840_, and the
 * label pass stacks one text line per stat, each 11 pixels below the last.
 */
package rensator.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import rensator.ExistenceLogic;
import rensator.MachineEntity;
import rensator.MachineKind;
import rensator.MachineMenu;
import rensator.Rensator;

/** Vanilla-style machine GUI with matching slot boxes. */
public class MachineScreen extends AbstractContainerScreen<MachineMenu> {
    public MachineScreen(MachineMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        f_97726_ = 176;
        // Processor kinds use 167 and the others use 197, so the next line sets f_97731_ to 73 or
        // 103.
        f_97727_ = menu.machine.kind.processor() ? 167 : 197;
        f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Processor kinds get no button. Every other kind gets at most one, always at offset (84,
        // 88) and 84 by 18 in size.
        if (f_97732_.machine.kind.processor()) return;
        if (f_97732_.machine.kind == MachineKind.NODE_FABRICATOR || f_97732_.machine.kind.catalyst()) {
            // Node fabricators and catalyst kinds send id 2 under the activate label.
            m_142416_(Button.m_253074_(Component.m_237115_("screen.rensator.activate"), button -> send(2))
                    .m_252987_(f_97735_ + 84, f_97736_ + 88, 84, 18).m_253136_());
        } else if (f_97732_.machine.kind == MachineKind.ECOLOGIC_TRANSMUTER
                || f_97732_.machine.kind == MachineKind.MANA_EXCHANGER
                || f_97732_.machine.kind == MachineKind.ELDRITCH_CONSUMER) {
            // These three kinds send id 1 under the mode label. They are the same three whose
            // current mode is printed in the label pass.
            m_142416_(Button.m_253074_(Component.m_237115_("screen.rensator.mode"), button -> send(1))
                    .m_252987_(f_97735_ + 84, f_97736_ + 88, 84, 18).m_253136_());
        }
    }

    private void send(int id) {
        // Nothing is sent while f_91072_ is null. Otherwise the id goes out together with this
        // menu's f_38840_.
        if (f_96541_.f_91072_ != null) f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        MachineEntity machine = f_97732_.machine;
        if (machine.kind.processor()) {
            // Incinerators use processortc, purifiers use processorbo, and every other processor
            // kind uses processorbm.
            String texture = machine.kind == MachineKind.IGNIS_INCINERATOR ? "processortc"
                    : machine.kind == MachineKind.BOTANICAL_PURIFIER ? "processorbo" : "processorbm";
            graphics.m_280163_(Rensator.id("textures/gui/" + texture + ".png"), f_97735_, f_97736_, 0, 0, 175, 167, 256, 256);
            // The strip is cut from the same texture starting at u 175, and its width is progress
            // / 3 capped at 20. For example, progress 30 gives 10 pixels and progress 60 or more
            // gives 20, while progress 1 or 2 gives width 0.
            if (machine.progress > 0) {
                graphics.m_280163_(Rensator.id("textures/gui/" + texture + ".png"),
                        f_97735_ + 74, f_97736_ + 25, 175, 0, Math.min(20, machine.progress / 3), 20, 256, 256);
            }
            return;
        }
        // The second fill is inset by 2 on every side, so only a 2-pixel frame of the first colour
        // stays visible.
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFF25202D);
        graphics.m_280509_(f_97735_ + 2, f_97736_ + 2, f_97735_ + f_97726_ - 2, f_97736_ + f_97727_ - 2, 0xFFCDC6D3);
        for (Slot slot : f_97732_.f_38839_) {
            // Each box starts one pixel up and left of the slot position and spans 18 pixels. Its
            // lighter inner square is inset by one more pixel.
            int x = f_97735_ + slot.f_40220_ - 1;
            int y = f_97736_ + slot.f_40221_ - 1;
            graphics.m_280509_(x, y, x + 18, y + 18, 0xFF625E68);
            graphics.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF97919C);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        MachineEntity machine = f_97732_.machine;
        // Processor titles start at x 30 and are cut to 120 wide. Other titles start at x 8 and
        // are cut to 160 wide.
        int left = machine.kind.processor() ? 30 : 8;
        graphics.m_280056_(f_96547_, f_96547_.m_92834_(f_96539_.getString(), machine.kind.processor() ? 120 : 160), left, 6, 0x302437, false);
        // Each stat line that is drawn pushes y down 11. Energy, existence and fluid stay at x 8
        // even on processors, while essentia and mana follow left.
        int y = machine.kind.processor() ? 49 : 20;
        if (machine.kind.energyCapacity > 0) {
            graphics.m_280614_(f_96547_, Component.m_237110_("screen.rensator.energy", machine.energy, machine.kind.energyCapacity), 8, y, 0x302437, false); y += 11;
        }
        if (machine.kind.essentiaCapacity > 0) {
            graphics.m_280614_(f_96547_, Component.m_237110_("screen.rensator.essentia", machine.amount(), machine.capacity()), left, y, 0x302437, false); y += 11;
        }
        if (machine.kind.dependency.equals("botania")) {
            graphics.m_280614_(f_96547_, Component.m_237110_("screen.rensator.mana", machine.mana), left, y, 0x302437, false); y += 11;
        }
        if (ExistenceLogic.capacity(machine.kind) > 0) {
            graphics.m_280614_(f_96547_, Component.m_237110_("screen.rensator.existence", ExistenceLogic.power(machine), ExistenceLogic.capacity(machine.kind)), 8, y, 0x302437, false); y += 11;
        }
        if (machine.fluid.getFluidAmount() > 0) {
            graphics.m_280614_(f_96547_, Component.m_237110_("screen.rensator.fluid", machine.fluid.getFluidAmount()), 8, y, 0x302437, false); y += 11;
        }
        // The redstone line is clamped to y 56. For example, four stat lines starting at 20 leave
        // y at 64, so the line is drawn at 56.
        if (!machine.kind.processor()) graphics.m_280614_(f_96547_, Component.m_237115_("screen.rensator.redstone_" + machine.redstone), 8, Math.min(y, 56), 0x57445E, false);
        if (machine.kind == MachineKind.ECOLOGIC_TRANSMUTER || machine.kind == MachineKind.MANA_EXCHANGER || machine.kind == MachineKind.ELDRITCH_CONSUMER) {
            // The mode line sits at a fixed y of 67, under the button row. Its key is built from
            // the kind id and the mode value.
            graphics.m_280614_(f_96547_, Component.m_237115_("mode.rensator." + machine.kind.id() + "." + machine.mode), 8, 67, 0x57445E, false);
        }
    }

    /**
     * m_280273_ runs before the super call and m_280072_ after it, so everything super draws lands
     * between the two.
     */
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partial);
        m_280072_(graphics, mouseX, mouseY);
    }
}
