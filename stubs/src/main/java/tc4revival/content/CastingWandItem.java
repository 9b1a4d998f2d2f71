// Stand-in for tc4revival's casting wand: the real one cannot be had here.
package tc4revival.content;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.wands.IWandable;

// NBT: "rod", "cap", "sceptre", "vis" (amount per primal), "focus" (the attached focus stack).
public class CastingWandItem extends Item {
    public CastingWandItem() { super(new Item.Properties().m_41487_(1)); }

    public ItemStack make(String rod, String cap, boolean sceptre) {
        ItemStack stack = new ItemStack(this);
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("rod", rod);
        tag.m_128359_("cap", cap);
        tag.m_128379_("sceptre", sceptre);
        return stack;
    }
    private static CompoundTag tag(ItemStack stack) { return stack.m_41782_() ? stack.m_41783_() : new CompoundTag(); }
    protected String rod(ItemStack stack) { return tag(stack).m_128461_("rod"); }
    public boolean sceptre(ItemStack stack) { return tag(stack).m_128471_("sceptre"); }
    public int capacity(ItemStack stack) { int c = ThaumcraftApi.rodCapacity(rod(stack)); return sceptre(stack) ? c * 3 / 2 : c; }
    public AspectAmounts vis(ItemStack stack) { return AspectNbt.read(tag(stack).m_128469_("vis"), TCAspects.catalog()).amounts(); }
    private static void setVis(ItemStack stack, AspectAmounts vis) {
        CompoundTag tag = new CompoundTag();
        AspectNbt.write(tag, vis);
        stack.m_41784_().m_128365_("vis", tag);
    }
    public int addVis(ItemStack stack, Aspect primal, int amount) {
        AspectAmounts vis = vis(stack);
        int added = Math.max(0, Math.min(amount, capacity(stack) - vis.amount(primal)));
        setVis(stack, vis.add(primal, added));
        return added;
    }
    public boolean consumeForPlayer(ItemStack stack, Player player, Map<Aspect, Integer> cost, boolean crafting, boolean ignoreDiscount, boolean apply) {
        AspectAmounts vis = vis(stack);
        if (cost.entrySet().stream().anyMatch(e -> vis.amount(e.getKey()) < e.getValue())) return false;
        if (apply) {
            cost.forEach(vis::remove);
            setVis(stack, vis);
        }
        return true;
    }

    // Forge item hooks: the host calls them before block use and at the start of a block break.
    @Override public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        return context.m_43725_().m_8055_(context.m_8083_()).m_60734_() instanceof IWandable wandable
                ? wandable.onWandUseFirst(stack, context) : InteractionResult.PASS;
    }
    @Override public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, Player player) {
        return WandFocusItem.attached(stack).m_41720_() instanceof WandFocusItem focus && focus.startBreak(stack, pos, player);
    }
    @Override public InteractionResult m_6225_(UseOnContext context) {
        return WandFocusItem.attached(context.m_43722_()).m_41720_() instanceof WandFocusItem focus ? focus.cast(context.m_43722_(), context.m_43725_(), context.m_43723_(),
                context.getHand(), new BlockHitResult(Vec3.m_82512_(context.m_8083_()), context.m_43719_(), context.m_8083_(), false)).getResult() : InteractionResult.PASS;
    }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        return WandFocusItem.attached(stack).m_41720_() instanceof WandFocusItem focus
                ? focus.cast(stack, level, player, hand, null) : super.m_7203_(level, player, hand);
    }
}
