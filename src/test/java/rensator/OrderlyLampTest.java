/*
 * Game test of an orderly lamp fed from a quantum jar beneath it. It starts infusion matrices
 * inside and outside the lamp's box and checks how far each matrix's instability drops. It also
 * checks how much ordo the lamp draws, the flux goo it produces, and the fluid readout on its
 * screen. The test relies on state built up over time, so each assertion depends on the ticks
 * before it.
 */
package rensator;

import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import host.Launcher;
import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import org.junit.jupiter.api.*;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;
import thaumcraft.api.aspects.EssentiaStorageApi;

/** An orderly lamp fed with ordo calms each infusion once and fills with flux goo. */
class OrderlyLampTest extends GameTest {
    @BeforeAll
    static void boot() throws Exception { launch(); }

    // Sneaking: a held item is placed, not the block used.
    static void click(BlockPos at, ItemStack held) {
        player.setShiftKeyDown(true);
        GameTest.click(at, held);
    }

    static void put(BlockPos at, String aspect, int n) {
        // The aspect name must exist in the catalog, or get() throws. The essentia goes into
        // whatever storage stands at the position.
        EssentiaStorageApi.atInventory(level, at).insert(TCAspects.catalog().find(aspect).get(), n, false);
    }

    static InfusionMatrixBlockEntity matrix(BlockPos at) {
        set(at, TCArcane.INFUSION_MATRIX.get());
        return (InfusionMatrixBlockEntity) level.m_7702_(at);
    }

    @Test
    void lampStabilizesEachInfusionOnceAndFillsWithGoo() {
        // The jar is below, the lamp on top of it, and a tube north of the lamp.
        BlockPos jar = new BlockPos(0, 64, 0), at = jar.m_7494_(), tube = at.m_121945_(Direction.NORTH);
        click(jar, item("quantum_jar"));
        put(jar, "ordo", 20);
        click(jar, item("orderly_lamp"));
        MachineEntity lamp = machine(at);
        set(tube, TCArcane.TUBE.get());
        put(tube, "aqua", 8);
        // The box reaches 10 blocks back and 9 forward.
        InfusionMatrixBlockEntity out = matrix(at.m_7918_(10, 0, 0)), matrix;
        // This matrix stands outside the box, so its instability of 4 is never lowered; the final
        // check confirms it.
        out.start(4, 200);
        Launcher.tick(30);
        // 20 ordo allow 4 points.
        (matrix = matrix(at.m_7918_(-10, -5, -10))).start(7, 60);
        Launcher.tick(10);
        // 7 minus the 4 points allowed by 20 ordo leaves 3. The lamp is left with no ordo and 500
        // mB of goo.
        assertEquals(3, matrix.instability());
        assertEquals(0, lamp.amount());
        var goo = lamp.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null).drain(500, EXECUTE);
        assertEquals(500, goo.getAmount());
        assertEquals(TCArcane.FLUX_GOO.get(), goo.getFluid());
        // Not again in this infusion; in the next, held to 700 mB of room.
        put(jar, "ordo", 40);
        Launcher.tick(40);
        // With 40 more ordo, the lamp holds 32 after 40 ticks while the running infusion stays at
        // 3.
        assertEquals(Map.of(TCAspects.catalog().find("ordo").get(), 32), lamp.contents().view());
        assertEquals(3, matrix.instability());
        Launcher.tick(20);
        matrix.start(5, 60);
        Launcher.tick(10);
        // A new infusion starting at 5 is calmed by 3 points, to 2.
        assertEquals(2, matrix.instability());
        assertEquals(4, out.instability());
        click(at, ItemStack.f_41583_);
        Launcher.tick(5);
        // Sneaking with an empty hand opens the lamp's screen. The client frame drawn 5 ticks
        // later shows the tank at 900 mB.
        assertTrue(host.ClientHost.frame(0, 0).drawn.stream().anyMatch(d -> "Fluid: 900 mB".equals(d.text())));
    }
}
