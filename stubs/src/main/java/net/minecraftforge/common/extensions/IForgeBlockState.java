// Stand-in for Forge's IForgeBlockState: the real one cannot be had here.
package net.minecraftforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

public interface IForgeBlockState {
    default ItemStack getCloneItemStack(HitResult target, BlockGetter level, BlockPos pos, Player player) {
        BlockState self = (BlockState) this;
        // Drops target and player; Forge passes both to the block.
        return self.m_60734_().getCloneItemStack(level, pos, self);
    }
}
