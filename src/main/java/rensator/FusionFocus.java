/*
 * A wand focus that lifts an aura node out of the world into the focus's tag and later places it
 * somewhere else. startBreak adds the node's aspects to "nodeAspects" and records "nodeType" and
 * "nodeModifier". It refuses a node whose type or modifier differs from the one already held. cast
 * places an aura node block from that tag, spends the primal costs, configures the node and clears
 * the three keys. Both methods hand the edited focus back to the wand through attach.
 */
package rensator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.level.BlockEvent;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TCArcane;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.nodes.NodeApi;

public class FusionFocus extends WandFocusItem {
    @Override
    public int color(ItemStack focus) {
        return 0xFF5A20;
    }

    @Override
    public Map<Aspect, Integer> costs(ItemStack focus) {
        // Each primal costs 3000, in the catalog's order.
        LinkedHashMap<Aspect, Integer> costs = new LinkedHashMap<>();
        for (Aspect aspect : TCAspects.catalog().primals()) {
            costs.put(aspect, 3000);
        }
        return costs;
    }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        return List.of(FocusUpgrade.FRUGAL);
    }

    @Override
    public String sortingPrefix() {
        return "rensator_fusion";
    }

    @Override
    public boolean startBreak(ItemStack wand, BlockPos pos, Player player) {
        // Returns false only when the attached focus is not a FusionFocus or the block is not an
        // aura node; every other path, including the client side and refused breaks, returns true.
        ItemStack focus = attached(wand);
        if (!(focus.m_41720_() instanceof FusionFocus)
                || !(player.m_9236_().m_7702_(pos) instanceof AuraNodeBlockEntity node)) {
            return false;
        }
        if (player.m_9236_().f_46443_) {
            return true;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        // A denied permission or a cancelled break event leaves both the node and the tag
        // untouched.
        if (!level.m_7966_(player, pos) || !player.m_36204_(pos, Direction.UP, wand)
                || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player))) {
            return true;
        }
        var snapshot = NodeApi.snapshot(node);
        CompoundTag tag = focus.m_41784_();
        String type = snapshot.type().name();
        // A missing modifier is stored as an empty string, which cast turns back into null.
        String modifier = snapshot.modifier() == null ? "" : snapshot.modifier().name();
        if (tag.m_128441_("nodeType")
                && (!type.equals(tag.m_128461_("nodeType")) || !modifier.equals(tag.m_128461_("nodeModifier")))) {
            return true;
        }
        AspectAmounts amounts = AspectNbt.read(tag.m_128469_("nodeAspects"), TCAspects.catalog()).amounts();
        // Each aspect is capped so the held total stays at Short.MAX_VALUE; e.g. holding 32_000
        // and taking 1_000 adds only 767.
        for (var entry : snapshot.charge().unwrap().view().entrySet()) {
            amounts.add(entry.getKey(), Math.min(entry.getValue(),
                    Short.MAX_VALUE - amounts.amount(entry.getKey())));
        }
        CompoundTag aspects = new CompoundTag();
        AspectNbt.write(aspects, amounts);
        tag.m_128365_("nodeAspects", aspects);
        tag.m_128359_("nodeType", type);
        tag.m_128359_("nodeModifier", modifier);
        if (!level.m_7471_(pos, false)) {
            return true;
        }
        // The edited focus is written back to the wand only after the node block has been removed.
        attach(wand, focus);
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(
            ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult target) {
        ItemStack focus = attached(stack);
        // Nothing happens when the focus holds no node, the item is not a CastingWandItem, or
        // nothing was hit.
        if (!focus.m_41782_() || !focus.m_41783_().m_128441_("nodeType") || !(stack.m_41720_() instanceof CastingWandItem wand)
                || target == null) {
            return InteractionResultHolder.m_19098_(stack);
        }
        // Places into the hit block when m_247087_ holds, otherwise into the neighbour on the hit
        // face, which must be empty.
        BlockPos pos = level.m_8055_(target.m_82425_()).m_247087_() ? target.m_82425_() : target.m_82425_().m_121945_(target.m_82434_());
        // Checks loading, emptiness, height, border, permission and the costs before anything is
        // placed. This consumeForPlayer call differs from the one after placement only in its last
        // argument.
        if (!level.m_46805_(pos) || !pos.equals(target.m_82425_()) && !level.m_46859_(pos) || level.m_151570_(pos)
                || !level.m_6857_().m_61937_(pos) || !level.m_7966_(player, pos) || !player.m_36204_(pos, target.m_82434_(), stack)
                || !wand.consumeForPlayer(stack, player, costs(focus), false, false, false)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // The client reports success without placing anything.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
        if (ForgeEventFactory.onBlockPlace(player, snapshot, target.m_82434_())) {
            return InteractionResultHolder.m_19100_(stack);
        }
        CompoundTag tag = focus.m_41783_();
        AuraNodeType type;
        AuraNodeModifier modifier;
        try {
            type = AuraNodeType.valueOf(tag.m_128461_("nodeType"));
            // An unknown stored name fails the cast and leaves the tag as it was.
            modifier = tag.m_128461_("nodeModifier").isEmpty() ? null : AuraNodeModifier.valueOf(tag.m_128461_("nodeModifier"));
        } catch (IllegalArgumentException exception) {
            return InteractionResultHolder.m_19100_(stack);
        }
        AspectAmounts amounts = AspectNbt.read(tag.m_128469_("nodeAspects"), TCAspects.catalog()).amounts();
        // An empty aspect list places nothing.
        if (amounts.isEmpty()
                || !level.m_7731_(pos, TCArcane.AURA_NODE.get().m_49966_(), 3)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (level.m_7702_(pos) instanceof AuraNodeBlockEntity node) {
            // If the costs can no longer be paid, the freshly placed block is removed again.
            if (!wand.consumeForPlayer(stack, player, costs(focus), false, false, true)) {
                level.m_7471_(pos, false);
                return InteractionResultHolder.m_19100_(stack);
            }
            NodeApi.configure(node, AspectList.from(amounts), type, modifier, false);
            // Clearing the keys empties the focus, so it can take a node of any type next time.
            tag.m_128473_("nodeAspects");
            tag.m_128473_("nodeType");
            tag.m_128473_("nodeModifier");
            attach(stack, focus);
        }
        return InteractionResultHolder.m_19096_(stack);
    }
}
