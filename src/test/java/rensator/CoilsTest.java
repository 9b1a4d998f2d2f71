/*
 * Tests coils that are linked to source blocks with the coil coupler and move items or essentia
 * into the block east of them. Each test gets a fresh spot 20 blocks further east with neighbours
 * n, e and w, a new coupler, and sneaking off. The aspects ignis and aqua are looked up once at
 * boot.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import host.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.items.ItemStackHandler;
import org.junit.jupiter.api.*;
import tc4revival.aspect.*;
import tc4revival.aspect.Aspect;
import tc4revival.content.*;
import thaumcraft.api.aspects.*;

/** Coils linked with the coil coupler fill the block east of them. */
class CoilsTest extends GameTest {
    static int x;
    static Aspect I, A;
    BlockPos pos, n, e, w;
    ItemStack coupler;

    @BeforeAll
    static void boot() throws Exception {
        launch();
        player.setYRot(90);
        I = TCAspects.catalog().find("ignis").get();
        A = TCAspects.catalog().find("aqua").get();
    }

    @BeforeEach
    void spot() {
        pos = new BlockPos(x += 20, 64, 0);
        n = pos.offset(0, 0, -1); e = pos.offset(1, 0, 0); w = pos.offset(-1, 0, 0);
        coupler = item("coil_coupler");
        player.setShiftKeyDown(false);
    }

    static String use(ItemStack held, BlockPos at, boolean sneak) {
        player.setShiftKeyDown(sneak);
        click(at, held);
        Launcher.tick(1);
        var said = Minecraft.m_91087_().f_91074_.messages;
        // The last line is removed so that the next use reads only its own message. Empty chat
        // gives "", never null.
        return said.isEmpty() ? "" : said.remove(said.size() - 1).getString();
    }

    static ItemStackHandler chest(BlockPos at, ItemStack... stacks) {
        set(at, Blocks.CHEST);
        var items = ((ChestBlockEntity) level.m_7702_(at)).items;
        for (int i = 0; i < stacks.length; i++) items.setStackInSlot(i, stacks[i]);
        return items;
    }

    static IEssentiaStorage tube(BlockPos at, boolean buffer) {
        set(at, (buffer ? TCArcane.TUBE_BUFFER : TCArcane.TUBE).get());
        return EssentiaStorageApi.atInventory(level, at);
    }

    void link(BlockPos... sources) {
        // The first coupler use selects the coil and its reply is not checked. Every later use on
        // a source must answer "Linked.".
        use(coupler, pos, false);
        for (BlockPos source : sources) assertEquals("Linked.", use(coupler, source, false));
    }

    @Test
    void itemCoilMovesOneSlotATickThroughItsFilter() {
        place(MachineKind.ITEM_COIL, pos);
        var into = chest(e);
        chest(n, new ItemStack(Items.COAL, 9), new ItemStack(Items.IRON_INGOT, 64), new ItemStack(Items.IRON_INGOT, 3));
        // The ingot clicked onto the coil is what the test relies on as its filter.
        use(new ItemStack(Items.IRON_INGOT), pos, false);
        link(n);
        assertTrue(into.getStackInSlot(1).m_41619_());
        Launcher.tick(1);
        use(ItemStack.f_41583_, pos, true);
        assertEquals(9, into.getStackInSlot(2).m_41613_());
        assertEquals("Coil links cleared.", use(coupler, pos, true));
    }

    @Test
    void boostedEssentiaCoilIgnoresRedstoneAndSignalsTillBufferHoldsEight() {
        place(MachineKind.ESSENTIA_COIL, pos);
        use(item("potency_gem"), pos, false);
        set(pos.m_7494_(), Blocks.f_50330_);
        IEssentiaStorage buffer = tube(e, true), source = tube(w, false);
        buffer.insert(I, 1, false);
        source.insert(I, 5, false);
        source.insert(A, 3, false);
        link(w);
        assertEquals(15, level.getSignal(pos, Direction.WEST));
        // The buffer starts at 1, so seven more from the source make the 8 at which the signal
        // falls to 0.
        Launcher.tick(4);
        assertEquals(8, buffer.contents().total());
        assertEquals(0, level.getSignal(pos, Direction.WEST));
    }

    @Test
    void labelledEssentiaCoilFeedsAReservoirThatDrawsToo() {
        place(MachineKind.ESSENTIA_COIL, pos);
        MachineEntity reservoir = place(MachineKind.ESSENTIA_RESERVOIR, e), jar = place(MachineKind.QUANTUM_JAR, n);
        use(StoredAspectItem.store(new ItemStack(TCArcane.JAR_LABEL.get()), new AspectAmounts().add(A, 1)), pos, false);
        jar.insert(I, 20, false);
        tube(w, false).insert(A, 8, false);
        link(n, w);
        Launcher.tick(3);
        // With an aqua label, 8 is exactly the tube's aqua.
        assertEquals(8, reservoir.amount());
        // x - .5 is the middle of w, the linked tube, on the x axis.
        assertTrue(level.particles.stream().anyMatch(s -> s.type() instanceof DustParticleOptions && s.x() == x - .5));
    }
}
