/*
 * Runs the Blood Magic and Botania work for machines on each tick call. Blood fabricators turn
 * paid cost into life essence and push it to adjacent fluid handlers. Every other machine goes
 * through the Botania bridge, but only when that mod is loaded. Calls into the mods go only
 * through nested bridge classes, each reached after a loaded-mod check.
 */
package rensator.compat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import rensator.MachineEntity;
import rensator.MachineKind;
import rensator.MachineLogic;
import rensator.TechConfig;
import rensator.Rensator;

import vazkii.botania.api.mana.ManaPool;

import wayoftime.bloodmagic.core.data.SoulNetwork;
import wayoftime.bloodmagic.core.data.SoulTicket;
import wayoftime.bloodmagic.util.helper.NetworkHelper;

/** Blood Magic and Botania hooks for machines; the mods' own classes are only touched from the nested bridges. */
public final class MagicIntegration {
    public static void tick(MachineEntity machine) {
        // Cleared on every tick, so a machine shows as active only on ticks where a branch sets it
        // again.
        machine.active = false;
        if (machine.kind == MachineKind.BLOOD_FABRICATOR && machine.runs()) {
            Fluid lifeEssence = ForgeRegistries.FLUIDS.getValue(new ResourceLocation("bloodmagic", "life_essence_fluid"));
            // Needs 200 units of free tank space and a successful payment before filling. The
            // fluid is looked up by id on every tick.
            if (lifeEssence != null && machine.fluid.getSpace() >= 200 && machine.pay(TechConfig.BLOOD_FAB.get())) {
                machine.fluid.fill(new FluidStack(lifeEssence, 200), IFluidHandler.FluidAction.EXECUTE);
                machine.active = true;
            }
            // Each side is offered up to 200 from the current tank, and only what the neighbour
            // accepts is drained.
            if (machine.fluid.getFluidAmount() > 0)
                for (Direction side : Direction.values()) {
                    BlockEntity neighbour = MachineLogic.loaded(machine, machine.m_58899_().m_121945_(side));
                    if (neighbour != null) neighbour.getCapability(ForgeCapabilities.FLUID_HANDLER, side.m_122424_()).ifPresent(handler -> {
                        FluidStack offer = machine.fluid.getFluid().copy(); offer.setAmount(Math.min(200, offer.getAmount()));
                        int accepted = handler.fill(offer, IFluidHandler.FluidAction.EXECUTE);
                        machine.fluid.drain(accepted, IFluidHandler.FluidAction.EXECUTE);
                    });
                }
        } else if (ModList.get().isLoaded("botania")) {
            // Non-blood machines, and blood fabricators that aren't running, fall through to here.
            BotaniaBridge.tick(machine);
        }
    }

    public static void pullMana(MachineEntity machine, int rate) { if (ModList.get().isLoaded("botania")) BotaniaBridge.pull(machine, rate); }

    /**
     * Short-circuiting means the bridge is reached only for owned machines while Blood Magic is
     * loaded; otherwise the result is false.
     */
    public static boolean payBlood(MachineEntity machine, int amount) {
        return machine.owner != null && ModList.get().isLoaded("bloodmagic") && BloodBridge.pay(machine, amount);
    }

    private MagicIntegration() {}

    private static final class BloodBridge {
        static boolean pay(MachineEntity machine, int amount) {
            SoulNetwork network = NetworkHelper.getSoulNetwork(machine.owner);
            // The network must hold strictly more than the amount, and the syphon must return
            // exactly the amount for payment to count.
            return network != null && network.getCurrentEssence() > amount && network.syphon(new SoulTicket(amount)) == amount;
        }
    }

    private static final class BotaniaBridge {
        static void pull(MachineEntity machine, int rate) {
            int max = machine.kind == MachineKind.BOTANICAL_PURIFIER ? 1_000_000 : 100_000;
            if (machine.mana >= max) return;
            // Scans a 9×9 square at the machine's own height, skipping the machine's own position.
            for (var pos : BlockPos.m_121940_(machine.m_58899_().m_7918_(-4, 0, -4), machine.m_58899_().m_7918_(4, 0, 4))) {
                if (pos.equals(machine.m_58899_()) || !(MachineLogic.loaded(machine, pos) instanceof ManaPool pool)) continue;
                // For example, with rate 500, machine mana 99_800 of 100_000 and a pool holding
                // 10_000, take = min(500, min(200, 10000)) = 200.
                int take = Math.min(rate, Math.min(max - machine.mana, pool.getCurrentMana()));
                // The dynamo skips pools that can give fewer than 100; other kinds skip only when
                // nothing can be taken.
                if (machine.kind == MachineKind.HIPPIE_DYNAMO && take < 100 || take <= 0) continue;
                // A negative receiveMana withdraws from the pool. The machine's mana is then
                // raised by the same amount.
                pool.receiveMana(-take); machine.mana += take; machine.changed();
            }
        }

        static void tick(MachineEntity machine) {
            if (!machine.runs()) return;
            if (machine.kind == MachineKind.MANA_FABRICATOR) {
                // Stopping at 99_900 means adding 100 never goes past the 100_000 cap.
                if (machine.mana <= 99_900 && machine.pay(TechConfig.MANA_FAB.get())) { machine.mana += 100; machine.active = true; machine.changed(); }
            } else if (machine.kind == MachineKind.MANA_EXCHANGER && machine.energy >= TechConfig.EXCHANGER.get()) {
                if (MachineLogic.loaded(machine, machine.m_58899_().m_7494_()) instanceof ManaPool pool) {
                    machine.active = true;
                    // Odd modes turn 1 unit of condensate into 1_000 pool mana, needing 1_000 of
                    // room in the pool. Even modes turn 1_000 pool mana into 1 unit of condensate.
                    if (machine.mode % 2 == 1) {
                        if (machine.fluid.getFluidAmount() > 0 && pool.getCurrentMana() <= pool.getMaxMana() - 1_000) {
                            pool.receiveMana(1_000); machine.fluid.drain(1, IFluidHandler.FluidAction.EXECUTE); machine.pay(TechConfig.EXCHANGER.get());
                        }
                    } else if (machine.fluid.getSpace() > 0 && pool.getCurrentMana() >= 1_000) {
                        Fluid condensate = ForgeRegistries.FLUIDS.getValue(Rensator.id("mana_condensate"));
                        if (condensate != null) { pool.receiveMana(-1_000); machine.fluid.fill(new FluidStack(condensate, 1), IFluidHandler.FluidAction.EXECUTE); machine.pay(TechConfig.EXCHANGER.get()); }
                    }
                }
            }
        }
    }
}
