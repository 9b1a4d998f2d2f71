/*
 * Game tests of rituals started at a catalyst surrounded by crystal rings that RitualLogic.frame
 * places. A sneaking click with an empty hand starts a ritual. The client message it produces is
 * read back: a start notice, a refusal reason, or nothing. Each ritual's effect on blocks, mobs,
 * villagers and owners is checked over ticks. Builds are spread 40 blocks apart on x so tests do
 * not overlap. A break listener registered once in boot stands for a protection mod on whichever
 * position is in guarded. The last test opens the ritual tome's screen and pages it through the
 * client.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;
import static rensator.MachineKind.*;

import java.io.IOException;
import java.util.List;

import host.ClientHost;
import host.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import rensator.client.RitualTomeScreen;

/** A player builds crystal frames, starts rituals at catalysts and reads the ritual tome. */
class RitualsTest extends GameTest {
    static int next;
    /**
     * Null lets every block break.
     */
    static BlockPos guarded;

    @BeforeAll
    static void boot() throws IOException {
        launch();
        // A protection mod that lets no one break the guarded block.
        MinecraftForge.EVENT_BUS.addListener((BlockEvent.BreakEvent e) -> { if (e.getPos().equals(guarded)) e.setCanceled(true); });
    }

    static MachineEntity machine(BlockPos at, MachineKind kind) { set(at, TechRegistry.MACHINES.get(kind).get()); return machine(at); }
    /**
     * True only when every cell of that ring is air.
     */
    static boolean gone(BlockPos at, int ring) { return RitualLogic.frame(at, ring).stream().allMatch(level::m_46859_); }

    // A catalyst with crystal rings 0, 1, 2... around it.
    static BlockPos build(BlockPos at, MachineKind catalyst, MachineKind... rings) {
        machine(at, catalyst);
        // Ring r is filled with rings[r]. Calling build again on an existing position adds or
        // replaces rings around the same catalyst.
        for (int r = 0; r < rings.length; r++) for (BlockPos p : RitualLogic.frame(at, r)) machine(p, rings[r]);
        return at;
    }
    static BlockPos build(MachineKind catalyst, MachineKind... rings) { return build(new BlockPos(next += 40, 64, 0), catalyst, rings); }

    static Villager villager(BlockPos at, String treasure) {
        // An empty treasure string makes an ordinary villager.
        Villager v = spawn(new Villager(EntityType.VILLAGER, level), at); v.getPersistentData().m_128359_("rensatorTreasure", treasure); return v;
    }

    // Sneak-clicks with an empty hand; returns the message the client got, or null.
    static String sneakClick(BlockPos at) {
        var said = Minecraft.m_91087_().f_91074_.messages;
        // The old messages are cleared first, so only the reply to this click is seen. One tick
        // lets it reach the client, and only the first message is returned.
        said.clear();
        player.setShiftKeyDown(true);
        click(at, ItemStack.f_41583_);
        Launcher.tick(1);
        return said.isEmpty() ? null : said.get(0).getString();
    }

