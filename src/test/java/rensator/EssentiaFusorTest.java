/*
 * Drives an essentia fusor entirely through clicks on POS: it is placed, charged through its top
 * face, and fed aer and ignis from tubes to its north and south. Phials clicked on an edge of the
 * top face then set that side as an input or the output. The test checks which phials are
 * accepted, that nothing reaches the east output until the block below is set, and that 8 lux then
 * flows into a reservoir. Empty-hand clicks afterwards check when a side keeps or drops its
 * setting.
 */
package rensator;

import static net.minecraft.core.Direction.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;


import host.Launcher;
import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import org.junit.jupiter.api.*;
import tc4revival.aspect.*;
import tc4revival.content.*;

/** Phials set up a fusor that makes lux. */
class EssentiaFusorTest extends GameTest {
    /**
     * Every click, tube, output reservoir and block change in this test is placed relative to this
     * one position.
     */
    static final BlockPos POS = BlockPos.f_121853_;

    @BeforeAll
    static void boot() throws Exception { launch(); }

    /**
     * Optional.get throws NoSuchElementException when the catalog has no aspect with this tag.
     */
    static Aspect aspect(String s) { return TCAspects.catalog().find(s).get(); }

    static ItemStack phial(String tag) {
        // A null tag gives an empty phial, which is how taken(side, null) offers an output phial;
        // any other tag stores 8 of that aspect.
        return StoredAspectItem.store(new ItemStack(TCArcane.PHIAL.get()), tag == null ? new AspectAmounts() : new AspectAmounts().add(aspect(tag), 8));
    }

    // Edge third of the top face; UP: the middle.
    static ItemStack click(Direction edge, ItemStack held) {
        var p = Launcher.player();
        p.setItemInHand(MAIN_HAND, held);
        // The hit point is the block centre moved 0.4 along the edge's x and z steps, so NORTH (z
        // step -1) hits at z - 0.4. UP has both steps 0 and hits the middle; the face hit is
        // always UP.
        p.f_8941_.m_7179_(p, level, held, MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(POS).m_82520_(edge.m_122429_() * .4, 0, edge.m_122431_() * .4), UP, POS, false));
        // The same stack is returned so the caller can see whether the click used it up.
        return held;
    }

    /**
     * Puts a tube on that side of POS and loads it with 8 of the aspect, giving side to
     * addEssentia.
     */
    static void tube(Direction side, String tag) {
        set(POS.m_121945_(side), TCArcane.TUBE.get());
        ((EssentiaTransport) level.m_7702_(POS.m_121945_(side))).addEssentia(aspect(tag), 8, side);
    }

    /**
     * True only when the click emptied the phial stack, that is, the fusor accepted the phial on
     * that side.
     */
    static boolean taken(Direction side, String tag) { return click(side, phial(tag)).m_41619_(); }

    @Test
    void setUpFusorMakesTheCompound() {
        click(UP, item("essentia_fusor"));
        var fusor = machine(POS);
        fusor.getCapability(ForgeCapabilities.ENERGY, UP).ifPresent(e -> e.receiveEnergy(10_000, false));
        tube(NORTH, "aer");
        tube(SOUTH, "ignis");
        assertTrue(taken(NORTH, "aer"));
        // Terra and aer do not combine; no 3rd input, 2nd output.
        assertFalse(taken(SOUTH, "terra"));
        assertTrue(taken(SOUTH, "ignis"));
        assertFalse(taken(WEST, "ordo"));
        // An empty phial on the east edge is accepted, which makes east the output side.
        assertTrue(taken(EAST, null));
        assertFalse(taken(WEST, null));
        Launcher.tick(10);
        // After ten ticks with both inputs set, the east output is still empty.
        assertEquals(0, fusor.essentiaAmount(EAST));
        // Kept unless it and the output are empty.
        click(NORTH, ItemStack.f_41583_);
        set(POS.m_7495_(), Blocks.f_50330_);
        Launcher.tick(10);
        // Once the north side has been clicked with an empty hand and the block below POS is set,
        // ten ticks put 8 in the east output.
        assertEquals(8, fusor.essentiaAmount(EAST));
        assertEquals(2000, fusor.energy);
        click(SOUTH, ItemStack.f_41583_);
        // The output still holds essentia at this point, so the empty-hand click on the south side
        // leaves both inputs set.
        assertTrue(fusor.canInput(NORTH) && fusor.canInput(SOUTH));
        set(POS.m_121945_(EAST), TechRegistry.MACHINES.get(MachineKind.ESSENTIA_RESERVOIR).get());
        // The reservoir placed east of POS draws the output, so after ten ticks it holds all 8
        // lux.
        Launcher.tick(10);
        assertEquals(8, machine(POS.m_121945_(EAST)).contents().amount(aspect("lux")));
        click(SOUTH, ItemStack.f_41583_);
        // With the output now empty, the same empty-hand click clears the south input.
        assertFalse(fusor.canInput(SOUTH));
        // Clearing the input hands back an ignis phial into the main hand, matched against a fresh
        // phial("ignis").
        assertTrue(ItemStack.m_150942_(Launcher.player().m_21120_(MAIN_HAND), phial("ignis")));
    }
}
