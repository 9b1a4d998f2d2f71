// Stand-in for Minecraft's CropBlock (wheat; Forge makes it IPlantable): the real one cannot be had here.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraftforge.common.IPlantable;

public class CropBlock extends Block implements BonemealableBlock, IPlantable {
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 7);

    public CropBlock(Properties properties) { super(properties.randomTicks()); }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(AGE); }
    private static void grow(ServerLevel level, BlockPos pos, BlockState state, int by) { level.m_7731_(pos, state.m_61124_(AGE, Math.min(7, state.m_61143_(AGE) + by)), 2); }
    /**
     * Grows one stage on every random tick here, unlike Minecraft's crop, which also needs enough
     * light and passes a chance based on the soil around it.
     */
    @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { grow(level, pos, state, 1); }
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean clientSide) { return state.m_61143_(AGE) < 7; }
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { grow(level, pos, state, 2 + random.m_188503_(4)); }
    // Ripe wheat gives its crop and two seeds, young wheat only its seed (the clone stack).
    @Override public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        // Fixed drops here, where Minecraft rolls wheat's loot table, so a ripe crop there gives a
        // random number of seeds.
        return state.m_61143_(AGE) < 7 ? List.of(new ItemStack(this)) : List.of(new ItemStack(Items.WHEAT), new ItemStack(this, 2));
    }
}
