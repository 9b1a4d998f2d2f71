/*
 * A player at a fresh spot places machines by hand and uses them as in play. The tests open a
 * machine's screen and press its mode button, set redstone modes with items, apply a power signal,
 * and add or remove a potency gem boost. They also check the dynamo's energy side and light, what
 * breaking or replacing a machine drops, and shift-click moves in a machine menu. Screen checks
 * tick the game once so the client frame holds the drawn text.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.List;

import host.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import rensator.client.MachineScreen;
import tc4revival.aspect.TCAspects;
import thaumcraft.api.aspects.EssentiaStorageApi;

/** A player places, uses, powers, boosts and breaks machines in the booted world. */
class MachineInWorldTest extends GameTest {
    BlockPos pos;

    @BeforeAll
    static void boot() throws IOException { launch(); }

    @BeforeEach
    void spot() {
        pos = freshSpot();
        player.setShiftKeyDown(false);
        player.setYRot(90);
    }

    /**
     * Unlike GameTest.place, this sets no iron block itself; it relies on the one freshSpot put
     * below pos.
     */
    MachineEntity place(MachineKind kind) {
        hold(item(kind.id()));
        click(pos.m_7495_(), Direction.UP);
        return machine(pos);
    }


    static List<String> texts() {
        // Only draws that carry text are kept.
        return host.ClientHost.frame(0, 0).drawn.stream()
                .filter(d -> d.text() != null).map(d -> d.text()).toList();
    }

    @Test
    void placedMachineFacesThePlayerAndItsScreenCyclesTheMode() {
        MachineEntity machine = place(MachineKind.ECOLOGIC_TRANSMUTER);
        // Looking west, the machine faces east, back at the player.
        assertEquals(Direction.EAST, machine.facing());
        // The owner is the placing player's UUID.
        assertEquals(player.m_20148_(), machine.owner);
        hold(ItemStack.f_41583_);
        // An empty-hand click on the east face opens the machine's menu.
        click(pos, Direction.EAST);
        assertTrue(player.f_36096_ instanceof MachineMenu menu && menu.machine == machine);
        Launcher.tick(1);
        // The screen is read only after the tick that opens it on the client.
        MachineScreen screen = (MachineScreen) Minecraft.m_91087_().f_91080_;
        assertTrue(texts().containsAll(List.of("Energy: 0 / 800000 RF", "Runs without a redstone signal", "Target: Magical Forest")), texts().toString());
        Button mode = (Button) screen.renderables.stream().filter(r -> r instanceof Button).findFirst().orElseThrow();
        for (int press = 1; press <= 4; press++) {
            assertTrue(screen.mouseClicked(mode.x + 1, mode.y + 1, 0));
            // Each press steps the mode by one, wrapping at 3: the presses give 1, 2, 0, 1.
            assertEquals(press % 3, machine.mode);
        }
        // The client's copy shows the server's mode within 5 ticks.
        Launcher.tick(5);
        // After four presses the mode is 1, shown as "Target: Eerie".
        assertTrue(texts().contains("Target: Eerie"), texts().toString());
    }

    @Test
    void redstoneItemsSetTheModeAndASignalRunsTheMachine() {
        MachineEntity machine = place(MachineKind.ENERGY_CONDENSER);
        machine.getCapability(ForgeCapabilities.ENERGY, Direction.UP).ifPresent(e -> {
            while (e.receiveEnergy(1_000_000, false) > 0) { }
        });
        ItemStack dust = hold(new ItemStack(Items.f_42451_, 2));
        // One dust from the stack of two sets redstone mode 1.
        click(pos, Direction.EAST);
        assertEquals(1, machine.redstone);
        assertEquals(1, dust.m_41613_());
        Launcher.tick(3);
        // Mode 1 with no signal: three ticks make nothing.
        assertEquals(0, machine.amount());
        set(pos.m_7494_(), Blocks.f_50330_);
        Launcher.tick(1);
        // With Blocks.f_50330_ set above, one tick makes 1.
        assertEquals(1, machine.amount());
        hold(new ItemStack(Items.f_41978_));
        // Items.f_41978_ switches the mode to 2.
        click(pos, Direction.EAST);
        assertEquals(2, machine.redstone);
        // The dust that set the previous mode comes back.
        assertTrue(player.getInventory().items.stream().anyMatch(s -> s.m_150930_(Items.f_42451_)));
        hold(new ItemStack(Items.f_42403_));
        // Items.f_42403_ switches the mode to 0.
        click(pos, Direction.EAST);
        assertEquals(0, machine.redstone);
    }

