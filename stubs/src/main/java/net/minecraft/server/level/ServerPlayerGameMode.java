// Stand-in for Minecraft's ServerPlayerGameMode (a player's clicks and block breaking): the real one cannot be had here.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    // Forge's onItemUseFirst, then the block (skipped when sneaking with something in either hand), then the item.
    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        InteractionResult first = stack.m_41720_().onItemUseFirst(stack, new UseOnContext(level, player, hand, stack, hit));
        if (first != InteractionResult.PASS) return first;
        boolean holding = !player.m_21120_(InteractionHand.MAIN_HAND).m_41619_() || !player.m_21120_(InteractionHand.OFF_HAND).m_41619_();
        if (!player.m_6144_() || !holding) {
            InteractionResult used = level.m_8055_(hit.m_82425_()).m_60664_(level, player, hand, hit);
            if (used.consumesAction()) return used;
        }
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
    }

    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        // No item cooldown or spectator check here, unlike Minecraft's useItem.
        InteractionResultHolder<ItemStack> held = stack.m_41720_().m_7203_(level, player, hand);
        if (held.getObject() != stack) player.setItemInHand(hand, held.getObject());
        return held.getResult();
    }

    // Forge's onBlockStartBreak first (true cancels the break); the block entity is taken before removal so the drops can carry its data.
    public boolean m_9280_(BlockPos pos) {
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        if (held.m_41720_().onBlockStartBreak(held, pos, player)) return false;
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        if (state.m_60795_() || state.m_60800_(level, pos) < 0 && !player.m_7500_()) return false;
        BlockEntity entity = level.m_7702_(pos);
        boolean harvest = !player.m_7500_();
        if (!state.m_60734_().onDestroyedByPlayer(state, level, pos, player, harvest, Fluids.f_76191_.defaultFluidState())) return false;
        // Drops come straight from the block; unlike Minecraft, the held tool takes no wear, no
        // experience drops and no stats or hunger are counted.
        if (harvest && level instanceof ServerLevel server)
            Block.m_49874_(state, server, pos, entity, player, held).forEach(s -> Block.popResource(level, pos, s));
        return true;
    }
}
