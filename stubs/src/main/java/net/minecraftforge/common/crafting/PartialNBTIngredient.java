// Stand-in for Forge's PartialNBTIngredient: the real one cannot be had here.
package net.minecraftforge.common.crafting;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class PartialNBTIngredient extends Ingredient {
    private final CompoundTag nbt;

    private PartialNBTIngredient(ItemLike item, CompoundTag nbt) { super(item); this.nbt = nbt.m_6426_(); }

    public static PartialNBTIngredient of(ItemLike item, CompoundTag nbt) { return new PartialNBTIngredient(item, nbt); }

    // Matches when the stack's tag holds every key of nbt with an equal value; other keys are ignored.
    @Override public boolean test(ItemStack stack) {
        if (!super.test(stack) || !stack.hasTag()) return false;
        CompoundTag part = stack.getTag().m_6426_();
        // Only top-level extra keys are dropped, so nested tags must match exactly, unlike Forge's
        // recursive partial match.
        new ArrayList<>(part.m_128431_()).stream().filter(k -> !nbt.m_128441_(k)).forEach(part::m_128473_);
        return part.equals(nbt);
    }
}
