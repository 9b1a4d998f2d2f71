// Stand-in for Forge's IClientFluidTypeExtensions: the real one cannot be had here.
package net.minecraftforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.ForgeFlowingFluid;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {};

    /**
     * Vanilla water and lava get DEFAULT and so null textures here, while Forge gives them their
     * own.
     */
    static IClientFluidTypeExtensions of(Fluid fluid) { return fluid instanceof ForgeFlowingFluid f ? f.getFluidType().getRenderPropertiesInternal() : DEFAULT; }

    default ResourceLocation getStillTexture() { return null; }
    default ResourceLocation getFlowingTexture() { return null; }
    default int getTintColor() { return 0xFFFFFFFF; }
    default int getTintColor(FluidStack stack) { return getTintColor(); }
    default ResourceLocation getStillTexture(FluidStack stack) { return getStillTexture(); }
}
