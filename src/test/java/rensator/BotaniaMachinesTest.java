package rensator;

import static net.minecraft.core.Direction.*;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.*;
import static org.junit.jupiter.api.Assertions.*;
import static rensator.MachineKind.*;

import java.nio.file.*;
import java.util.List;

import host.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.*;
import vazkii.botania.Botania;
import vazkii.botania.api.mana.ManaReceiver;

/** Mana machines against pools: fabricator, flower dynamo, exchanger, purifier. */
class BotaniaMachinesTest {
    static ServerPlayer player;
    static ServerLevel level;
    static int next;
    BlockPos pos = new BlockPos(next += 20, 64, 0);

    @BeforeAll
    static void boot() throws Exception {
        Path dir = Files.createTempDirectory("rensator");
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/rensator-common.toml"), "[energy]\nmanaFabricator = 1000\nmanaExchanger = 80\n");
        System.setProperty("rensator.gameDir", dir.toString());
        Launcher.boot();
        player = Launcher.player();
        level = (ServerLevel) player.m_9236_();
        player.setYRot(90);
    }

    static void click(BlockPos at, ItemStack held) {
        player.m_6034_(at.m_123341_() + 2.5, 64, .5);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.f_8941_.m_7179_(player, level, held, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(at), UP, at, false));
    }

    // All face east.
    static MachineEntity place(MachineKind kind, BlockPos at) {
        level.m_7731_(at.m_7495_(), Blocks.f_50075_.m_49966_(), 3);
        click(at.m_7495_(), new ItemStack(TechRegistry.item(kind.id())));
        return (MachineEntity) level.m_7702_(at);
    }

    // Filled as a spreader would.
    static Botania.Pool pool(BlockPos at, int mana) {
        level.m_7731_(at, Botania.MANA_POOL.get().m_49966_(), 3);
        Botania.Pool pool = (Botania.Pool) level.m_7702_(at);
        pool.receiveMana(mana);
        return pool;
    }

    @Test
    void dynamoOnPoolManaPowersExchangerThatCondensesAndReverses() {
        Botania.Pool source = pool(pos.m_5484_(WEST, 2), 100);
        MachineEntity d = place(HIPPIE_DYNAMO, pos), e = place(MANA_EXCHANGER, pos.m_121945_(EAST));
        Botania.Pool top = pool(e.m_58899_().m_7494_(), 5000);
        level.m_7731_(pos.m_7494_(), Blocks.f_50330_.m_49966_(), 3);
        Launcher.tick(10);
        // 20 of the 100 mana burn into 160 ticks of 80; each 80 passed on turns 1000 mana into 1 mB.
        assertEquals(List.of(0, 80, 150, 0, 5, 400), List.of(source.getCurrentMana(), d.mana, d.fuel, top.getCurrentMana(), e.fluid.getFluidAmount(), e.energy));
        assertFalse(e.getCapability(ForgeCapabilities.FLUID_HANDLER, UP).isPresent());
        var pipe = e.getCapability(ForgeCapabilities.FLUID_HANDLER, NORTH).resolve().get();
        FluidStack drained = pipe.drain(2, EXECUTE);
        assertEquals(List.of(TechFluids.SOURCE.get(), 2, 0), List.of(drained.getFluid(), drained.getAmount(), pipe.fill(drained, SIMULATE)));
        click(e.m_58899_(), ItemStack.f_41583_);
        assertTrue(player.f_36096_.m_6366_(player, 1));
        top.receiveMana(997_500);
        Launcher.tick(5);
        // Reversed: 1 mB back into 1000 mana twice, then the pool has no room for a third.
        assertEquals(List.of(999_500, 1, 640, true), List.of(top.getCurrentMana(), e.fluid.getFluidAmount(), e.energy, e.m_58900_().m_61143_(MachineBlock.REVERSED)));
        assertEquals(List.of(2, 0), List.of(pipe.fill(drained, SIMULATE), pipe.drain(2, SIMULATE).getAmount()));
    }

    @Test
    void fabricatorPaysPerHundredWhileAtMost99900() {
        MachineEntity f = place(MANA_FABRICATOR, pos);
        f.getCapability(ForgeCapabilities.ENERGY, DOWN).resolve().get().receiveEnergy(10_000, false);
        f.mana = 99_800;
        Launcher.tick(3);
        assertEquals(List.of(100_000, 8000), List.of(f.mana, f.energy));
    }

    @Test
    void boostedDynamoDrawsHundredsFromPoolsWithin4OnItsLayer() {
        // The fabricator is a pool too.
        MachineEntity near = place(MANA_FABRICATOR, pos.m_5484_(WEST, 4)), d = place(HIPPIE_DYNAMO, pos);
        near.mana = 250;
        Botania.Pool far = pool(pos.m_5484_(WEST, 5), 1000), above = pool(pos.m_121945_(NORTH).m_7494_(), 1000);
        level.m_7731_(pos.m_7494_(), Blocks.f_50330_.m_49966_(), 3);
        click(pos, new ItemStack(TechRegistry.item("potency_gem")));
        Launcher.tick(10);
        // 100 twice, never the last 50; 80 burn into 160 ticks of 320.
        assertEquals(List.of(50, 1000, 1000, 120, 3200), List.of(near.mana, far.getCurrentMana(), above.getCurrentMana(), d.mana, d.energy));
    }

    @Test
    void purifierDrawsUpTo5000IntoAMillionAndPaysStageAndPass() {
        Botania.Pool pool = pool(pos.m_5484_(NORTH, 3), 1_000_000);
        MachineEntity p = place(BOTANICAL_PURIFIER, pos);
        p.inventory.insertItem(0, OreProcessingTest.pure(2, 2, 0, 0), false);
        Launcher.tick(1);
        // Stage 2, first purifier pass: 300 + 1500 a tick.
        assertEquals(5000 - 1800, p.mana);
        // A burst, clamped.
        ((ManaReceiver) p).receiveMana(Integer.MAX_VALUE);
        Launcher.tick(59);
        assertEquals(List.of(1_000_000 - 1800, 1_000_000 - 5000 - 58 * 1800, OreProcessingTest.pure(3, 2, 1, 0).getTag()),
                List.of(p.mana, pool.getCurrentMana(), p.inventory.getStackInSlot(1).getTag()));
    }
}
