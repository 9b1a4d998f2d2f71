/*
 * Tests energy producers and users: an essentia dynamo feeding a condenser that makes potentia, a
 * potency-boosted dynamo running on auram in a magical forest, and a node dynamo drawing from
 * nearby aura nodes. The local place sets a machine, gives dynamos their signal block and fills it
 * through the essentia storage API. node builds a configured aura node, and charge reads one
 * aspect back from it.
 */
package rensator;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;
import static rensator.MachineKind.*;
import static rensator.MachineLogic.aspect;

import java.util.List;

import host.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.*;
import thaumcraft.api.aspects.*;
import thaumcraft.api.nodes.NodeApi;

/** Dynamos make energy from essentia or aura nodes; a condenser makes potentia. */
class EnergyMachinesTest extends GameTest {
    static int next;
    BlockPos pos = new BlockPos(next += 20, 64, 0);

    @BeforeAll
    static void boot() throws Exception {
        // The condenser's price is set to 800 here; the potentia counts below depend on it.
        launch("[energy]", "condenser = 800");
        player.setYRot(90);
    }

    // Dynamos get a signal; all face east, towards the player.
    static MachineEntity place(MachineKind kind, BlockPos at, String essentia, int amount) {
        place(kind, at);
        if (kind.dynamo()) set(at.m_7494_(), Blocks.f_50330_);
        EssentiaStorageApi.atInventory(level, at).insert(aspect(essentia), amount, false);
        return machine(at);
    }

    @Test
    void dynamoFeedsACondenserWhosePotentiaAReservoirTakes() {
        BlockPos east = pos.m_121945_(EAST);
        MachineEntity condenser = place(ENERGY_CONDENSER, east, "", 0);
        MachineEntity dynamo = place(ESSENTIA_DYNAMO, pos, "ignis", 2);
        Launcher.tick(40);
        // One ignis is 800 ticks of 80, all pushed on: three potentia and 800 towards the next.
        assertEquals(List.of(1, 0, 3, 800), List.of(dynamo.amount(), dynamo.energy, condenser.amount(), condenser.energy));
        MachineEntity jar = place(ESSENTIA_RESERVOIR, east.m_121945_(NORTH), "", 0);
        Launcher.tick(4);
        // 800 + 4 x 80 = 1,120 passes another 800, so the reservoir ends with all four.
        assertEquals(4, jar.amount());
    }

    @Test
    void boostedDynamoBurnsFourAuramForForestFuelAt320UpTo40000() {
        WorldBiomeChanges.changeColumns(level, List.of(pos.m_6630_(40)), ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("thaumcraft", "magical_forest")));
        MachineEntity dynamo = place(ESSENTIA_DYNAMO, pos, "auram", 6);
        click(pos, item("potency_gem"));
        Launcher.tick(130);
        // In plains the 4 would last 100 ticks; the 2 left cannot refill.
        assertEquals(List.of(2, 40_000, 600 - 125), List.of(dynamo.amount(), dynamo.energy, dynamo.fuel));
    }

    @Test
    void nodeDynamoDrawsFromNodesWithin4LeavingOneOfEach() {
        MachineEntity dynamo = place(NODE_DYNAMO, pos, "", 0);
        AuraNodeBlockEntity near = node(pos.m_7918_(-4, 4, 4)), far = node(pos.m_5484_(WEST, 5));
        Launcher.tick(100);
        // The near node gave 2 of its 3 ignis and none of its single aer. The far node, 5 blocks
        // away, gave nothing.
        assertEquals(List.of(1, 1, 3), List.of(charge(near, "ignis"), charge(near, "aer"), charge(far, "ignis")));
        // Two units drawn, each worth 30 ticks of 80, make 4,800.
        assertEquals(2 * 30 * 80, dynamo.energy);
    }

    static AuraNodeBlockEntity node(BlockPos at) {
        set(at, TCArcane.AURA_NODE.get());
        AuraNodeBlockEntity node = (AuraNodeBlockEntity) level.m_7702_(at);
        // Every node starts with 3 ignis and 1 aer.
        NodeApi.configure(node, AspectList.from(new AspectAmounts().add(aspect("ignis"), 3).add(aspect("aer"), 1)), AuraNodeType.NORMAL, null, false);
        return node;
    }

    static int charge(AuraNodeBlockEntity node, String tag) { return NodeApi.snapshot(node).charge().unwrap().amount(aspect(tag)); }
}
