// Stand-in for Minecraft's AbstractFurnaceBlockEntity: the real one cannot be had here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;

// Slots: 0 input, 1 fuel, 2 result.
public abstract class AbstractFurnaceBlockEntity extends BlockEntity implements Container {
    protected final NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.f_41583_);
    protected final RecipeType<? extends AbstractCookingRecipe> recipeType;
    protected int litTime, cookingProgress, cookingTotalTime;

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, RecipeType<? extends AbstractCookingRecipe> recipeType) { super(type, pos, state); this.recipeType = recipeType; }
    public int getContainerSize() { return items.size(); }
    public ItemStack m_8020_(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); m_6596_(); }

    @Override public void m_142466_(CompoundTag tag) {
        CompoundTag saved = tag.m_128469_("Items");
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.m_41712_(saved.m_128469_(String.valueOf(i))));
        litTime = tag.m_128451_("BurnTime");
        cookingProgress = tag.m_128451_("CookTime");
        cookingTotalTime = tag.m_128451_("CookTimeTotal");
    }
    @Override protected void m_183515_(CompoundTag tag) {
        CompoundTag saved = new CompoundTag();
        for (int i = 0; i < items.size(); i++) if (!items.get(i).m_41619_()) saved.m_128365_(String.valueOf(i), items.get(i).m_41739_(new CompoundTag()));
        tag.m_128365_("Items", saved);
        tag.m_128376_("BurnTime", (short) litTime);
        tag.m_128376_("CookTime", (short) cookingProgress);
        tag.m_128376_("CookTimeTotal", (short) cookingTotalTime);
    }
}
