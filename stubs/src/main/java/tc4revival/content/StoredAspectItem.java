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
    static ItemStack store(ItemStack stack, AspectAmounts amounts) {
        CompoundTag tag = new CompoundTag();
        AspectNbt.write(tag, amounts);
        stack.m_41784_().m_128365_("Aspects", tag);
        return stack;
    }
}
