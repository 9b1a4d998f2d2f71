// Stand-in for Forge's ForgeFlowingFluid: the real one cannot be had here.
package net.minecraftforge.fluids;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

public abstract class ForgeFlowingFluid extends FlowingFluid {
    private final Supplier<? extends FluidType> type;
    private final Supplier<? extends Item> bucket;

    protected ForgeFlowingFluid(Properties properties) { type = properties.type; bucket = properties.bucket; }

    public FluidType getFluidType() { return type.get(); }
    public Item getBucket() { return bucket == null ? null : bucket.get(); }

    public static class Source extends ForgeFlowingFluid { public Source(Properties properties) { super(properties); } }
    public static class Flowing extends ForgeFlowingFluid { public Flowing(Properties properties) { super(properties); } }

    public static class Properties {
        private final Supplier<? extends FluidType> type;
        private Supplier<? extends Item> bucket;

        /**
         * still and flowing are ignored here, unlike Forge, which keeps them for getSource and
         * getFlowing.
         */
        public Properties(Supplier<? extends FluidType> type, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) { this.type = type; }
        /**
         * The block is dropped here, unlike Forge, which keeps it to build the legacy block.
         */
        public Properties block(Supplier<? extends LiquidBlock> block) { return this; }
        public Properties bucket(Supplier<? extends Item> bucket) { this.bucket = bucket; return this; }
    }
}
