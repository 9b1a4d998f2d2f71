// Stand-in for Minecraft's NetherWartBlock (plantable, not bonemealable): the real one cannot be had here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.IPlantable;

public class NetherWartBlock extends Block implements IPlantable {
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 3);

    public NetherWartBlock(Properties properties) { super(properties.randomTicks()); }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(AGE); }
    @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Ages on every random tick here; Minecraft's nether wart ages on only about one in ten.
        if (state.m_61143_(AGE) < 3) level.m_7731_(pos, state.m_61124_(AGE, state.m_61143_(AGE) + 1), 2);
    }
}
