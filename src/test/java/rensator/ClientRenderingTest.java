/*
 * Drives the client host one tick at a time and inspects the vertex buffers it recorded, grouped
 * by texture or render layer, to check how machines, items and blocks are drawn. Each test gets a
 * spot 100 blocks further east, and pieces are placed by clicking their item onto a block. One
 * test writes a resource pack into the game directory and reloads, to see textures and geometry
 * read again.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.*;
import java.util.List;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import host.ClientHost;
import host.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;
import tc4revival.aspect.*;
import thaumcraft.api.aspects.EssentiaStorageApi;

/** What the client draws of machines, items and blocks. */
class ClientRenderingTest extends GameTest {
    static Path pack;
    static int next;
    static final String JAR = "rensator:textures/models/essentiacontainer.png", ORE = "rensator:textures/item/purified_ore_1.png";
    BlockPos pos;

    @BeforeAll
    static void boot() throws IOException {
        launch();
        pack = gameDir.resolve("resourcepacks/assets/rensator");
    }

    @BeforeEach
    void spot() {
        // Spots out of each other's render distance; the camera 2.5 east of the spot.
        pos = new BlockPos(next += 100, 64, 0);
        standEastOf(pos);
        set(pos.m_7495_(), Blocks.f_50075_);
        // Sneaking: a click on a machine places against it.
        player.setShiftKeyDown(true);
    }

    /**
     * The click always lands on on, so the piece is placed against it rather than at it.
     */
    static void place(String id, BlockPos on) { click(on, item(id)); }

    // A frame after a tick: the vertices under one texture.
    static List<Vertex> drawn(String texture) {
        // The tick comes first, so the buffers hold the frame drawn after any change just made.
        Launcher.tick(1);
        // The vertices of every buffer whose texture key reads texture are merged. A null key
        // becomes "null" and never matches.
        return ClientHost.world(0).buffers.entrySet().stream().filter(e -> String.valueOf(e.getKey().texture()).equals(texture))
                .flatMap(e -> e.getValue().vertices.stream()).toList();
    }

    /**
     * Returns the highest y. It throws on an empty list, so a missing draw fails the test.
     */
    static double top(List<Vertex> drawn) { return drawn.stream().mapToDouble(Vertex::y).max().orElseThrow(); }

    static void assertJar(Aspect aspect) {
        // The liquid's top rises with the fill, in the aspect's colour.
        List<Vertex> liquid = drawn("minecraft:textures/atlas/blocks.png");
        // The expected top is 0.0625 plus 0.65 scaled by the fill 32 / capacity; with a capacity
        // of 64 it would be 0.0625 + 0.325 = 0.3875.
        assertEquals(.0625 + .65 * 32 / MachineKind.QUANTUM_JAR.essentiaCapacity, top(liquid), 1e-4);
        // Full alpha is forced onto the aspect's colour.
        assertEquals(0xFF000000 | aspect.color(), liquid.get(0).argb());
    }

    @Test
    void jarShowsItsEssentiaAndSoDoesItsItem() {
        place("quantum_jar", pos.m_7495_());
        Aspect ignis = TCAspects.catalog().find("ignis").orElseThrow();
        EssentiaStorageApi.atInventory(level, pos).insert(ignis, 32, false);
        assertJar(ignis);
        assertTrue(player.f_8941_.m_9280_(pos));
        ItemEntity drop = drops(pos, 1).get(0);
        // drops(pos, 1) yields the jar's single drop, which is removed from the world and held, so
        // the item render must show the same fill.
        drop.m_146870_();
        hold(drop.m_32055_());
        assertJar(ignis);
    }

    @Test
    void stackedCrystalIsSmallerAndTinted() {
        place("fire_crystal", pos.m_7495_());
        place("fire_crystal", pos);
        // Vertices below y 1 belong to the lower crystal. Lowering the upper crystal's top by one
        // block makes the two heights comparable.
        List<Vertex> all = drawn("rensator:textures/models/blockcrystal.png");
        // The upper crystal, with one below it, is drawn smaller.
        assertTrue(top(all) - 1 < top(all.stream().filter(v -> v.y() < 1).toList()));
        assertEquals(0x99DD0000, all.get(0).argb());
    }

    @Test
    void reloadRereadsGeometryAndIngotColours() throws IOException {
        ItemStack ore = item("purified_ore_1");
        hold(ore);
        assertEquals(0xFFB8A6CF, drawn(ORE).get(0).argb());
        ore.m_41784_().m_128359_("ingot", "rensator:sacrificial_ingot");
        // The ingot has no texture: the missing-texture checkerboard averages to half magenta.
        assertEquals(0xFF7C007C, drawn(ORE).get(0).argb());
        place("quantum_jar", pos.m_7495_());
        hold(ore);
        // The jar's vertex count is taken before the pack changes its geometry.
        int shipped = drawn(JAR).size();
        Files.createDirectories(pack.resolve("textures/item"));
        BufferedImage ingot = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        ingot.setRGB(0, 0, 0xFFC89664);
        // A one-pixel texture has only its own colour, which the ore must then take on.
        ImageIO.write(ingot, "png", pack.resolve("textures/item/sacrificial_ingot.png").toFile());
        Files.createDirectories(pack.resolve("geometry"));
        // The crystal geometry is copied over the jar's geometry in the pack, so after the reload
        // the jar's vertex count must change.
        Files.copy(Minecraft.open(Rensator.id("geometry/crystal.json")), pack.resolve("geometry/essentiacontainer.json"));
        Minecraft.m_91087_().reload();
        assertEquals(0xFFC89664, drawn(ORE).get(0).argb());
        assertNotEquals(shipped, drawn(JAR).size());
    }

    @Test
    void glassPaneAndCondensateAreDrawnTranslucent() {
        for (int z = -1; z <= 1; z++)
            set(pos.m_7918_(0, 0, z), List.of(TechFluids.BLOCK, TechRegistry.GLASS, TechRegistry.GLASS_PANE).get(z + 1).get());
        // For z of -1, 0 and 1 the corners fall at -1.5, -.5 and .5. Each must appear in the layer
        // named translucent and in neither of the other two checked layers.
        Launcher.tick(1);
        // A block's top face starts at its corner, relative to the camera: x - 2.5, y + 1, z - 0.5 here.
        for (RenderType layer : List.of(RenderType.m_110466_(), RenderType.m_110451_()))
            for (float z : new float[]{-1.5f, -.5f, .5f})
                assertEquals(layer.name().equals("translucent"), ClientHost.world(0).buffers.get(layer).vertices.stream()
                        .anyMatch(v -> v.x() == -2.5f && v.y() == 1 && v.z() == z));
    }
}
