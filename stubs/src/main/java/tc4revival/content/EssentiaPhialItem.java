// Stand-in for tc4revival's essentia phial: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

// An empty phial takes 8 of a vessel's aspect; a filled one pours in and keeps what did not fit.
public class EssentiaPhialItem extends Item implements StoredAspectItem {
    public EssentiaPhialItem() { super(new Item.Properties()); }

    @Override public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        if (!(context.m_43725_().m_7702_(context.m_8083_()) instanceof EssentiaVessel vessel) || !vessel.acceptsPhials()) return InteractionResult.PASS;
        if (context.m_43725_().f_46443_) return InteractionResult.SUCCESS;
        AspectAmounts held = storedAspects(stack);
        Aspect aspect = held.isEmpty() ? vessel.aspect() : held.aspects().get(0);
        int left = held.isEmpty() ? aspect != null && vessel.takeFromContainer(aspect, 8) ? 8 : 0
                : vessel.addToContainer(aspect, held.amount(aspect));
        if (left == held.amount(aspect)) return InteractionResult.SUCCESS;
        ItemStack result = new ItemStack(this);
        if (left > 0) StoredAspectItem.store(result, new AspectAmounts().add(aspect, left));
        stack.m_41774_(1);
        Player player = context.m_43723_();
        if (!player.m_36356_(result)) player.m_36176_(result, false);
        return InteractionResult.SUCCESS;
    }
}
