// Stand-in for tc4revival's biome changer: the real one cannot be had here.
package tc4revival.content;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

public final class WorldBiomeChanges {
    public static void changeColumns(ServerLevel level, List<BlockPos> columns, ResourceKey<Biome> biome) {
        columns.forEach(pos -> level.setBiome(pos, level.m_9598_().m_175515_(Registries.f_256952_).m_203636_(biome).orElseThrow()));
    }
    private WorldBiomeChanges() {}
}
