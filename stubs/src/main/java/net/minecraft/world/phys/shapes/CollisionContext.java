// Stand-in for Minecraft's CollisionContext: the real one cannot be had here.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {}
