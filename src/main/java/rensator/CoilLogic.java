/*
 * Moves items or essentia each tick from the inventories a machine is linked to into the block it
 * faces, and keeps a boolean signal under coilSignal with neighbour updates. An item coil works
 * through item handlers; every other kind treats the target as essentia storage, with buffer tubes
 * wrapped in an 8-unit adapter. Both paths park what they pull out in an escrow entry of
 * machine.state before inserting, and deliver that escrow first on the next tick, so nothing taken
 * from a source is lost when the destination fills up. supply() lets a request on the coil's
 * facing side draw essentia from the same links.
 */
package rensator;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.joml.Vector3f;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.EssentiaTubeBlockEntity;
import tc4revival.content.EssentiaTubeFlow;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

public final class CoilLogic {
    public static void tick(MachineEntity machine) {
        BlockPos targetPos = machine.m_58899_().m_121945_(machine.facing());
        BlockEntity target = MachineLogic.loaded(machine, targetPos);
        // With nothing loaded in front the signal is cleared and nothing moves.
        if (target == null) {
            signal(machine, false);
            return;
        }
        if (machine.kind == MachineKind.ITEM_COIL) {
            Optional<IItemHandler> destination = target.getCapability(
                    ForgeCapabilities.ITEM_HANDLER, machine.facing().m_122424_()).resolve();
            if (destination.isEmpty()) {
                signal(machine, false);
                return;
            }
            boolean room = false;
            // room turns true on the first slot that is empty or below the smaller of the item's
            // and slot's limit; it does not check whether any particular item fits.
            for (int slot = 0; slot < destination.get().getSlots(); slot++) {
                ItemStack item = destination.get().getStackInSlot(slot);
                if (item.m_41619_() || item.m_41613_() < Math.min(item.m_41741_(), destination.get().getSlotLimit(slot))) {
                    room = true;
                    break;
                }
            }
            // The signal is set before the runs() check, so it stays current even when the machine
            // does not run.
            signal(machine, machine.boost && room);
            if (!machine.runs()) return;
            // Leftover from an earlier tick is delivered first; while any remains, no new items
            // are pulled.
            ItemStack escrow = ItemStack.m_41712_(machine.state.m_128469_("itemEscrow"));
            if (!escrow.m_41619_()) {
                ItemStack remainder = ItemHandlerHelper.insertItemStacked(destination.get(), escrow, false);
                machine.state.m_128365_("itemEscrow", remainder.m_41739_(new CompoundTag()));
                machine.changed();
                if (!remainder.m_41619_()) return;
            }
            ItemStack filter = ItemStack.m_41712_(machine.state.m_128469_("itemFilter"));
            for (BlockPos pos : machine.links) {
                // Links equal to the target or the coil's own position are skipped so the coil
                // never pulls from where it pushes.
                if (pos.equals(targetPos) || pos.equals(machine.m_58899_())) continue;
                BlockEntity source = MachineLogic.loaded(machine, pos);
                if (source == null) continue;
                Optional<IItemHandler> inventory = source.getCapability(
                        ForgeCapabilities.ITEM_HANDLER, linkFace(machine, pos)).resolve();
                if (inventory.isEmpty()) continue;
                for (int slot = 0; slot < inventory.get().getSlots(); slot++) {
                    // Simulate first: offer up to 64 from the slot, ask how many the destination
                    // would take, then really extract exactly that count.
                    ItemStack offered = inventory.get().extractItem(slot, 64, true);
                    if (offered.m_41619_() || !filter.m_41619_() && !ItemStack.m_150942_(filter, offered)) continue;
                    int accepted = offered.m_41613_() - ItemHandlerHelper.insertItemStacked(destination.get(), offered, true).m_41613_();
                    if (accepted <= 0) continue;
                    ItemStack taken = inventory.get().extractItem(slot, accepted, false);
                    if (taken.m_41619_()) continue;
                    // Taken items go to escrow before insertion, and escrow is then rewritten with
                    // what did not go in, so a partial insert stays recorded for the next tick.
                    machine.state.m_128365_("itemEscrow", taken.m_41739_(new CompoundTag()));
                    machine.changed();
                    ItemStack remaining = ItemHandlerHelper.insertItemStacked(destination.get(), taken, false);
                    machine.state.m_128365_("itemEscrow", remaining.m_41739_(new CompoundTag()));
                    machine.changed();
                    if (!remaining.m_41619_()) return;
                    // The break leaves the slot loop, so each link gives at most one transfer per
                    // tick.
                    break;
                }
            }
            return;
        }
        IEssentiaStorage destination = storage(machine, targetPos, machine.facing().m_122424_(), false);
        // The signal needs boost and a destination that would accept one unit of any catalogued
        // aspect.
        signal(machine, machine.boost && TCAspects.catalog().all().stream().anyMatch(aspect -> destination.insert(aspect, 1, true) > 0));
        if (!machine.runs()) return;
        // escrowAspect and essentiaEscrow together hold essentia taken but not yet delivered; if
        // the aspect lookup returns null the escrow is left untouched.
        Aspect escrowAspect = MachineLogic.aspect(machine.state.m_128461_("escrowAspect"));
        int escrow = machine.state.m_128451_("essentiaEscrow");
        if (escrow > 0 && escrowAspect != null) {
            int moved = destination.insert(escrowAspect, escrow, false);
            machine.state.m_128405_("essentiaEscrow", escrow - moved);
            machine.changed();
            if (moved < escrow) return;
        }
        for (BlockPos pos : machine.links) {
            // Unlike the item path, links that fail the server's position check are also skipped
            // here.
            if (pos.equals(targetPos) || pos.equals(machine.m_58899_()) || !machine.server().m_46805_(pos)) continue;
            IEssentiaStorage source = storage(machine, pos, linkFace(machine, pos), true);
            // Each aspect moves one unit per link per tick: a simulated insert of 1 probes the
            // destination, then 1 is extracted and inserted through escrow.
            for (Aspect aspect : source.contents().aspects()) {
                if (machine.filter != null && !machine.filter.equals(aspect)
                        || destination.insert(aspect, 1, true) < 1) continue;
                int taken = source.extract(aspect, 1, false);
                if (taken < 1) continue;
                machine.state.m_128359_("escrowAspect", aspect.tag());
                machine.state.m_128405_("essentiaEscrow", taken);
                machine.changed();
                int accepted = destination.insert(aspect, taken, false);
                machine.state.m_128405_("essentiaEscrow", taken - accepted);
                machine.changed();
                if (accepted > 0) effect(machine, pos, aspect);
                // A refused remainder stays in escrow and ends the tick.
                if (accepted < taken) return;
            }
        }
    }
    /**
     * Reads the face for a link from linkFaces, keyed by the position's long form as a decimal
     * string; links with no recorded face use UP.
     */
    public static Direction linkFace(MachineEntity machine, BlockPos pos) {
        CompoundTag faces = machine.state.m_128469_("linkFaces");
        return faces.m_128441_(Long.toString(pos.m_121878_()))
                ? Direction.m_122376_(faces.m_128451_(Long.toString(pos.m_121878_()))) : Direction.UP;
    }
    /**
     * Resolves essentia storage at pos seen from side; inventory selects the source view used for
     * links instead of the plain view used for the target.
     */
    private static IEssentiaStorage storage(MachineEntity machine, BlockPos pos, Direction side, boolean inventory) {
        BlockEntity entity = MachineLogic.loaded(machine, pos);
        // Buffer tubes get an adapter with a total capacity of 8 shared by all aspects. Example:
        // with 5 stored, an inputtable side reports the aspect's own amount plus 3, and insert
        // accepts at most 3.
        if (entity instanceof EssentiaTubeBlockEntity tube && tube.flow().kind() == EssentiaTubeFlow.Kind.BUFFER) {
            return new IEssentiaStorage() {
                @Override public AspectAmounts contents() { return tube.flow().contents(); }

                public int totalCapacity() { return 8; }

                public int capacity(Aspect aspect) {
                    return tube.canInput(side)
                            ? contents().amount(aspect) + Math.max(0, totalCapacity() - (int) contents().total())
                            : contents().amount(aspect);
                }

                @Override
                public int insert(Aspect aspect, int count, boolean simulate) {
                    int accepted = tube.canInput(side)
                            ? Math.min(count, Math.max(0, totalCapacity() - (int) contents().total())) : 0;
                    if (simulate) return accepted;
                    int moved;
                    // Units are added one at a time and counting stops at the first refusal, so
                    // the result is exactly what the tube took.
                    for (moved = 0; moved < accepted && tube.addEssentia(aspect, 1, side) == 1; moved++) {
                    }
                    return moved;
                }
                @Override
                public int extract(Aspect aspect, int count, boolean simulate) {
                    // Simulated extraction needs an output side and is capped by the stored
                    // amount; real extraction is left to the tube.
                    return simulate
                            ? tube.canOutput(side) ? Math.min(count, contents().amount(aspect)) : 0
                            : tube.takeEssentia(aspect, count, side);
                }
            };
        }
        // A target transport that refuses input on this side reports empty storage, so the coil
        // neither signals for it nor inserts into it.
        if (!inventory && entity instanceof EssentiaTransport t && !t.canInput(side)) {
            return EssentiaStorageApi.empty();
        }
        return inventory ? EssentiaStorageApi.atInventory(machine.server(), pos)
                : EssentiaStorageApi.at(machine.server(), pos, side);
    }

