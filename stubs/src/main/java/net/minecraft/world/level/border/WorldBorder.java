// Stand-in for Minecraft's WorldBorder: the real one cannot be had here.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    /**
     * The border is fixed at this size here; Minecraft's can be resized.
     */
    private static final int HALF = 29999984;

    public boolean m_61937_(BlockPos p) { return p.m_123341_() >= -HALF && p.m_123341_() < HALF && p.m_123343_() >= -HALF && p.m_123343_() < HALF; }
    public boolean isWithinBounds(BlockPos p) { return m_61937_(p); }
}
