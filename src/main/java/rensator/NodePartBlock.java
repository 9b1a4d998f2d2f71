/*
 * Provides the invisible, unbreakable filler block for the eight cells around a node fabricator.
 * Each state stores the machine's facing plus the part's column and row in the 3x3 frame, which is
 * enough to find the machine. Clicks, wand use and potency gem upgrades are forwarded to that
 * machine. A check scheduled every 20 ticks removes parts whose machine is gone.
 */
package rensator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import thaumcraft.api.wands.IWandable;

public class NodePartBlock extends Block implements IWandable {
	public static final DirectionProperty FACING=BlockStateProperties.f_61374_;
	/**
	 * Column 0..2 is the offset along the clockwise side plus one; row 0..2 is the height above
	 * the machine.
	 */
	public static final IntegerProperty COLUMN=IntegerProperty.m_61631_("column", 0, 2);
	public static final IntegerProperty ROW=IntegerProperty.m_61631_("row", 0, 2);

	public NodePartBlock() {
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(-1F, 3600000F).m_60955_().m_222994_());
		m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(COLUMN, 1).m_61124_(ROW, 0));
	}
	@Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING, COLUMN, ROW); }
	/**
	 * Inverts the placement offset: steps 1-column along the clockwise side, then row blocks down.
	 * Example: column 2, row 1 moves one step counter-clockwise and one down.
	 */
	public static BlockPos base(BlockPos pos, BlockState state) {
		return pos.m_5484_(state.m_61143_(FACING).m_122427_(), 1-state.m_61143_(COLUMN)).m_6625_(state.m_61143_(ROW));
	}
	@Override public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
	@Override public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
		// Starts the server-side check loop, repeating every 20 ticks.
		if (!level.f_46443_) level.m_186460_(pos, this, 20);
	}
	@Override public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		BlockPos base=base(pos, state);
		// Keeps checking while the machine's position is unloaded, or while it is still a
		// fabricator with the same facing; otherwise the part removes itself.
		if (!level.m_46805_(base)||(level.m_7702_(base) instanceof MachineEntity machine&&machine.kind==MachineKind.NODE_FABRICATOR&&machine.facing()==state.m_61143_(FACING))) level.m_186460_(pos, this, 20);
		else level.m_7471_(pos, false);
	}
	@Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		BlockPos base=base(pos, state);
		if (!level.m_46805_(base)||!(level.m_7702_(base) instanceof MachineEntity machine)) return InteractionResult.PASS;
		// A potency gem turns boost on once; the gem is used up on the server unless the player is
		// in creative mode.
		if (player.m_21120_(hand).m_150930_(TechRegistry.item("potency_gem"))&&!machine.boost) {
			if (!level.f_46443_) {
				MachineLogic.setBoost(machine, true, player);
				if (!player.m_7500_()) player.m_21120_(hand).m_41774_(1);
			}
			return InteractionResult.m_19078_(level.f_46443_);
		}
		// Other clicks act as if the machine block itself was used, with the hit position
		// redirected to it.
		return machine.m_58900_().m_60664_(level, player, hand, new BlockHitResult(hit.m_82450_(), hit.m_82434_(), base, hit.m_82436_()));
	}
	@Override public InteractionResult onWandUseFirst(ItemStack stack, UseOnContext context) {
		BlockPos base=base(context.m_8083_(), context.m_43725_().m_8055_(context.m_8083_()));
		if (!context.m_43725_().m_46805_(base)||!(context.m_43725_().m_7702_(base) instanceof MachineEntity machine)) return InteractionResult.PASS;
		// Only the server activates the machine; the client just reports success.
		if (!context.m_43725_().f_46443_) machine.activate(context.m_43723_());
		return InteractionResult.m_19078_(context.m_43725_().f_46443_);
	}
}
