/*
 * Game tests of thaumium wands. A fusion focus captures aura nodes by breaking them and places the
 * held node on a clicked face, paying vis. The tests cover captures that merge with a held node of
 * the same type and refuse a node of another type. They also cover placements that fail for lack
 * of vis or room, and wand clicks that claim a fabricator part or start a catalyst's ritual. Vis
 * and node charge are read only for the first primal aspect.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;
import static rensator.MachineKind.*;

import java.io.IOException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.content.*;
import thaumcraft.api.ThaumcraftApi;

/** Wand clicks on machines; the fusion focus carrying aura nodes. */
class WandsTest extends GameTest {
    static Aspect aer;

    @BeforeAll
    static void boot() throws IOException {
        launch();
        aer = TCAspects.catalog().primals().get(0);
    }

    /**
     * Every primal gets the same vis, the fusion focus is attached, and the wand is put in the
     * player's hand.
     */
    static ItemStack wand(int vis) {
        ItemStack wand = ThaumcraftApi.createWand(TechWands.ROD, "thaumium", false, false);
        fill(wand, vis);
        WandFocusItem.attach(wand, item("fusion_focus"));
        return hold(wand);
    }
    static void fill(ItemStack wand, int vis) { for (Aspect p : TCAspects.catalog().primals()) TCArcane.WAND.get().addVis(wand, p, vis); }
    static int vis(ItemStack wand) { return TCArcane.WAND.get().vis(wand).amount(aer); }
    /**
     * The focus's tag holds the captured node, as nodeType and nodeAspects.
     */
    static CompoundTag held(ItemStack wand) { return WandFocusItem.attached(wand).m_41784_(); }

    static void node(BlockPos at, AuraNodeType type, int amount) {
        set(at, TCArcane.AURA_NODE.get());
        // The charge goes in before the type is set, through the block entity created by set.
        node(at).charge.add(aer, amount);
        node(at).type = type;
    }
    static AuraNodeBlockEntity node(BlockPos at) { return (AuraNodeBlockEntity) level.m_7702_(at); }

    @Test
    void focusTakesANodeAndPlacesItOnABlock() {
        ItemStack wand = wand(5000);
        BlockPos from = new BlockPos(0, 70, 5), to = new BlockPos(4, 64, 5);
        node(from, AuraNodeType.PURE, 40);
        assertFalse(player.f_8941_.m_9280_(from));
        // Breaking with the focus reports no break, yet the node is gone because the focus
        // captured it.
        assertTrue(level.m_46859_(from));
        set(to, Blocks.f_50075_);
        click(to, Direction.UP);
        assertEquals(AuraNodeType.PURE, node(to.m_7494_()).type);
        assertEquals(40, node(to.m_7494_()).charge.amount(aer));
        // Only the placement costs vis: 5000 - 2000 = 3000. The tag is cleared once the node is
        // placed.
        assertEquals(2000, vis(wand));
        assertFalse(held(wand).m_128441_("nodeType"));
        // Cast at a replaceable block, the node takes its place.
        player.f_8941_.m_9280_(to.m_7494_());
        fill(wand, 1000);
        set(to.m_7494_(), Blocks.f_49990_);
        click(to.m_7494_(), Direction.UP);
        // Topping up 1000 restores the 3000 that one placement needs.
        assertEquals(40, node(to.m_7494_()).charge.amount(aer));
    }

    @Test
    void likeNodesOnlyCappedAndRefusalsChangeNothing() {
        ItemStack wand = wand(2999);
        BlockPos a = new BlockPos(20, 70, 5), b = a.m_7918_(2, 0, 0), c = a.m_7918_(4, 0, 0), block = a.m_6625_(5);
        node(a, AuraNodeType.NORMAL, 32000);
        node(b, AuraNodeType.NORMAL, 1000);
        node(c, AuraNodeType.DARK, 10);
        for (BlockPos p : new BlockPos[] { a, b, c }) player.f_8941_.m_9280_(p);
        // Two nodes of the same type merge into the focus. The dark node is refused and keeps its
        // 10.
        assertTrue(level.m_46859_(a) && level.m_46859_(b));
        assertEquals(10, node(c).charge.amount(aer));
        // Short of vis by one; then onto a side whose neighbour is taken.
        set(block, Blocks.f_50075_);
        set(block.m_121945_(Direction.NORTH), Blocks.f_50075_);
        // 2999 vis is one short of the 3000 a placement costs, so nothing is placed.
        click(block, Direction.UP);
        fill(wand, 1);
        click(block, Direction.NORTH);
        assertTrue(level.m_46859_(block.m_7494_()));
        // Both failed placements cost nothing: 2999 + 1 = 3000, and the node is still held.
        assertEquals(3000, vis(wand));
        assertEquals("NORMAL", held(wand).m_128461_("nodeType"));
        // 32000 + 1000 = 33000 is capped at 32767.
        assertEquals(32767, AspectNbt.read(held(wand).m_128469_("nodeAspects"), TCAspects.catalog()).amounts().amount(aer));
    }

    @Test
    void wandClickActivatesFabricatorPartsAndCatalysts() {
        BlockPos pos = new BlockPos(40, 64, 0), catalyst = new BlockPos(80, 64, 0);
        MachineEntity fabricator = place(NODE_FABRICATOR, pos);
        // Zero vis is enough for these activations. Clearing the owner shows that the click on the
        // part sets it again.
        wand(0);
        fabricator.owner = null;
        click(pos.m_6630_(2), Direction.EAST);
        assertEquals(player.m_20148_(), fabricator.owner);
        set(catalyst, TechRegistry.MACHINES.get(WATER_CATALYST).get());
        for (BlockPos p : RitualLogic.frame(catalyst, 0)) set(p, TechRegistry.MACHINES.get(WATER_CRYSTAL).get());
        click(catalyst, Direction.UP);
        // The click starts the ritual, consuming the crystal ring.
        assertTrue(RitualLogic.frame(catalyst, 0).stream().allMatch(level::m_46859_));
    }
}
