package rensator;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import host.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.*;
import net.minecraftforge.items.ItemStackHandler;
import org.junit.jupiter.api.*;
import tc4revival.aspect.*;
import tc4revival.aspect.Aspect;
import tc4revival.content.*;
import thaumcraft.api.aspects.*;

/** Coils linked with the coil coupler fill the block east of them. */
class CoilsTest {
    static ServerPlayer player;
    static ServerLevel level;
    static int x;
    static Aspect I, A;
    BlockPos pos, n, e, w;
    ItemStack coupler;

    @BeforeAll
    static void boot() throws Exception {
        System.setProperty("rensator.gameDir", Files.createTempDirectory("rensator").toString());
        Launcher.boot();
        level = (ServerLevel) (player = Launcher.player()).m_9236_();
        player.setYRot(90);
        I = TCAspects.catalog().find("ignis").get();
        A = TCAspects.catalog().find("aqua").get();
    }

    @BeforeEach
    void spot() {
        pos = new BlockPos(x += 20, 64, 0);
        n = pos.offset(0, 0, -1); e = pos.offset(1, 0, 0); w = pos.offset(-1, 0, 0);
        coupler = item("coil_coupler");
    }

    static String use(ItemStack held, BlockPos at, boolean sneak) {
        player.setItemInHand(MAIN_HAND, held);
        player.setShiftKeyDown(sneak);
        player.f_8941_.m_7179_(player, level, held, MAIN_HAND, new BlockHitResult(Vec3.m_82512_(at), Direction.UP, at, false));
        Launcher.tick(1);
        var said = Minecraft.m_91087_().f_91074_.messages;
        return said.isEmpty() ? "" : said.remove(said.size() - 1).getString();
    }

    static ItemStack item(String id) { return new ItemStack(TechRegistry.item(id)); }

    static MachineEntity place(MachineKind kind, BlockPos at) {
        level.m_7731_(at.m_7495_(), Blocks.f_50075_.m_49966_(), 3);
        use(item(kind.id()), at.m_7495_(), false);
        return (MachineEntity) level.m_7702_(at);
    }

    static ItemStackHandler chest(BlockPos at, ItemStack... stacks) {
        level.m_7731_(at, Blocks.CHEST.m_49966_(), 3);
        var items = ((ChestBlockEntity) level.m_7702_(at)).items;
        for (int i = 0; i < stacks.length; i++) items.setStackInSlot(i, stacks[i]);
        return items;
    }

    static IEssentiaStorage tube(BlockPos at, boolean buffer) {
        level.m_7731_(at, (buffer ? TCArcane.TUBE_BUFFER : TCArcane.TUBE).get().m_49966_(), 3);
        return EssentiaStorageApi.atInventory(level, at);
    }

    void link(BlockPos... sources) {
        use(coupler, pos, false);
        for (BlockPos source : sources) assertEquals("Linked.", use(coupler, source, false));
    }

    @Test
    void itemCoilMovesOneSlotATickThroughItsFilter() {
        place(MachineKind.ITEM_COIL, pos);
        var into = chest(e);
        chest(n, new ItemStack(Items.COAL, 9), new ItemStack(Items.IRON_INGOT, 64), new ItemStack(Items.IRON_INGOT, 3));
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
        level.m_7731_(pos.m_7494_(), Blocks.f_50330_.m_49966_(), 3);
        IEssentiaStorage buffer = tube(e, true), source = tube(w, false);
        buffer.insert(I, 1, false);
        source.insert(I, 5, false);
        source.insert(A, 3, false);
        link(w);
        assertEquals(15, level.getSignal(pos, Direction.WEST));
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
        assertEquals(8, reservoir.amount());
        assertTrue(level.particles.stream().anyMatch(s -> s.type() instanceof DustParticleOptions && s.x() == x - .5));
    }
}
