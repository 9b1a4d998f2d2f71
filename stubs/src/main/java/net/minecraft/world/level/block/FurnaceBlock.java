// Stand-in for Minecraft's furnace, blast furnace and smoker blocks: the real ones cannot be had here.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class FurnaceBlock extends BaseEntityBlock {
    private final Supplier<BlockEntityType<? extends AbstractFurnaceBlockEntity>> type;

    public FurnaceBlock(Supplier<BlockEntityType<? extends AbstractFurnaceBlockEntity>> type) {
        super(Properties.of().m_60978_(3.5F).m_60953_(s -> s.m_61143_(BlockStateProperties.f_61443_) ? 13 : 0));
        this.type = type;
        m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61443_, false));
    }
    /**
     * Only the lit flag is defined here; Minecraft's furnace blocks also carry a horizontal
     * facing.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(BlockStateProperties.f_61443_); }
    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return type.get().create(pos, state); }
    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : (l, pos, s, entity) -> ((AbstractFurnaceBlockEntity) entity).serverTick();
    }
}
