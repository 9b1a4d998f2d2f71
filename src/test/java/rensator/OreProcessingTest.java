/*
 * Game tests of the ignis incinerator, which turns ore into purified ore. Each pass raises the
 * purity stage and a pass counter, and a furnace smelts the result into more ingots. An essentia
 * jar can power the incinerator from below, or ignis can be inserted directly. Both tests move
 * items as a player would, by opening the machine's screen and shift-clicking. They check the
 * item's tooltip and tags, the ignis used, which inputs are refused, and the datapack recipes
 * after a sync. A second test checks that a full output pauses work and that swapping the input
 * restarts it.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.Launcher;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.OnDatapackSyncEvent;
import org.junit.jupiter.api.*;

/** An incinerator purifies ores that smelt into more ingots. */
class OreProcessingTest extends GameTest {
    static int next;
    /**
     * JUnit builds a new instance per test, so each test works 20 blocks further east and never
     * meets another test's machines.
     */
    BlockPos pos = new BlockPos(next += 20, 64, 0);

    @BeforeAll
    static void boot() throws Exception {
        launch();
        // The flag is set once for the whole class, so every click is a sneaking click.
        player.setShiftKeyDown(true);
    }

    // Stands 2.5 east of at, then clicks.
    static void click(BlockPos at, ItemStack held) {
        // z is fixed at .5, so the helpers assume every position lies at z 0.
        player.m_6034_(at.m_123341_() + 2.5, 64, .5);
        GameTest.click(at, held);
    }

    // The iron block at y 63, z 0.
    static MachineEntity place(MachineKind kind, BlockPos at) {
        set(new BlockPos(at.m_123341_(), 63, 0), Blocks.f_50075_);
        click(at.m_7495_(), item(kind.id()));
        return machine(at);
    }

    // Opens its screen and shift-clicks the input in.
    static MachineEntity load(BlockPos at, ItemStack input) {
        MachineEntity machine = place(MachineKind.IGNIS_INCINERATOR, at);
        click(at, ItemStack.f_41583_);
        // Menu slot 2 holds this inventory slot, after the machine's own slots 0 and 1, so
        // shift-clicking it moves the input into the machine.
        player.getInventory().items.set(9, input);
        shift(2);
        return machine;
    }

    static void shift(int slot) { player.f_36096_.m_150399_(slot, 0, ClickType.QUICK_MOVE, player); }

    static void feed(MachineEntity m, int n) { m.insert(MachineLogic.aspect("ignis"), n, false); }

    /**
     * passes are in tooltip order: Thaumcraft, Botania, Blood Magic.
     */
    static ItemStack pure(int n, int... passes) {
        ItemStack s = item("purified_ore_" + n);
        s.getOrCreateTag().putString("ingot", "minecraft:iron_ingot");
        s.getOrCreateTag().putIntArray("passes", passes);
        return s;
    }

    @Test
    void ironOreTwicePurifiedSmeltsIntoThreeIngots() {
        MachineEntity jar = place(MachineKind.QUANTUM_JAR, pos);
        feed(jar, 640);
        MachineEntity incinerator = load(pos.m_7494_(), new ItemStack(Blocks.IRON_ORE));
        var items = incinerator.getCapability(ForgeCapabilities.ITEM_HANDLER, null).resolve().get();
        Launcher.tick(150);
        ItemStack out = items.extractItem(1, 1, false);
        assertEquals(List.of("Purified Ore (Iron Ingot)", "Purity stage 1: smelts into 2 ingots", "Thaumcraft passes: 1", "Botania passes: 0", "Blood Magic passes: 0"),
                out.getTooltipLines(player, TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList());
        // Putting a stage-1 result back in runs a second pass, giving stage 2 with 2 Thaumcraft
        // passes.
        items.insertItem(0, out, false);
        Launcher.tick(330);
        out = items.extractItem(1, 1, false);
        assertEquals(pure(2, 2, 0, 0).getTag(), out.getTag());
        // 60 ticks at 2 ignis, 60 at 1 + 2 * 2, from the jar below.
        assertEquals(220, jar.amount() + incinerator.amount());
        for (ItemStack refused : List.of(out, new ItemStack(Items.IRON_INGOT), pure(2, 1, 0, 0)))
            assertSame(refused, items.insertItem(0, refused, true));
        // After a reload: 12 stage recipes, 2 nugget bonuses.
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(Launcher.server().m_6846_(), null));
        // 12 + 2 = 14 recipes in the rensator namespace.
        assertEquals(14, Launcher.server().getRecipeManager().getRecipes().stream().filter(r -> r.getId().getNamespace().equals("rensator")).count());
        set(pos.m_7495_(), Blocks.FURNACE);
        Container furnace = (Container) level.m_7702_(pos.m_7495_());
        furnace.setItem(0, out);
        furnace.setItem(1, new ItemStack(Items.COAL));
        Launcher.tick(201);
        // The stage-2 ore smelts into 3 iron ingots in 201 ticks.
        assertEquals("3 minecraft:iron_ingot", furnace.m_8020_(2).toString());
    }

    @Test
    void fullOutputPausesAndSwappedInputRestarts() {
        MachineEntity machine = load(pos, new ItemStack(Blocks.IRON_ORE));
        // With no jar below, the 64 ignis inserted directly powers the run.
        feed(machine, 64);
        Launcher.tick(30);
        machine.inventory.setStackInSlot(1, pure(1, 1, 0, 0).copyWithCount(64));
        Launcher.tick(10);
        // A full output stack pauses progress at 30 instead of resetting it.
        assertEquals(30, machine.progress);
        player.getInventory().items.set(9, new ItemStack(Items.RAW_IRON));
        // Slot 0 is the machine input: shift-clicking it takes the ore out, and menu slot 2 then
        // puts raw iron in.
        shift(0);
        shift(2);
        machine.inventory.extractItem(1, 64, false);
        Launcher.tick(1);
        // A new input restarts progress from zero, reaching 1 after one tick once the output has
        // room.
        assertEquals(1, machine.progress);
    }
}
