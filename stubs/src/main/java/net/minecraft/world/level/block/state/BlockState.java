// Stand-in for Minecraft's BlockState: the real one cannot be had here.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.extensions.IForgeBlockState;

public class BlockState extends BlockBehaviour.BlockStateBase implements IForgeBlockState {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
    private BlockBehaviour.Properties props() { return owner.properties; }
    public Block m_60734_() { return owner; }
    public boolean m_60713_(Block block) { return owner == block; }
    public boolean m_60795_() { return props().air; }
    public boolean m_247087_() { return props().replaceable; }
    public boolean m_60823_() { return props().randomTicks; }
    public int m_60791_() { return props().light.applyAsInt(this); }
    public int getLightEmission() { return m_60791_(); }
    public float m_60800_(BlockGetter level, BlockPos pos) { return props().destroyTime; }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return m_60800_(level, pos); }
    /**
     * Always the fluid's default state here, whatever the block state, unlike Minecraft's liquid
     * block, which picks the state from its level.
     */
    public FluidState m_60819_() { return (owner instanceof LiquidBlock liquid ? liquid.getFluid() : Fluids.f_76191_).defaultFluidState(); }
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) { return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit); }
    public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(this, level, pos, random); }
}
