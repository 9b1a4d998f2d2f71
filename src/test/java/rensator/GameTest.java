/*
 * Shared base for the game tests. launch boots the game once into a new temporary folder and keeps
 * the player and server level in static fields. The static helpers all act through that player and
 * level: they hold items, right-click block faces, set blocks, spawn entities, place machines from
 * their items and find item drops. freshSpot and its counter give each test its own ground, 20
 * blocks apart.
 */
package rensator;

import java.io.IOException;
import java.nio.file.*;
import java.util.List;

import host.Launcher;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;

/** Boots the game in a fresh game folder and does what a player does in the tests. */
abstract class GameTest {
    static Path gameDir;
    static ServerPlayer player;
    static ServerLevel level;

    /** Boots once per JVM; config lines, if any, go into config/rensator-common.toml. */
    static void launch(String... config) throws IOException {
        // A new temporary folder is made on every call; its path is passed on through the
        // rensator.gameDir system property.
        gameDir = Files.createTempDirectory("rensator");
        if (config.length > 0)
            Files.writeString(Files.createDirectories(gameDir.resolve("config")).resolve("rensator-common.toml"), String.join("\n", config) + "\n");
        System.setProperty("rensator.gameDir", gameDir.toString());
        Launcher.boot();
        player = Launcher.player();
        level = (ServerLevel) player.m_9236_();
    }

    /** As launch, with only these mods (comma-separated) of the optional ones. */
    static void launchWithMods(String mods, String... config) throws IOException {
        // The property is set before launch so that Launcher.boot sees the mod list.
        System.setProperty("rensator.mods", mods);
        launch(config);
    }

    /** Moves the player 2.5 blocks east of at, at height 64. */
    static void standEastOf(BlockPos at) { player.m_6034_(at.m_123341_() + 2.5, 64, at.m_123343_() + .5); }

    /**
     * Shared by every class in the JVM; it starts at 0, so the first spot is at x = 20.
     */
    static int spots;

    /** A fresh spot 20 blocks on from the last, with the player east of it and an iron block below to place against. */
    static BlockPos freshSpot() {
        BlockPos at = new BlockPos(spots += 20, 64, 0);
        standEastOf(at);
        set(at.m_7495_(), Blocks.f_50075_);
        return at;
    }

    /**
     * Returns the same stack so callers can watch its count change.
     */
    static ItemStack hold(ItemStack stack) { player.setItemInHand(InteractionHand.MAIN_HAND, stack); return stack; }

    static ItemStack item(String id) { return new ItemStack(TechRegistry.item(id)); }

    /** Uses the held item on the face of the block at. */
    static void click(BlockPos at, Direction face) {
        // Uses whatever is already in the main hand, hitting the exact centre of the block on the
        // given face.
        player.f_8941_.m_7179_(player, level, player.m_21120_(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(at), face, at, false));
    }

    /** Holds the stack and right-clicks the top of the block at. */
    static void click(BlockPos at, ItemStack held) {
        hold(held);
        // Unlike the other click, this puts the stack in hand first and always hits the top face.
        player.f_8941_.m_7179_(player, level, held, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(at), Direction.UP, at, false));
    }

    static void set(BlockPos at, Block block) { level.m_7731_(at, block.m_49966_(), 3); }

    /** Adds the entity standing on the middle of the block at. */
    static <T extends Entity> T spawn(T e, BlockPos at) { e.m_6034_(at.m_123341_() + .5, at.m_123342_(), at.m_123343_() + .5); level.m_7967_(e); return e; }

    /**
     * Returns null when there is no block entity; any other block entity type throws
     * ClassCastException.
     */
    static MachineEntity machine(BlockPos at) { return (MachineEntity) level.m_7702_(at); }

    /** Places the machine from its item on an iron block below at. */
    static MachineEntity place(MachineKind kind, BlockPos at) {
        set(at.m_7495_(), Blocks.f_50075_);
        // Clicks the top of the iron block with the machine item.
        click(at.m_7495_(), item(kind.id()));
        return machine(at);
    }

    /** Item entities within reach blocks of the block at. */
    static List<ItemEntity> drops(BlockPos at, double reach) { return level.m_45976_(ItemEntity.class, new AABB(at).m_82400_(reach)); }
}
