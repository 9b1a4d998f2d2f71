/*
 * Places quantum jars, creative jars and the essentia reservoir at a fresh spot for each test and
 * feeds them from tubes or from direct EssentiaStorageApi inserts. Each test then reads amounts
 * after a counted number of ticks. The shown numbers move one essentia per tick from each source:
 * 5 ticks move 5, 3 ticks move 3. Clicks with labels, phials or an empty hand change a jar's
 * filter or empty it, and a broken jar is placed again from its dropped item.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import host.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.*;
import tc4revival.aspect.*;
import tc4revival.content.*;
import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

/** Jars and the reservoir fill from tubes, take labels and phials, and keep their essentia. */
class EssentiaJarsTest extends GameTest {
    /**
     * Both aspects are looked up once when the class loads; aspect throws if a tag is missing from
     * the catalog.
     */
    static final Aspect IGNIS = aspect("ignis"), AQUA = aspect("aqua");
    BlockPos pos;

    @BeforeAll
    static void boot() throws IOException { launch(); }

    @BeforeEach
    void spot() {
        // Each test gets a new spot 20 blocks on from the last, with an iron block beneath it.
        pos = freshSpot();
        // The player is shared and static, and one test turns creative on, so every test starts
        // out of creative.
        player.creative = false;
    }

    static Aspect aspect(String tag) { return TCAspects.catalog().find(tag).orElseThrow(); }

    static void click(BlockPos at, boolean sneak) {
        // Sneak is held for this one click only and then released, so later clicks are plain.
        player.setShiftKeyDown(sneak);
        click(at, Direction.UP);
        player.setShiftKeyDown(false);
    }

    static MachineEntity place(MachineKind kind, BlockPos at) { return place(item(kind.id()), at); }

    static MachineEntity place(ItemStack item, BlockPos at) {
        hold(item);
        // A sneaking click on the top of the block below places the held item at at; the entity is
        // then read back from at.
        click(at.m_7495_(), true);
        return machine(at);
    }

    static IEssentiaStorage tube(BlockPos at, Aspect aspect) {
        if (level.m_7702_(at) == null) set(at, TCArcane.TUBE.get());
        IEssentiaStorage tube = EssentiaStorageApi.atInventory(level, at);
        // The tube must accept all 8, or the test fails here.
        assertEquals(8, tube.insert(aspect, 8, false));
        return tube;
    }

    static ItemStack stored(Item item, Aspect aspect) {
        // Returns a single item holding 8 of the aspect, used for filled phials and written
        // labels.
        return StoredAspectItem.store(new ItemStack(item), new AspectAmounts().add(aspect, 8));
    }

    @Test
    void quantumJarFillsFromATubeTakesLabelsAndPhialsAndKeepsItsEssentiaInItsItem() {
        MachineEntity jar = place(MachineKind.QUANTUM_JAR, pos);
        IEssentiaStorage tube = tube(pos.m_7494_(), IGNIS);
        Launcher.tick(5);
        // Five ticks move 5 of the tube's 8 into the jar, leaving the 3 checked on the next line.
        assertEquals(5, jar.amount());
        assertEquals(3, tube.contents().amount(IGNIS));
        // Five more ticks empty the tube, so the jar holds 8, as the screen text below shows.
        Launcher.tick(5);
        hold(ItemStack.f_41583_);
        click(pos, false);
        // One tick lets the screen opened by the empty-hand click be drawn into frame 0.
        Launcher.tick(1);
        assertTrue(host.ClientHost.frame(0, 0).drawn.stream().anyMatch(d -> "Essentia: 8 / 640".equals(d.text())));
        // A blank label takes the jar's aspect and is used up.
        ItemStack labels = hold(new ItemStack(TCArcane.JAR_LABEL.get(), 2));
        click(pos, false);
        assertEquals(IGNIS, jar.filter);
        assertEquals(1, labels.m_41613_());
        // An empty phial takes 8; the emptied jar keeps its filter and refuses aqua.
        hold(new ItemStack(TCArcane.PHIAL.get()));
        click(pos, false);
        assertEquals(0, jar.amount());
        // The filled phial is searched for in the whole inventory, whatever slot it ends up in.
        assertTrue(player.getInventory().items.stream().anyMatch(s -> s.m_41720_() instanceof EssentiaPhialItem p && p.storedAspects(s).amount(IGNIS) == 8));
        tube(pos.m_7494_(), AQUA);
        Launcher.tick(3);
        // The jar's kept ignis filter refuses the aqua, so three ticks move nothing.
        assertEquals(0, jar.amount());
        hold(stored(TCArcane.JAR_LABEL.get(), AQUA));
        click(pos, false);
        assertEquals(AQUA, jar.filter);
        Launcher.tick(3);
        // With the filter switched to aqua by the written label, three ticks move 3 aqua.
        assertEquals(3, jar.amount());
        hold(ItemStack.f_41583_);
        click(pos, true);
        // A sneaking empty-hand click removes the label while the 3 aqua stay inside.
        assertNull(jar.filter);
        assertTrue(player.f_8941_.m_9280_(pos));
        ItemEntity drop = drops(pos, 1).get(0);
        drop.m_146870_();
        // Breaking in survival drops one item within a block of pos. That drop is discarded and
        // its stack placed again, and the new jar holds the same 3 aqua, so the amount travels in
        // the item.
        assertEquals(3, place(drop.m_32055_(), pos).contents().amount(AQUA));
    }

