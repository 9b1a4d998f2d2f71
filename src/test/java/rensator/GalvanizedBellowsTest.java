/*
 * Each test places a fully charged galvanized bellows facing east and puts a furnace-like block in
 * front of it. After a counted number of ticks it checks cooking progress, block state and how
 * much energy the bellows spent. Vanilla furnaces are checked for refuelling only on their own
 * recipes and only when the result fits. An alchemy furnace, an infernal furnace core reached
 * through a wall, and a crucible each have their own rate and cost.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import host.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import tc4revival.content.*;

/** A charged bellows, placed by the player facing east, heats whatever stands in front. */
class GalvanizedBellowsTest extends GameTest {
    /**
     * pos is the bellows and front the block east of it, the side it faces after being placed with
     * yaw 90.
     */
    BlockPos pos, front;
    MachineEntity bellows;

    @BeforeAll
    static void boot() throws IOException { launch(); }

    void placeBellows() {
        pos = freshSpot();
        front = pos.m_121945_(Direction.EAST);
        player.setYRot(90);
        bellows = place(MachineKind.GALVANIZED_BELLOWS, pos);
        bellows.getCapability(ForgeCapabilities.ENERGY, Direction.UP).ifPresent(e -> {
            while (e.receiveEnergy(1_000_000, false) > 0) { }
        });
    }

    static <T extends Container> T device(Block block, BlockPos at, Item input, int count) {
        set(at, block);
        // The block entity is cast to whatever Container type the caller expects, so a wrong type
        // only fails where the result is used.
        @SuppressWarnings("unchecked") T device = (T) level.m_7702_(at);
        device.setItem(0, new ItemStack(input, count));
        return device;
    }

    /**
     * Reads an int from the block entity's saved tag; a missing key reads as 0.
     */
    static int tag(Object entity, String key) { return ((BlockEntity) entity).m_187482_().m_128451_(key); }

    @Test
    void refuelledFurnaceSmeltsSoonerThanOnCoalAlone() {
        placeBellows();
        Container helped = device(Blocks.FURNACE, front, Items.RAW_IRON, 1);
        // A control furnace five blocks south, out of the bellows' reach, burning coal on its own.
        Container alone = device(Blocks.FURNACE, pos.m_5484_(Direction.SOUTH, 5), Items.RAW_IRON, 1);
        alone.setItem(1, new ItemStack(Items.COAL));
        Launcher.tick(150);
        assertTrue(helped.m_8020_(2).m_150930_(Items.IRON_INGOT));
        assertTrue(level.m_8055_(front).m_61143_(BlockStateProperties.f_61443_));
        assertTrue(alone.m_8020_(2).m_41619_());
        // Two bursts of 80 ticks (6 x 500 each); with the raw iron gone the bellows stops paying.
        assertEquals(14_000, bellows.energy);
        Launcher.tick(100);
        // With nothing left to smelt, a further 100 ticks cost no energy, and the control furnace
        // has finished by then.
        assertEquals(14_000, bellows.energy);
        assertTrue(alone.m_8020_(2).m_150930_(Items.IRON_INGOT));
    }

    @Test
    void eachFurnaceKindIsFuelledOnlyForItsOwnRecipesAndWithRoomForTheResult() {
        placeBellows();
        // Each row holds the furnace block, its input, and the CookTimeTotal expected when
        // refuelled, or 0 when not refuelled. A fourth entry marks the row with a full result
        // slot.
        Object[][] cases = { { Blocks.BLAST_FURNACE, Items.RAW_IRON, 100 }, { Blocks.SMOKER, Items.RAW_IRON, 0 },
                { Blocks.SMOKER, Items.BEEF, 100 }, { Blocks.BLAST_FURNACE, Items.BEEF, 0 }, { Blocks.FURNACE, Items.BEEF, 200 },
                { Blocks.FURNACE, Items.RAW_IRON, 0, "a full result slot" } };
        for (Object[] c : cases) {
            set(front, Blocks.f_50075_);
            // Front was just reset to an iron block, so each case starts with a new furnace block
            // entity.
            Container furnace = device((Block) c[0], front, (Item) c[1], 1);
            // 64 iron ingots fill the result slot, leaving no room for the smelted iron.
            if (c.length > 3) furnace.setItem(2, new ItemStack(Items.IRON_INGOT, 64));
            int paid = bellows.energy;
            Launcher.tick(1);
            // Only a refuelled furnace burns; it cooks for its recipe's time.
            assertEquals(c[2], tag(furnace, "BurnTime") > 0 ? tag(furnace, "CookTimeTotal") : 0, c[0] + " " + c[1]);
            // A refuel costs 3000 energy in one tick; a refused case costs nothing.
            assertEquals((int) c[2] == 0 ? 0 : 3000, paid - bellows.energy);
        }
    }

    @Test
    void alchemyFurnaceIsLitInfernalCoreSpedAndHeatReceiverPaid() {
        placeBellows();
        AlchemyFurnaceBlockEntity alchemy = device(TCArcane.ALCHEMY_FURNACE.get(), front, Items.f_42451_, 2);
        // Lit once with a speed boost: 40 steps of cooking at two a tick give the redstone's 3 vis.
        Launcher.tick(20);
        assertEquals(3, alchemy.vis());
        // The alchemy furnace cost one payment of 3000, from 20000 down to 17000.
        assertEquals(17_000, bellows.energy);
        // A core two blocks out is reached past the wall in front: 6 ticks off its cook time for each 500 paid.
        set(front, TCArcane.INFERNAL_FURNACE_WALL.get());
        InfernalFurnaceBlockEntity core = device(TCArcane.INFERNAL_FURNACE.get(), front.m_121945_(Direction.EAST), Items.RAW_IRON, 1);
        Launcher.tick(3);
        // Two payments of 500 in three ticks (17000 down to 16000) take 2 × 6 off the cook time.
        assertEquals(200 - 2 - 2 * 6, core.process().cookTime());
        assertEquals(16_000, bellows.energy);
        set(front.m_121945_(Direction.EAST), Blocks.f_50016_);
        set(front, TCArcane.CRUCIBLE.get());
        Launcher.tick(1);
        // 3000 / 80 = 37 heat units at 80 each.
        assertEquals(16_000 - 37 * 80, bellows.energy);
    }
}
