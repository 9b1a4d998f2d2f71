// Stand-in for Forge's FluidUtil: the real one cannot be had here.
package net.minecraftforge.fluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.registries.ForgeRegistries;

public final class FluidUtil {
    private FluidUtil() {}

    // Buckets only: an empty bucket takes 1000 from the handler, a filled one (of a Forge fluid) pours 1000 in.
    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, Level level, BlockPos pos, Direction side) {
        BlockEntity entity = level.m_7702_(pos);
        IFluidHandler handler = entity == null ? null : entity.getCapability(ForgeCapabilities.FLUID_HANDLER, side).resolve().orElse(null);
        ItemStack held = player.m_21120_(hand);
        if (handler == null || held.m_41619_()) return false;
        if (held.m_41720_() == Items.f_42446_) {
            FluidStack out = handler.drain(1000, FluidAction.SIMULATE);
            // Only a ForgeFlowingFluid yields a bucket here, so draining water or lava fails,
            // unlike Forge, which fills vanilla buckets too.
            Item bucket = out.getFluid() instanceof ForgeFlowingFluid f ? f.getBucket() : null;
            if (out.getAmount() < 1000 || bucket == null) return false;
            // No fill or empty sound is played, unlike Forge.
            if (!level.f_46443_) { handler.drain(1000, FluidAction.EXECUTE); give(player, held, new ItemStack(bucket)); }
            return true;
        }
        Fluid fluid = null;
        for (Fluid f : ForgeRegistries.FLUIDS) if (f instanceof ForgeFlowingFluid.Source s && s.getBucket() == held.m_41720_()) fluid = f;
        if (fluid == null || handler.fill(new FluidStack(fluid, 1000), FluidAction.SIMULATE) < 1000) return false;
        if (!level.f_46443_) { handler.fill(new FluidStack(fluid, 1000), FluidAction.EXECUTE); give(player, held, new ItemStack(Items.f_42446_)); }
        return true;
    }

    private static void give(Player player, ItemStack held, ItemStack result) {
        if (player.m_7500_()) return;
        held.m_41774_(1);
        if (!player.m_36356_(result)) player.m_36176_(result, false);
    }
}
