/*
 * Tests the Blood Magic machines: a fabricator that turns energy into life essence, dynamos that
 * burn it back into energy, and a sanguine infuser that takes LP from its opener's soul network
 * while it purifies ore. Every machine faces east, and power feeds energy in from below after
 * checking that the top face offers none.
 */
package rensator;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;
import static rensator.MachineKind.*;

import java.util.List;

import host.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import wayoftime.bloodmagic.core.data.*;
import wayoftime.bloodmagic.util.helper.NetworkHelper;

/** Life essence from energy, energy from it; ores purified for LP. */
class BloodMagicMachinesTest extends GameTest {
    static int next;
    /**
     * next grows by 20 for each instance, and JUnit makes a new instance for each test, so no two
     * tests share a spot.
     */
    BlockPos pos = new BlockPos(next += 20, 64, 0);

    // All placed face east; power comes as by cable.
    @BeforeAll
    static void boot() throws Exception {
        launch();
        player.setYRot(90);
    }

    static void power(MachineEntity m, int e) {
        assertFalse(m.getCapability(ForgeCapabilities.ENERGY, UP).isPresent());
        // resolve().get() throws if the bottom face has no energy handler, which fails the test.
        m.getCapability(ForgeCapabilities.ENERGY, DOWN).resolve().get().receiveEnergy(e, false);
    }

    @Test
    void fabricatorFeedsDynamo() {
        // The west one faces it: takes nothing.
        MachineEntity f = place(BLOOD_FABRICATOR, pos), d = place(BLOOD_DYNAMO, pos.m_121945_(EAST)),
                w = place(BLOOD_DYNAMO, pos.m_121945_(WEST)), c = place(ENERGY_CONDENSER, pos.m_5484_(EAST, 2));
        set(pos.m_7918_(1, 1, 0), Blocks.f_50330_);
        // 2,500,000 goes in and 500,000 is left, so each of the two 200 mB batches cost 1,000,000.
        power(f, 2_500_000);
        Launcher.tick(50);
        // 2 x 200 mB; 100 mB burnt into 400 ticks of 80, passed on.
        assertEquals(List.of(500_000, 0, 0, 300, 50 * 80), List.of(f.energy, f.fluid.getFluidAmount(),
                w.fluid.getFluidAmount(), d.fluid.getFluidAmount(), c.energy));
        // The divination sigil click makes the dynamo report to chat. Its energy reads 0 because
        // everything it made went on to the condenser.
        click(d.m_58899_(), new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("bloodmagic:divinationsigil"))));
        Launcher.tick(1);
        assertEquals("[Energy: 0 / 40000 RF, Fluid: 300 mB]", Minecraft.m_91087_().f_91074_.messages.stream().map(t -> t.getString()).toList() + "");
    }

    @Test
    void fullFabricatorPaysNothingAndOffers200() {
        var f = place(BLOOD_FABRICATOR, pos);
        power(f, 50_000_000);
        Launcher.tick(50);
        power(f, 1_000_000);
        var d = place(BLOOD_DYNAMO, pos.m_121945_(EAST));
        Launcher.tick(1);
        // 9,800 + 200 = 10,000 mB: the dynamo took its 200 from the fabricator's tank, and none of
        // the fresh 1,000,000 energy was spent in that tick.
        assertEquals(List.of(1_000_000, 9_800, 200), List.of(f.energy, f.fluid.getFluidAmount(), d.fluid.getFluidAmount()));
    }

    @Test
    void infuserPaysOpenersLp() {
        set(pos, ForgeRegistries.BLOCKS.getValue(Rensator.id("sanguine_infuser")));
        click(pos, ItemStack.f_41583_);
        var m = machine(pos);
        m.inventory.insertItem(0, new ItemStack(Blocks.IRON_ORE), false);
        var lp = NetworkHelper.getSoulNetwork(player.m_20148_());
        lp.add(new SoulTicket(60_000));
        Launcher.tick(70);
        // 1000 a tick; the 60th finds only 1000.
        assertEquals(List.of(59, 1000), List.of(m.progress, lp.getCurrentEssence()));
        // With one more LP the first run finishes on this tick.
        lp.add(new SoulTicket(1));
        Launcher.tick(1);
        // Slot 1 holds the result. Putting it back into slot 0 starts its second pass.
        m.inventory.insertItem(0, m.inventory.extractItem(1, 1, false), false);
        // 60 ticks x 2,100 = 126,000, exactly this ticket, so the single LP left from the first
        // run is what remains.
        lp.add(new SoulTicket(60 * 2100));
        Launcher.tick(70);
        // Stage 1, pass 2: 100 + 2000 a tick.
        assertEquals(List.of(0, 1), List.of(m.progress, lp.getCurrentEssence()));
    }
}
