/*
 * One block class serves every MachineKind: the kind given to the constructor picks the placement
 * check, shape, redstone output and special clicks. The MachineEntity at the position holds
 * contents, owner, mode and state, ticks on the server and does most of the work. Placement,
 * removal, player use and wand use each look that entity up from the level and hand off to it,
 * NodeStructure or MachineLogic. The entity's dropped flag is shared by m_49635_,
 * onDestroyedByPlayer and m_6810_, so contents either travel inside the dropped item or are
 * spilled, not both.
 */
package rensator;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import thaumcraft.api.wands.IWandable;

/** Machine block whose behaviour is chosen by its kind and carried out by its block entity. */
public class MachineBlock extends BaseEntityBlock implements IWandable {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    /**
     * Besides the state itself, ACTIVE feeds the per-state function in the constructor, which
     * yields 10 while it is set and 0 otherwise.
     */
    public static final BooleanProperty ACTIVE = BlockStateProperties.f_61443_;
    public static final BooleanProperty REVERSED = BooleanProperty.m_61465_("reversed");

    /**
     * Fixed at construction; every kind-dependent branch in this class reads it, so one block
     * instance behaves as exactly one machine type.
     */
    public final MachineKind kind;

    public MachineBlock(MachineKind kind) {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(3.5F, 12.0F).m_60955_().m_60953_(s -> s.m_61143_(ACTIVE) ? 10 : 0));
        this.kind = kind;
        // Default state faces NORTH with ACTIVE and REVERSED off; the placement method below only
        // changes FACING.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(ACTIVE, false).m_61124_(REVERSED, false));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // All three properties must be declared here, because the state setters in the constructor
        // and in placement only accept declared properties.
        builder.m_61104_(FACING, ACTIVE, REVERSED);
    }

    @Override public BlockState m_5573_(BlockPlaceContext context) {
        // The machine faces the reverse of the direction the context reports.
        Direction facing = context.m_8125_().m_122424_();
        // A fabricator also needs free room for its structure in that facing; returning null gives
        // no state, so the block is not placed at all.
        if (kind == MachineKind.NODE_FABRICATOR && !NodeStructure.room(context.m_43725_(), context.m_8083_(), facing)) return null;
        return m_49966_().m_61124_(FACING, facing);
    }

    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return MachineEntity.create(pos, state); }

    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the side where f_46443_ is set; on the other side the entity's tick() runs
        // only for the TechRegistry.MACHINE type.
        return level.f_46443_ ? null : m_152132_(type, TechRegistry.MACHINE.get(),
                (level0, pos, state0, entity) -> entity.tick());
    }

    @Override public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (level.m_7702_(pos) instanceof MachineEntity machine) {
            // The placer can be null, and an owner already set on the entity is kept; only an
            // unowned machine takes the placer's id.
            if (placer != null && machine.owner == null) machine.owner = placer.m_20148_();
            machine.changed();
            // Fabricator setup runs after placement; if NodeStructure.create fails, the block is
            // removed again at once, passing true and the placer.
            if (!level.f_46443_ && kind == MachineKind.NODE_FABRICATOR && !NodeStructure.create(machine))
                level.m_46953_(pos, true, placer);
        }
    }

    @Override public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Only a real block change counts, not a state change of this same block; the fabricator's
        // structure is cleared using the facing of the old state.
        if (!state.m_60713_(newState.m_60734_()) && kind == MachineKind.NODE_FABRICATOR)
            NodeStructure.clear(level, pos, state.m_61143_(FACING));
        // A machine that leaves any other way than as its own item spills what it holds.
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_ && level.m_7702_(pos) instanceof MachineEntity machine
                && !machine.dropped) machine.dropContents();
        // The parent call comes last so the entity is still reachable for the cleanup and spill
        // above.
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Override public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        // Harvested, the machine leaves as its item, which already carries its contents; a creative break spills them.
        if (willHarvest && level.m_7702_(pos) instanceof MachineEntity machine) machine.dropped = true;
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }

    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // Any position without a MachineEntity is ignored so other handlers can act.
        if (!(level.m_7702_(pos) instanceof MachineEntity machine)) return InteractionResult.PASS;
        ItemStack stack = player.m_21120_(hand);
        // Sneaking with an empty hand on a catalyst triggers it instead of opening the screen;
        // activation runs only where f_46443_ is false, while both sides return the same sided
        // result.
        if (kind.catalyst() && player.m_6144_() && stack.m_41619_()) {
            if (!level.f_46443_) machine.activate(player);
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Tech items are left to their own use handling.
        if (stack.m_41720_() instanceof TechItem) return InteractionResult.PASS;
        if (kind == MachineKind.ESSENTIA_FUSOR && hit.m_82434_() == Direction.UP) {
            // Pick the edge slot from where the top face was hit.
            double x = hit.m_82450_().f_82479_ - pos.m_123341_(), z = hit.m_82450_().f_82481_ - pos.m_123343_();
            // The top face is split into thirds: each edge's middle third selects that side, and
            // the centre and the four corners select nothing. Example: a hit at x 0.5, z 0.1 gives
            // NORTH; x 0.5, z 0.5 gives null and falls through to the generic handling below.
            Direction side = z < .33 && x > .33 && x < .66 ? Direction.NORTH : z > .66 && x > .33 && x < .66 ? Direction.SOUTH :
                    x < .33 && z > .33 && z < .66 ? Direction.WEST : x > .66 && z > .33 && z < .66 ? Direction.EAST : null;
            if (side != null && MachineLogic.fusorInteract(machine, player, hand, side))
                return InteractionResult.m_19078_(level.f_46443_);
        }
        // Anything the entity consumes, such as an item use, ends the click before the screen
        // opens.
        if (machine.interact(player, hand, hit.m_82434_())) return InteractionResult.m_19078_(level.f_46443_);
        if (!level.f_46443_ && kind == MachineKind.SANGUINE_INFUSER && machine.owner == null) {
            // An unowned infuser is bound to the first player who opens it.
            machine.owner = player.m_20148_(); machine.changed();
        }
        // The position sent along is what the MachineMenu constructor taking a BlockPos resolves
        // back into the entity.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) NetworkHooks.openScreen(serverPlayer, machine, pos);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override public InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context) {
        if (!(context.m_43725_().m_7702_(context.m_8083_()) instanceof MachineEntity machine)) return InteractionResult.PASS;
        // A sneaking player's wand turns a fabricator and its frame a quarter turn instead.
        Player player = context.m_43723_();
        // Every other wand use activates the machine, on the server only; player may be null here
        // and is passed to activate as is.
        if (!context.m_43725_().f_46443_ && kind == MachineKind.NODE_FABRICATOR && player != null && player.m_6144_()) NodeStructure.rotate(machine, player);
        else if (!context.m_43725_().f_46443_) machine.activate(player);
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    @Override public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // One item of this block is always the single drop, whatever the kind.
        ItemStack drop = new ItemStack(this);
        // The entity from the loot context saves its data into the item and is marked dropped, so
        // removal afterwards does not spill the same contents.
        if (builder.m_287159_(LootContextParams.f_81462_) instanceof MachineEntity machine) { machine.m_187476_(drop); machine.dropped = true; }
        return List.of(drop);
    }

    /**
     * Only the two coil kinds are redstone sources; every other kind gives no signal.
     */
    @Override public boolean m_7899_(BlockState state) { return kind == MachineKind.ITEM_COIL || kind == MachineKind.ESSENTIA_COIL; }
    @Override public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
        // Full strength 15 on every side while the coil is boosted and its state tag has
        // coilSignal set, otherwise 0.
        return level.m_7702_(pos) instanceof MachineEntity machine && machine.boost && machine.state.m_128471_("coilSignal") ? 15 : 0;
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Shapes are in sixteenths of a block, for example 2 to 14 leaves a 2-pixel margin on each
        // side of the reservoir.
        if (kind == MachineKind.ESSENTIA_RESERVOIR) return m_49796_(2, 2, 2, 14, 14, 14);
        if (kind.jar()) return m_49796_(3, 0, 3, 13, 12, 13);
        if (kind == MachineKind.ESSENTIA_FUSOR) return m_49796_(0, 0, 0, 16, 12, 16);
        if (kind.crystal()) {
            int count = 0;
            // Counts crystal machines directly below, stopping at the first block that is not one
            // and looking at most two down.
            for (int i = 1; i <= 2; i++) {
                if (level.m_8055_(pos.m_6625_(i)).m_60734_() instanceof MachineBlock lower && lower.kind.crystal()) count++;
                else break;
            }
            // More crystals below make a thinner column. Example: one crystal below, then a
            // non-crystal, gives count 1, inset 4, so the box runs 4 to 12 on x and z at full
            // height.
            int inset = count == 0 ? 0 : count == 1 ? 4 : 6;
            return m_49796_(inset, 0, inset, 16 - inset, 16, 16 - inset);
        }
        return Shapes.m_83144_();
    }

    /**
     * Only FACING turns; ACTIVE and REVERSED are kept.
     */
    @Override public BlockState m_6843_(BlockState state, Rotation rotation) { return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING))); }
    /**
     * Mirroring is turned into a rotation derived from the current facing and then applied through
     * the rotation method above.
     */
    @Override public BlockState m_6943_(BlockState state, Mirror mirror) { return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING))); }
}
