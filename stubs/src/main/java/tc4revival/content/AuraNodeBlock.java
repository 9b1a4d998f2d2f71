// Stand-in for tc4revival's aura node block: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class AuraNodeBlock extends BaseEntityBlock {
    public AuraNodeBlock() { super(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_).m_60955_()); }
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new AuraNodeBlockEntity(pos, state); }
}
