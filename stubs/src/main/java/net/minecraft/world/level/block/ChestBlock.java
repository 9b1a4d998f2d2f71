// Stand-in for Minecraft's chest block: the real one cannot be had here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlock extends BaseEntityBlock {
    /**
     * The render shape stays INVISIBLE from BaseEntityBlock, while Minecraft's chest uses
     * ENTITYBLOCK_ANIMATED.
     */
    public ChestBlock() { super(Properties.of().m_60978_(2.5F)); }
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
}
