// Stand-in for Minecraft's Shapes: the real one cannot be had here.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {}
    private static final VoxelShape BLOCK = create(new AABB(0, 0, 0, 1, 1, 1));

    public static VoxelShape m_83144_() { return BLOCK; }
    public static VoxelShape create(AABB box) { return new VoxelShape(box) {}; }
}