    @Test
    void reservoirDrawsFromAnySideAndOutpullsAJarThatDrawsOnlyFromAbove() {
        MachineEntity jar = place(MachineKind.QUANTUM_JAR, pos);
        // 20 ignis go straight into the jar, without a tube.
        EssentiaStorageApi.atInventory(level, pos).insert(IGNIS, 20, false);
        IEssentiaStorage beside = tube(pos.m_121945_(Direction.NORTH), IGNIS);
        MachineEntity reservoir = place(MachineKind.ESSENTIA_RESERVOIR, pos.m_7494_());
        tube(pos.m_7494_().m_121945_(Direction.NORTH), IGNIS);
        Launcher.tick(4);
        assertEquals(8, reservoir.amount());
        assertEquals(16, jar.amount());
        // After four ticks the reservoir has taken 4 from the jar below and 4 from its own tube (8
        // in all), and the jar is down from 20 to 16. The tube beside the jar still holds 8,
        // because the jar draws only from above.
        assertEquals(8, beside.contents().amount(IGNIS));
    }

    @Test
    void quantumJarStopsAt640() {
        MachineEntity jar = place(MachineKind.QUANTUM_JAR, pos);
        EssentiaStorageApi.atInventory(level, pos).insert(IGNIS, 638, false);
        IEssentiaStorage tube = tube(pos.m_7494_(), IGNIS);
        Launcher.tick(5);
        assertEquals(640, jar.amount());
        // 638 plus five ticks' flow would be 643, but the jar stops at 640: it takes only 2 and
        // leaves 6 in the tube.
        assertEquals(6, tube.contents().amount(IGNIS));
    }

    @Test
    void onlyACreativePlayerSetsACreativeJarWhichNeverRunsDryAndKeepsTheirLabel() {
        MachineEntity jar = place(MachineKind.CREATIVE_JAR, pos);
        hold(stored(TCArcane.PHIAL.get(), AQUA));
        click(pos, false);
        // Outside creative the aqua phial does not set the creative jar's filter.
        assertNull(jar.filter);
        player.creative = true;
        click(pos, false);
        assertEquals(AQUA, jar.filter);
        MachineEntity reservoir = place(MachineKind.ESSENTIA_RESERVOIR, pos.m_7494_());
        Launcher.tick(10);
        assertEquals(10, reservoir.amount());
        // The reservoir above draws one per tick (10 in 10 ticks) while the creative jar stays at
        // 640.
        assertEquals(640, jar.amount());
        MachineEntity quantum = place(MachineKind.QUANTUM_JAR, pos.m_6630_(2));
        ItemStack label = hold(stored(TCArcane.JAR_LABEL.get(), IGNIS));
        click(pos.m_6630_(2), false);
        assertEquals(IGNIS, quantum.filter);
        assertEquals(1, label.m_41613_());
    }
}
