// Stand-in for tc4revival's biome changer: the real one cannot be had here.
package tc4revival.content;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

public final class WorldBiomeChanges {
    // The stand-in level keeps no per-column biomes yet; the transmuter's issue adds that storage.
    public static void changeColumns(ServerLevel level, List<BlockPos> columns, ResourceKey<Biome> biome) {
        throw new UnsupportedOperationException("The host level cannot change biomes yet");
    }
    private WorldBiomeChanges() {}
}
