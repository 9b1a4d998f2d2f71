/*
 * Tests the eldritch consumer, which clears blocks, creatures and items around itself into
 * aspects, and the advanced deconstruction table, which turns items into research knowledge. Each
 * test places its machine 40 blocks further east, opens its screen and gives it a million energy,
 * so costs can be read off what is left.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import host.Launcher;
import net.minecraft.core.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.*;
import tc4revival.aspect.*;
import tc4revival.research.KnowledgeSavedData;

class ConsumerAndDeconstructionTest extends GameTest {
    static int next;
    BlockPos pos = new BlockPos(next += 40, 64, 0), below = pos.m_7495_();

    @BeforeAll
    static void boot() throws Exception {
        launch();
    }

    /**
     * Throws if the tag is unknown.
     */
    static Aspect a(String tag) { return TCAspects.catalog().find(tag).orElseThrow(); }

    // The player places it and opens its screen.
    MachineEntity place(MachineKind kind) {
        standEastOf(pos);
        MachineEntity m = place(kind, pos);
        click(pos, ItemStack.f_41583_);
        m.energy = 1_000_000;
        return m;
    }

    @Test
    void consumerEatsItsRegionTillItHoldsFourAspects() {
        var m = place(MachineKind.ELDRITCH_CONSUMER);
        // Seven menu calls with 1 step the setting until the screen reads Radius 1, one layer.
        for (int i = 0; i < 7; i++) player.f_36096_.m_6366_(player, 1);
        Launcher.tick(5);
        assertTrue(host.ClientHost.frame(0, 0).drawn.stream().anyMatch(d -> "Radius 1, one layer".equals(d.text())));
        // Redstone is 2 aspects, and so is cobblestone, stone's drop.
        BlockPos east = below.m_7918_(1, 0, 0);
        set(below, Blocks.STONE); set(east, Blocks.DIRT);
        var zombie = new Zombie(EntityType.ZOMBIE, level);
        var item = new ItemEntity(level, pos.m_123341_(), 63, .5, new ItemStack(Items.f_42451_));
        zombie.m_6034_(pos.m_123341_() + 1, 63, .5);
        level.m_7967_(zombie); level.m_7967_(item);
        set(pos.m_7494_(), Blocks.f_50330_);
        Launcher.tick(1);
        // After the signal tick the zombie and the item are gone and the stone is cleared, but the
        // east dirt is still there.
        assertFalse(zombie.m_6084_() || item.m_6084_() || level.m_46859_(east) || !level.m_46859_(below));
        assertEquals(4, m.aspects.size());
        // Three charges of the configured consumer cost were paid in that one tick.
        assertEquals(1_000_000 - 3 * TechConfig.CONSUMER.get(), m.energy);
        Launcher.tick(2);
        assertFalse(level.m_46859_(east));
        // Taking one machina out drops the count below four, so the next tick clears the east
        // block.
        m.extract(a("machina"), 1, false);
        Launcher.tick(1);
        assertTrue(level.m_46859_(east));
    }

    @Test
    void consumerScans512PositionsATickAndGoesOn() {
        // 9 x 9 x 9 = 729 positions is more than one tick's 512, so the scan must carry over into
        // the next tick.
        place(MachineKind.ELDRITCH_CONSUMER).mode = 4;
        // 9 layers of 9 by 9: the water comes 1st, the dirt 689th.
        BlockPos water = pos.m_7918_(-4, -1, -4), dirt = pos.m_6625_(9);
        set(below, Blocks.f_50016_); set(water, Blocks.f_49990_); set(dirt, Blocks.DIRT); set(pos.m_7494_(), Blocks.f_50330_);
        Launcher.tick(2);
        assertTrue(level.m_46859_(water) && !level.m_46859_(dirt));
        Launcher.tick(1);
        assertTrue(level.m_46859_(dirt));
    }

    @Test
    void tableTurnsItemsIntoKnowledge() {
        var m = place(MachineKind.ADVANCED_DECONSTRUCTION_TABLE);
        var items = player.getInventory().items;
        items.set(9, new ItemStack(Items.f_42446_));
        items.set(10, new ItemStack(Blocks.f_50075_, 64));
        player.f_36096_.m_7648_(player, 2);
        player.f_36096_.m_7648_(player, 3);
        Launcher.tick(80);
        // One item of the 64 is used in 80 ticks, leaving 63.
        assertEquals(63, m.inventory.getStackInSlot(0).m_41613_());
        // Knowledge comes with chance 1/8 an iron block: none from 64 once in 5000.
        Launcher.tick(63 * 80);
        var known = KnowledgeSavedData.get(level.m_7654_()).knowledge(player.m_20148_());
        assertTrue(m.inventory.getStackInSlot(0).m_41619_() && known.poolAmount(a("terra")) + known.poolAmount(a("ordo")) > 0);
    }
}
