// Stand-in for Minecraft's WorldgenRandom: the real one cannot be had here.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.util.RandomSource;

public class WorldgenRandom extends Random implements RandomSource {
    public WorldgenRandom(long seed) { super(seed); }
    public static RandomSource m_224681_(int x, int z, long seed, long salt) {
        return new WorldgenRandom(seed + (long) (x * x * 4987142) + (long) (x * 5947611) + (long) (z * z) * 4392871L + (long) (z * 389711) ^ salt);
    }
}