    /**
     * Returns how much was pulled from links for a request on the coil's facing side; 0 for a null
     * aspect, non-positive amount, other side, stopped machine or filtered-out aspect. Links are
     * drained in order until the request is met, e.g. asking 5 from links holding 3 and 4 takes 3
     * then 2.
     */
    public static int supply(MachineEntity machine, Aspect aspect, int amount, Direction face) {
        if (aspect == null || amount <= 0 || face != machine.facing() || !machine.runs()
                || machine.filter != null && !machine.filter.equals(aspect)) return 0;
        int moved = 0;
        for (BlockPos pos : machine.links) {
            if (pos.equals(machine.m_58899_()) || pos.equals(machine.m_58899_().m_121945_(machine.facing()))) continue;
            IEssentiaStorage source = storage(machine, pos, linkFace(machine, pos), true);
            int taken = source.extract(aspect, amount - moved, false);
            if (taken > 0) {
                moved += taken;
                effect(machine, pos, aspect);
            }
            if (moved >= amount) break;
        }
        return moved;
    }

    private static void effect(MachineEntity machine, BlockPos from, Aspect aspect) {
        // Particles show only with the fancy setting, every fourth tick, and for sources within
        // squared distance 16384, i.e. 128 blocks.
        if (!TechConfig.FANCY.get() || machine.ticks % 4L != 0L
                || from.m_123331_(machine.m_58899_()) > 16384.0) return;
        Vec3 start = Vec3.m_82512_(from);
        Vec3 end = Vec3.m_82512_(machine.m_58899_()).m_82520_(0.0, .4, 0.0);
        int color = aspect.color();
        // The packed colour is split into red, green and blue bytes scaled to 0..1.
        DustParticleOptions particle = new DustParticleOptions(new Vector3f(
                ((color >> 16) & 255) / 255F, ((color >> 8) & 255) / 255F, (color & 255) / 255F), .6F);
        // Nine points at eighths of the way from the source to just above the coil.
        for (int i = 0; i <= 8; i++) {
            Vec3 p = start.m_165921_(end, i / 8D);
            machine.server().m_8767_(particle, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
    }
    public static void signal(MachineEntity machine, boolean value) {
        // Writes the bit and notifies neighbours only on a change, avoiding an update every tick.
        if (machine.state.m_128471_("coilSignal") == value) {
            return;
        }
        machine.state.m_128379_("coilSignal", value);
        machine.changed();
        machine.m_58904_().m_46672_(machine.m_58899_(), machine.m_58900_().m_60734_());
    }

    private CoilLogic() {}
}
