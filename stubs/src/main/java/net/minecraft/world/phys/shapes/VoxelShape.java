// Stand-in for Minecraft's VoxelShape (one box in block units): the real one cannot be had here.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public abstract class VoxelShape {
    private final AABB bounds;

    protected VoxelShape(AABB bounds) { this.bounds = bounds; }
    public AABB bounds() { return bounds; }
}
