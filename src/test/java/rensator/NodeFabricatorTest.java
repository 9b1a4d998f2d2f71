/*
 * Game tests for the node fabricator, driven through the shared player and level from GameTest. A
 * fabricator is placed by clicking its item on a support block. The count of NODE_PART blocks
 * among the NodeStructure cells for a base and facing shows whether its frame was built. The first
 * test gives a facing pair opposite essentia and energy and waits for a node to grow at the target
 * cell, then checks feeding and boosting. The second test covers placement refused by a blocked
 * cell, turning with a sneaking wand, and breaking the machine.
 */
package rensator;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import host.Launcher;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import org.junit.jupiter.api.*;
import tc4revival.content.*;
import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.*;
import thaumcraft.api.nodes.NodeApi;

class NodeFabricatorTest extends GameTest {
    /**
     * Built once in boot and shared by both tests.
     */
    static ItemStack wand;

    @BeforeAll
    static void boot() throws Exception {
        launch();
        wand = ThaumcraftApi.createWand(TechWands.ROD, "thaumium", false, false);
    }

    static void click(BlockPos at, ItemStack held, boolean sneak) {
        // The sneak flag stays set on the shared player after this returns, so later clicks
        // inherit it until it is set again.
        player.setShiftKeyDown(sneak);
        click(at, held);
    }

    static MachineEntity place(BlockPos at, float yRot) {
        // yRot decides the machine's facing: the first test expects 90 to give a frame facing
        // east, and -90 the mirrored machine. Returns null when no MachineEntity stands at the
        // spot, which the second test reads as a refused placement.
        player.setYRot(yRot);
        set(at.m_7495_(), Blocks.f_50075_);
        click(at.m_7495_(), item("node_fabricator"), false);
        return level.m_7702_(at) instanceof MachineEntity m ? m : null;
    }

    static long parts(BlockPos base, Direction facing) {
        // Result is 8 for a complete frame and 0 when none was built.
        return NodeStructure.cells(base, facing).stream().filter(c -> level.m_8055_(c).m_60713_(TechRegistry.NODE_PART.get())).count();
    }

    /**
     * Assumes the machine exposes the Forge energy capability; it goes through the real receive
     * path, not a simulation.
     */
    static void energy(MachineEntity m, int n) { m.getCapability(ForgeCapabilities.ENERGY, null).orElse(null).receiveEnergy(n, false); }

    @Test
    void pairGrowsANodeOfTheBiomeAndFeedsIt() {
        BlockPos a = new BlockPos(0, 64, 0), b = a.m_5484_(EAST, 6), target = b.m_5484_(WEST, 3).m_7494_();
        MachineEntity west = place(a, 90), east = place(b, -90);
        // The target column's biome decides the node's aspect: tainted land yields the vitium base
        // asserted below.
        WorldBiomeChanges.changeColumns(level, List.of(target), ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("thaumcraft", "tainted_land")));
        Launcher.tick(1);
        // One tick is enough for both machines to build their frames and switch on.
        assertEquals(List.of(8L, true, true), List.of(parts(a, EAST), west.active, east.active));
        var auram = MachineLogic.aspect("auram"); var vitium = MachineLogic.aspect("vitium");
        var sa = EssentiaStorageApi.atInventory(level, a); var sb = EssentiaStorageApi.atInventory(level, b);
        // Each side takes only its own aspect: the west store refuses auram but takes 32 vitium,
        // and the east store refuses vitium but takes 33 auram.
        assertEquals(List.of(0, 32, 0, 33), List.of(sa.insert(auram, 1, false), sa.insert(vitium, 32, false), sb.insert(vitium, 1, false), sb.insert(auram, 33, false)));
        // Strength 32 needs 32 * 32 * 762.939453125 energy.
        energy(west, 781_250);
        click(a, wand, false);
        // Growth takes 200 ticks from the click: the target is still empty after 199.
        Launcher.tick(199);
        assertTrue(level.m_46859_(target));
        Launcher.tick(1);
        var node = (AuraNodeBlockEntity) level.m_7702_(target);
        // Growing consumes all of the west energy and essentia and all 33 auram on the east side.
        assertEquals(List.of(AuraNodeType.NORMAL, AuraNodeModifier.FADING, 32, 0, 0, 0),
                List.of(node.type, node.modifier, node.base.amount(vitium), west.energy, west.amount(), east.amount()));
        // Fed a point a tick for 1000.
        NodeApi.extract(node, Aspect.wrap(vitium), 2, false);
        sa.insert(vitium, 12, false);
        energy(west, 12_000);
        Launcher.tick(3);
        // Two ticks refill the 2 extracted points, costing 2 vitium (12 to 10) and 2000 energy
        // (12,000 to 10,000). Feeding then stops because the charge is back at the base of 32.
        assertEquals(List.of(32, 10, 10_000), List.of(node.charge.amount(vitium), west.amount(), west.energy));
        // Boosted through a part, it raises the full node's base instead.
        click(a.m_7494_(), item("potency_gem"), false);
        Launcher.tick(1);
        // One base point used up the remaining 10 vitium and 10,000 energy, and the charge was
        // raised with it to 33.
        assertEquals(List.of(33, 33, 0, 0), List.of(node.base.amount(vitium), node.charge.amount(vitium), west.amount(), west.energy));
    }

    @Test
    void frameNeedsRoomTurnsWithASneakingWandAndGoesWithIt() {
        BlockPos a = new BlockPos(100, 64, 0), cell = a.m_121945_(SOUTH).m_6630_(2);
        set(cell, Blocks.f_50075_);
        // One occupied frame cell is enough to refuse the whole machine, and no parts are left
        // behind.
        assertNull(place(a, 90));
        assertEquals(0L, parts(a, EAST));
        set(cell, Blocks.f_50016_);
        MachineEntity m = place(a, 90);
        click(a, wand, true);
        Launcher.tick(21);
        // After the turn, the frame stands complete facing south and the cell that was blocked is
        // clear.
        assertEquals(List.of(SOUTH, 8L, true), List.of(m.facing(), parts(a, SOUTH), level.m_46859_(cell)));
        // Facing west needs the blocked cell.
        set(cell, Blocks.f_50075_);
        click(a, wand, true);
        // A refused turn leaves both the facing and the existing frame unchanged.
        assertEquals(List.of(SOUTH, 8L), List.of(m.facing(), parts(a, SOUTH)));
        player.f_8941_.m_9280_(a);
        // Breaking the machine removes every part of its frame.
        assertEquals(0L, parts(a, SOUTH));
    }
}
