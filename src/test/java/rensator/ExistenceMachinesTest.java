/*
 * Builds existence networks from machines placed at an offset from a new spot for each test and
 * checks what they produce after a fixed number of ticks. One test links a fountain through a
 * pylon to a fertiliser and a harvester, grows wheat and nether wart, then reads the harvester's
 * screen and shift-clicks its output out. The other spawns mobs around two burners, one of them
 * charged with energy, and lets a charged sealing device act on tagged villagers, checking
 * existence power, remaining energy and the seal tags after one tick.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;
import static rensator.MachineKind.*;

import java.util.List;

import host.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Existence made, carried and spent. */
class ExistenceMachinesTest extends GameTest {
    /**
     * A separate counter from GameTest.spots, stepping 30 blocks per test; spot also moves the
     * player to the same x.
     */
    static int next;
    BlockPos pos;

    @BeforeAll
    static void boot() throws Exception { launch(); }

    @BeforeEach
    void spot() { pos = new BlockPos(next += 30, 64, 0); player.m_6034_(next, 64, 0); }

    // Placed on an iron block below at.
    static void put(ItemStack stack, BlockPos at) { set(at.m_7495_(), Blocks.f_50075_); click(at.m_7495_(), stack); }

    /**
     * The villager is added standing on the middle of the block at.
     */
    static Villager villager(BlockPos at) { return spawn(new Villager(EntityType.VILLAGER, level), at); }

    @Test
    void fountainPowersAFertiliserAndAHarvesterOverAPylon() {
        place(EXISTENCE_FOUNTAIN, pos);
        place(EXISTENCE_PYLON_3, pos.m_7918_(2, -1, 0));
        place(EXISTENCE_CROP_FERTILISER, pos.m_7918_(4, -2, 0));
        MachineEntity harvester = place(EXISTENCE_CROP_HARVESTER, pos.m_7918_(4, 0, -3));
        BlockPos wart = pos.m_7918_(6, 0, 2);
        put(new ItemStack(Items.WHEAT_SEEDS), pos.m_7918_(6, 0, 0));
        put(new ItemStack(Blocks.NETHER_WART), wart);
        // 200 ticks give the crops time to be fertilised and the wheat harvested.
        Launcher.tick(200);
        // The ripe crop gave wheat and two seeds, one of which replanted it.
        assertTrue(harvester.inventory.getStackInSlot(0).m_150930_(Items.WHEAT));
        assertEquals(1, harvester.inventory.getStackInSlot(1).m_41613_());
        // AGE 3 is the wart's highest age.
        assertEquals(3, level.m_8055_(wart).m_61143_(NetherWartBlock.AGE));
        click(harvester.m_58899_(), ItemStack.f_41583_);
        Launcher.tick(5);
        List<String> texts = host.ClientHost.frame(0, 0).drawn.stream().map(d -> d.text()).toList();
        // The power line is built from ExistenceLogic.power at the time of the check, so it
        // matches whatever the harvester holds five ticks after opening.
        assertTrue(texts.containsAll(List.of("Existence: " + ExistenceLogic.power(harvester) + " / 10000", "minecraft:wheat x1")));
        // QUICK_MOVE on slot 0 of the open harvester menu moves the wheat into the player's
        // inventory.
        player.f_36096_.m_150399_(0, 0, ClickType.QUICK_MOVE, player);
        assertTrue(player.getInventory().items.stream().anyMatch(s -> s.m_150930_(Items.WHEAT)));
    }

    @Test
    void burnersSacrificeAllButPlayersAndTheSealingDeviceSealsOneTreasureVillager() {
        MachineEntity burner = place(EXISTENCE_BURNER, pos), device = place(EXISTENCE_SEALING_DEVICE, pos.m_7918_(0, 0, 10));
        MachineEntity dynamic = place(DYNAMIC_EXISTENCE_BURNER, pos.m_7918_(10, 0, 0));
        // Only the dynamic burner gets energy, 20000 through its bottom face.
        dynamic.getCapability(ForgeCapabilities.ENERGY, Direction.DOWN).ifPresent(e -> e.receiveEnergy(20_000, false));
        // Each burner gets a villager 2 blocks east, a zombie 2 blocks south and a cow 2 blocks
        // west.
        for (BlockPos at : List.of(pos, dynamic.m_58899_())) {
            villager(at.m_7918_(2, 0, 0));
            spawn(new Zombie(EntityType.ZOMBIE, level), at.m_7918_(0, 0, 2));
            spawn(new Cow(EntityType.COW, level), at.m_7918_(-2, 0, 0));
        }
        ExistenceLogic.change(device, 999_999);
        Villager plain = villager(pos.m_7918_(2, 0, 10)), first = villager(pos.m_7918_(-2, 0, 10)), second = villager(pos.m_7918_(0, 0, 12));
        // Only first and second carry the treasure tag; plain has none.
        for (Villager v : List.of(first, second)) v.getPersistentData().m_128359_("rensatorTreasure", "fire_gem");
        Launcher.tick(1);
        // In one tick the plain burner reaches 18 power, and the nearby player is still alive.
        assertEquals(15 + 1 + 2, ExistenceLogic.power(burner));
        assertTrue(player.m_6084_());
        // The energy pays for two kills: the cow lives.
        assertEquals(20 + 2, ExistenceLogic.power(dynamic));
        // All 20000 energy is spent on those two kills.
        assertEquals(0, dynamic.energy);
        assertEquals(80, first.getPersistentData().m_128451_("rensatorSeal"));
        assertFalse(plain.getPersistentData().m_128441_("rensatorSeal"));
        // Only one treasure villager is sealed: first gets 80, while second reads 0, the value
        // getInt gives for a missing key.
        assertEquals(0, second.getPersistentData().m_128451_("rensatorSeal"));
        // The seal cost 500000 of the device's 999999 power.
        assertEquals(499_999, ExistenceLogic.power(device));
    }
}
