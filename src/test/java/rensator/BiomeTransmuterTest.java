/*
 * Checks that an ecologic transmuter, powered by an essentia dynamo beside it, changes biome
 * columns only once it has saved up the configured 800 energy. The launch lines write that price
 * into the config, and eerie counts the changed columns around the machine.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import host.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;
import rensator.client.MachineScreen;
import thaumcraft.api.aspects.EssentiaStorageApi;

class BiomeTransmuterTest extends GameTest {
    @BeforeAll
    static void boot() throws Exception {
        launch("[energy]", "biomeTransmuter = 800");
        player.setYRot(90);
    }

    /**
     * Counts the positions in a 199 by 199 square at the height of at whose id reads
     * thaumcraft:eerie. With y fixed, each position stands for one column.
     */
    static long eerie(BlockPos at) {
        long n = 0;
        for (BlockPos p : BlockPos.m_121940_(at.m_7918_(-99, 0, -99), at.m_7918_(99, 0, 99)))
            if (level.m_204166_(p).m_203543_().orElseThrow().m_135782_().toString().equals("thaumcraft:eerie")) n++;
        return n;
    }

    @Test
    void dynamoFedTransmuterTurnsTwoColumnsPerPayment() {
        BlockPos pos = new BlockPos(0, 64, 0), east = pos.m_121945_(Direction.EAST);
        place(MachineKind.ESSENTIA_DYNAMO, pos);
        set(pos.m_7494_(), Blocks.f_50330_);
        // A single ignis is all the fuel the dynamo gets.
        EssentiaStorageApi.atInventory(level, pos).insert(MachineLogic.aspect("ignis"), 1, false);
        var machine = place(MachineKind.ECOLOGIC_TRANSMUTER, east);
        // An empty-handed click opens the transmuter screen, which is read after one tick.
        click(east, ItemStack.f_41583_);
        Launcher.tick(1);
        var screen = (MachineScreen) Minecraft.m_91087_().f_91080_;
        // The first button on the screen is pressed, and the mode of 1 checked below comes from
        // it.
        var b = (Button) screen.renderables.stream().filter(r -> r instanceof Button).findFirst().orElseThrow();
        screen.mouseClicked(b.x + 1, b.y + 1, 0);
        // 80 a tick from the dynamo: 720 is short; at 800 one run pays for both columns.
        Launcher.tick(8);
        // The tick that opened the screen plus these eight make nine ticks since placing: 9 x 80 =
        // 720. The next tick brings the total to 800, which is spent whole.
        assertEquals(List.of(1, 720, 0L), List.of(machine.mode, machine.energy, eerie(east)));
        Launcher.tick(1);
        assertEquals(List.of(0, 2L), List.of(machine.energy, eerie(east)));
    }
}
