// Stand-in for Minecraft's FlowingFluid: the real one cannot be had here.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {}