    @Test
    void sneakClickStartsAFloodThatFillsTheLayerBelowAndEnds() {
        BlockPos pos = build(WATER_CATALYST, WATER_CRYSTAL);
        // The ritual then ends on a tick on which the catalyst also syncs to the client.
        Launcher.tick(4);
        assertEquals("Ritual started: Flood I", sneakClick(pos));
        // Starting the ritual consumes ring 0. The 3x3 layer one below the catalyst is then
        // filled.
        assertTrue(gone(pos, 0));
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, -1, 1))) assertTrue(level.m_8055_(p).m_60713_(Blocks.f_49990_));
        Launcher.tick(5);
        // After 5 more ticks the ritual has ended and the catalyst is gone.
        assertTrue(level.m_46859_(pos));
    }

    @Test
    void framesThatMatchNothingOrCannotBeTakenStartNoRitual() {
        BlockPos pos = build(EARTH_CATALYST, EARTH_CRYSTAL);
        List<BlockPos> frame = RitualLogic.frame(pos, 0);
        // A machine three below the catalyst is enough to refuse the start.
        machine(pos.m_6625_(3), ESSENTIA_DYNAMO);
        assertEquals("Something below the catalyst blocks the ritual.", sneakClick(pos));
        level.m_7471_(pos.m_6625_(3), false);
        // A complete ring the ritual does not name spoils the frame.
        build(pos, EARTH_CATALYST, EARTH_CRYSTAL, FIRE_CRYSTAL);
        assertEquals("The crystal frame matches no ritual.", sneakClick(pos));
        for (BlockPos p : RitualLogic.frame(pos, 1)) level.m_7471_(p, false);
        guarded = frame.get(5);
        // When any frame cell cannot be broken, no message is sent and no crystal is taken. After
        // clearing guarded, the same frame starts normally.
        assertNull(sneakClick(pos));
        assertTrue(frame.stream().noneMatch(level::m_46859_));
        guarded = null;
        assertEquals("Ritual started: Cave-In I", sneakClick(pos));
    }

    @Test
    void caveInDropsLooseBlocksToTheLowestFreePlaceCarryingCrystals() {
        BlockPos pos = build(EARTH_CATALYST, EARTH_CRYSTAL);
        set(pos.m_6625_(5), Blocks.f_50075_);
        set(pos.m_6625_(2), Blocks.f_50137_);
        machine(pos.m_7918_(1, -3, 0), FIRE_CRYSTAL).owner = player.m_20148_();
        assertEquals("Ritual started: Cave-In I", sneakClick(pos));
        Launcher.tick(10);
        // floor is the catalyst's column at the y returned by m_141937_. The blocks fall there in
        // their original order, and the crystal lands beside them with its owner kept.
        BlockPos floor = new BlockPos(pos.m_123341_(), level.m_141937_(), pos.m_123343_());
        assertTrue(level.m_8055_(floor).m_60713_(Blocks.f_50075_));
        assertTrue(level.m_8055_(floor.m_7494_()).m_60713_(Blocks.f_50137_));
        assertEquals(player.m_20148_(), machine(floor.m_7918_(1, 0, 0)).owner);
        assertTrue(level.m_46859_(pos));
    }

    @Test
    void blackHoleSlaysMobsAndBreaksBlocksForSixtyTicks() {
        BlockPos pos = build(DARK_CATALYST, DARK_CRYSTAL);
        Zombie zombie = spawn(new Zombie(EntityType.ZOMBIE, level), pos.m_7918_(2, 0, 0));
        set(pos.m_7918_(0, -3, 1), Blocks.f_50137_);
        assertEquals("Ritual started: Black Hole I", sneakClick(pos));
        // Mobs within reach die at the start, not over time.
        assertFalse(zombie.m_6084_());
        Launcher.tick(59);
        assertTrue(level.m_46859_(pos.m_7918_(0, -3, 1)));
        assertFalse(level.m_46859_(pos));
        // Blocks are broken over 59 ticks, and the catalyst itself goes on tick 60.
        Launcher.tick(1);
        assertTrue(level.m_46859_(pos));
    }

    @Test
    void fountainBecomesAnExistenceFountainAtAThousand() {
        BlockPos pos = build(DARK_CATALYST, LIGHT_CRYSTAL, DARK_CRYSTAL, LIGHT_CRYSTAL);
        // Each villager is worth 50.
        for (int i = 0; i < 19; i++) villager(pos.m_7918_(i % 5 - 2, 1, 3), "");
        // 19 villagers * 50 = 950, short of 1000, so the catalyst stays a dark catalyst.
        assertEquals("Ritual started: Fountain of Existence", sneakClick(pos));
        assertEquals(DARK_CATALYST, machine(pos).kind);
        villager(pos.m_7918_(0, 1, -10), "");
        // A 20th villager brings the total to 1000. The next tick turns the catalyst into an
        // existence fountain owned by the player who started it.
        Launcher.tick(1);
        MachineEntity fountain = machine(pos);
        assertEquals(EXISTENCE_FOUNTAIN, fountain.kind);
        assertEquals(player.m_20148_(), fountain.owner);
    }

    @Test
    void extractionExplodesWithoutATreasureVillagerAndSacrificesOneWithIt() {
        // Far from the player, whom the explosion would reach; a redstone signal starts it.
        BlockPos pos = build(new BlockPos(5000, 64, 0), EARTH_CATALYST, DARK_CRYSTAL, DARK_CRYSTAL, LIGHT_CRYSTAL);
        Cow cow = spawn(new Cow(EntityType.COW, level), pos.m_7918_(2, 0, 0));
        set(pos.m_7495_(), Blocks.f_50330_);
        Launcher.tick(10);
        // Without a treasure villager the cow dies in the explosion, and ring 0 is not consumed.
        assertFalse(cow.m_6084_());
        assertFalse(gone(pos, 0));
        Villager villager = villager(pos.m_7918_(-2, 0, 0), "pure_existence_plate");
        Launcher.tick(10);
        assertFalse(villager.m_6084_());
        assertTrue(drops(pos, 3).get(0).m_32055_().m_150930_(TechRegistry.item("pure_existence_plate")));
        // With a treasure villager, it is sacrificed, its treasure drops, and rings 0 and 2 are
        // consumed.
        assertTrue(gone(pos, 0) && gone(pos, 2));
    }

    @Test
    void tomeOpensOnEighteenWrappingPages() {
        hold(item("ritual_tome"));
        Launcher.tick(1);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91072_.m_233721_(mc.f_91074_, InteractionHand.MAIN_HAND);
        // Using the held tome from the client opens its screen. The test relies on that screen
        // being current.
        RitualTomeScreen screen = (RitualTomeScreen) mc.f_91080_;
        assertTrue(drawn().containsAll(List.of("Ritual Basics", "1 / 18")));
        var buttons = screen.renderables.stream().filter(r -> r instanceof Button).map(r -> (Button) r).toList();
        // Back from the first page to the last and on from there to the first.
        for (int i = 0; i < 2; i++) assertTrue(screen.mouseClicked(buttons.get(i).x + 1, buttons.get(i).y + 1, 0)
                && drawn().containsAll(i == 0 ? List.of("Inferno I", "18 / 18", "rensator:textures/gui/firet1.png") : List.of("Ritual Basics", "1 / 18")));
    }

    // Texts and textures drawn.
    static List<String> drawn() {
        // Entries with no text are recorded by their texture, so texture locations can be matched
        // as strings.
        return ClientHost.frame(0, 0).drawn.stream().map(d -> d.text() != null ? d.text() : String.valueOf(d.texture())).toList();
    }
}
