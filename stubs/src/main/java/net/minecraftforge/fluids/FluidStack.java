// Stand-in for Forge's FluidStack: the real one cannot be had here.
package net.minecraftforge.fluids;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }

    public final Fluid getFluid() { return isEmpty() ? Fluids.f_76191_ : fluid; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public void setAmount(int amount) { if (this == EMPTY) throw new IllegalStateException("EMPTY is immutable"); this.amount = amount; }
    public boolean isEmpty() { return amount <= 0 || fluid == null || fluid == Fluids.f_76191_; }
    public FluidStack copy() { return new FluidStack(getFluid(), getAmount()); }

    /**
     * No extra tag is kept or written, unlike Forge, which saves one under Tag.
     */
    public CompoundTag writeToNBT(CompoundTag tag) {
        tag.m_128359_("FluidName", String.valueOf(ForgeRegistries.FLUIDS.getKey(getFluid())));
        tag.m_128405_("Amount", getAmount());
        return tag;
    }

    public static FluidStack loadFluidStackFromNBT(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.tryParse(tag.m_128461_("FluidName"));
        FluidStack stack = id == null ? EMPTY : new FluidStack(ForgeRegistries.FLUIDS.getValue(id), tag.m_128451_("Amount"));
        return stack.isEmpty() ? EMPTY : stack;
    }
}
