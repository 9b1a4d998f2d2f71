/*
 * Tests mana machines next to Botania pools: a hippie dynamo burning mana, a mana exchanger
 * converting between mana and a fluid in both directions, a fabricator capped at 100,000 mana, and
 * a purifier that pays mana for ore passes. The local click and place hide GameTest's versions, so
 * every placement is done with the player standing 2.5 east of the spot. The launch lines set two
 * energy values in the config.
 */
package rensator;

import static net.minecraft.core.Direction.*;
import static net.minecraftforge.common.capabilities.ForgeCapabilities.FLUID_HANDLER;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.*;
import static org.junit.jupiter.api.Assertions.*;
import static rensator.MachineKind.*;

import java.util.List;

import host.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;
import vazkii.botania.Botania;
import vazkii.botania.Botania.Pool;
import vazkii.botania.api.mana.ManaReceiver;

/** Mana machines and pools. */
class BotaniaMachinesTest extends GameTest {
    static int next;
    /**
     * Each test instance takes a spot 20 blocks further east, so the tests never share a spot.
     */
    BlockPos pos = new BlockPos(next += 20, 64, 0);

    @BeforeAll
    static void boot() throws Exception {
        launch("[energy]", "manaFabricator = 1000", "manaExchanger = 80");
        player.setYRot(90);
    }

    // Stands 2.5 east of at, then clicks.
    static void click(BlockPos at, ItemStack held) {
        // Only x follows at; y and z stay fixed at 64 and .5.
        player.m_6034_(at.m_123341_() + 2.5, 64, .5);
        GameTest.click(at, held);
    }

    // All face east; dynamos get a signal.
    static MachineEntity place(MachineKind kind, BlockPos at) {
        set(at.m_7495_(), Blocks.f_50075_);
        // The machine item is used on the block just set, so the machine lands at at, where
        // machine(at) reads it back.
        click(at.m_7495_(), item(kind.id()));
        if (kind.dynamo()) set(at.m_7494_(), Blocks.f_50330_);
        return machine(at);
    }

    // Filled as a spreader would.
    static Pool pool(BlockPos at, int mana) {
        set(at, Botania.MANA_POOL.get());
        Pool pool = (Pool) level.m_7702_(at);
        pool.receiveMana(mana);
        return pool;
    }

    @Test
    void poolFeedsDynamoThatPowersExchangerBothWays() {
        pool(pos.m_5484_(WEST, 2), 100);
        MachineEntity d = place(HIPPIE_DYNAMO, pos), e = place(MANA_EXCHANGER, pos.m_121945_(EAST));
        Pool top = pool(e.m_58899_().m_7494_(), 5000);
        Launcher.tick(10);
        // 20 of 100 mana: 160 ticks of 80; each 80 passed on turns 1000 mana into 1 mB.
        assertEquals(List.of(80, 150, 0, 5, 400), List.of(d.mana, d.fuel, top.getCurrentMana(), e.fluid.getFluidAmount(), e.energy));
        var pipe = e.getCapability(FLUID_HANDLER, NORTH).resolve().get();
        var drained = pipe.drain(2, EXECUTE);
        // In this mode the fluid side only gives: a simulated refill takes 0, and the top face,
        // where the pool sits, has no fluid handler.
        assertEquals(List.of(TechFluids.SOURCE.get(), 0, false), List.of(drained.getFluid(), pipe.fill(drained, SIMULATE), e.getCapability(FLUID_HANDLER, UP).isPresent()));
        click(e.m_58899_(), ItemStack.f_41583_);
        // The menu call with 1 reverses the exchanger, as REVERSED shows below.
        player.f_36096_.m_6366_(player, 1);
        top.receiveMana(997_500);
        // 997,500 + 2 x 1,000 = 999,500. Energy is 400 + 5 x 80 - 2 x 80 = 640, and with 1 mB left
        // the pipe now accepts fluid instead of giving it.
        Launcher.tick(5);
        // Reversed: 1 mB into 1000 mana twice; then the pool lacks room.
        assertEquals(List.of(999_500, 1, 640, true, 2, 0), List.of(top.getCurrentMana(), e.fluid.getFluidAmount(), e.energy,
                e.m_58900_().m_61143_(MachineBlock.REVERSED), pipe.fill(drained, SIMULATE), pipe.drain(2, SIMULATE).getAmount()));
    }

    @Test
    void fabricatorStopsAt100000AndDynamoDrawsWithin4() {
        MachineEntity near = place(MANA_FABRICATOR, pos.m_5484_(WEST, 4)), d = place(HIPPIE_DYNAMO, pos), f = place(MANA_FABRICATOR, pos.m_5484_(EAST, 9));
        // These fields are set directly, skipping any fill-up.
        near.mana = 250; f.mana = 99_800; f.energy = 10_000;
        Pool far = pool(pos.m_5484_(WEST, 5), 1000), above = pool(pos.m_121945_(NORTH).m_7494_(), 1000);
        click(pos, item("potency_gem"));
        // The dynamo took 200 and burnt 80, leaving 120. Its 10 ticks x 320 make 3,200. The far
        // fabricator rose by 200 to the 100,000 cap while its energy fell by 2,000.
        Launcher.tick(10);
        // 100 twice, never the last 50; 80 burn into 160 ticks of 320.
        assertEquals(List.of(50, 1000, 1000, 120, 3200, 100_000, 8000), List.of(near.mana, far.getCurrentMana(), above.getCurrentMana(), d.mana, d.energy, f.mana, f.energy));
    }

    @Test
    void purifierDraws5000ToAMillionAndPaysStageAndPass() {
        Pool pool = pool(pos.m_5484_(NORTH, 3), 1_000_000);
        MachineEntity p = place(BOTANICAL_PURIFIER, pos);
        p.inventory.insertItem(0, OreProcessingTest.pure(2, 2, 0, 0), false);
        Launcher.tick(1);
        // A burst, clamped; stage 2, first purifier pass: 300 + 1500 a tick.
        ((ManaReceiver) p).receiveMana(Integer.MAX_VALUE);
        Launcher.tick(59);
        // The purifier's mana is a million less one 1,800 payment, and the pool has given 5,000
        // plus 58 x 1,800. Only the output's tag is compared, not its count.
        assertEquals(List.of(1_000_000 - 1800, 1_000_000 - 5000 - 58 * 1800, OreProcessingTest.pure(3, 2, 1, 0).getTag()),
                List.of(p.mana, pool.getCurrentMana(), p.inventory.getStackInSlot(1).getTag()));
    }
}
