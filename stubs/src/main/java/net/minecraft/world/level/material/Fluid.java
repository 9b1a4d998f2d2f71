// Stand-in for Minecraft's Fluid: the real one cannot be had here.
package net.minecraft.world.level.material;

public abstract class Fluid {
    private final FluidState state = new FluidState(this);

    public FluidState defaultFluidState() { return state; }
}
