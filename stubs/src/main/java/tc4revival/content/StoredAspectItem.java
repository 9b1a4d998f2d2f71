// Stand-in for tc4revival's aspect-holding item: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public interface StoredAspectItem {
    default AspectAmounts storedAspects(ItemStack stack) {
        return AspectNbt.read(stack.m_41782_() ? stack.m_41783_().m_128469_("Aspects") : new CompoundTag(), TCAspects.catalog()).amounts();
    }
}
