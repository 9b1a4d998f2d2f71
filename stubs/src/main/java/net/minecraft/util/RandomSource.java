// Stand-in for Minecraft's RandomSource: the real one cannot be had here.
package net.minecraft.util;

import java.util.Random;

import net.minecraft.world.level.levelgen.WorldgenRandom;

public interface RandomSource {
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    double nextDouble();
    float nextFloat();
    default int m_188503_(int bound) { return nextInt(bound); }
    default long m_188505_() { return nextLong(); }
    default boolean m_188499_() { return nextBoolean(); }
    default double m_188500_() { return nextDouble(); }
    default float m_188501_() { return nextFloat(); }
    /**
     * Seeds from java.util.Random, not Minecraft's unique-seed generator.
     */
    static RandomSource create() { return new WorldgenRandom(new Random().nextLong()); }
}