    @Test
    void potencyGemBoostsOnceAndSneakingTakesItBack() {
        MachineEntity machine = place(MachineKind.ESSENTIA_DYNAMO);
        ItemStack gems = hold(new ItemStack(TechRegistry.item("potency_gem"), 2));
        click(pos, Direction.EAST);
        assertTrue(machine.boost);
        click(pos, Direction.EAST);
        // A second gem on a boosted machine is refused, so only one of the two was used.
        assertEquals(1, gems.m_41613_());
        hold(ItemStack.f_41583_);
        player.setShiftKeyDown(true);
        click(pos, Direction.EAST);
        assertFalse(machine.boost);
        // The held gem was dropped from the hand by hold(ItemStack.f_41583_), so the single gem
        // counted is the one the machine gave back.
        assertEquals(1, player.getInventory().items.stream().filter(s -> s.m_150930_(TechRegistry.item("potency_gem")))
                .mapToInt(ItemStack::m_41613_).sum());
    }

    @Test
    void runningDynamoGivesLightAndOffersEnergyOnlyAtItsFront() {
        MachineEntity machine = place(MachineKind.ESSENTIA_DYNAMO);
        assertTrue(machine.getCapability(ForgeCapabilities.ENERGY, Direction.EAST).isPresent());
        // Energy is offered on the east face, where the machine faces, and not on the west.
        assertFalse(machine.getCapability(ForgeCapabilities.ENERGY, Direction.WEST).isPresent());
        EssentiaStorageApi.atInventory(level, pos).insert(TCAspects.catalog().find("potentia").orElseThrow(), 4, false);
        set(pos.m_7494_(), Blocks.f_50330_);
        Launcher.tick(10);
        assertTrue(machine.active);
        // Four potentia and a signal keep it active, and the block gives light level 10.
        assertEquals(10, level.m_8055_(pos).m_60791_());
    }

    @Test
    void brokenMachineDropsOneItemThatRestoresItButSpillsWhenBrokenInCreative() {
        MachineEntity machine = place(MachineKind.ESSENTIA_DYNAMO);
        hold(item("potency_gem"));
        click(pos, Direction.EAST);
        EssentiaStorageApi.atInventory(level, pos).insert(TCAspects.catalog().find("potentia").orElseThrow(), 4, false);
        hold(ItemStack.f_41583_);
        assertTrue(player.f_8941_.m_9280_(pos));
        List<ItemEntity> drops = drops(pos, 1);
        // A survival break drops exactly one item within a block, carrying the machine's state.
        assertEquals(1, drops.size());
        ItemStack item = drops.get(0).m_32055_();
        drops.get(0).m_146870_();
        hold(item);
        click(pos.m_7495_(), Direction.UP);
        MachineEntity again = machine(pos);
        // Placing the dropped item again restores the 4 potentia, the boost and the owner.
        assertEquals(4, again.amount());
        assertTrue(again.boost);
        assertEquals(player.m_20148_(), again.owner);
        // A creative break gives no machine item, so the machine spills its gem instead.
        player.creative = true;
        assertTrue(player.f_8941_.m_9280_(pos));
        player.creative = false;
        drops = drops(pos, 1);
        assertEquals(1, drops.size());
        // The only drop after the creative break is the gem.
        assertTrue(drops.get(0).m_32055_().m_150930_(TechRegistry.item("potency_gem")));
    }

    @Test
    void replacedMachineSpillsItsBoostGem() {
        place(MachineKind.ESSENTIA_DYNAMO);
        hold(item("potency_gem"));
        click(pos, Direction.EAST);
        set(pos, Blocks.f_50075_);
        // Setting another block over the machine still spills the gem.
        List<ItemEntity> drops = drops(pos, 1);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).m_32055_().m_150930_(TechRegistry.item("potency_gem")));
    }

    @Test
    void shiftClickMovesMainInventoryStacksToTheHotbar() {
        place(MachineKind.ENERGY_CONDENSER);
        hold(ItemStack.f_41583_);
        click(pos, Direction.EAST);
        // Index 9 is the first main inventory slot after the nine hotbar slots; it gets 5 of
        // Items.f_42403_.
        player.getInventory().items.set(9, new ItemStack(Items.f_42403_, 5));
        // Slot 0 of a menu without machine slots is the first main inventory slot.
        player.f_36096_.m_150399_(0, 0, ClickType.QUICK_MOVE, player);
        assertTrue(player.getInventory().items.get(9).m_41619_());
        // All 5 end up in hotbar slots 0 to 8, and slot 9 is left empty.
        assertEquals(5, player.getInventory().items.subList(0, 9).stream().filter(s -> s.m_150930_(Items.f_42403_))
                .mapToInt(ItemStack::m_41613_).sum());
    }
}
