// Stand-in for Minecraft's AbstractFurnaceBlockEntity: the real one cannot be had here.
package net.minecraft.world.level.block.entity;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

// Slots: 0 input, 1 fuel, 2 result.
public abstract class AbstractFurnaceBlockEntity extends BlockEntity implements Container {
    protected final NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.f_41583_);
    protected final RecipeType<? extends AbstractCookingRecipe> recipeType;
    protected int litTime, cookingProgress, cookingTotalTime;

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, RecipeType<? extends AbstractCookingRecipe> recipeType) { super(type, pos, state); this.recipeType = recipeType; }
    public int getContainerSize() { return items.size(); }
    public ItemStack m_8020_(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) {
        boolean same = slot == 0 && ItemStack.m_150942_(stack, items.get(0));
        items.set(slot, stack);
        if (slot == 0 && !same) { cookingProgress = 0; cookingTotalTime = recipe().map(AbstractCookingRecipe::m_43753_).orElse(200); }
        m_6596_();
    }
    /**
     * Coal is the only fuel here; Minecraft's fuel table lists many more items, and Forge lets an
     * item set its own burn time.
     */
    public static Map<Item, Integer> getFuel() { return Map.of(Items.COAL, 1600); }
    protected int getBurnDuration(ItemStack fuel) { return getFuel().getOrDefault(fuel.m_41720_(), 0); }
    private Optional<? extends AbstractCookingRecipe> recipe() { return f_58857_ == null ? Optional.empty() : f_58857_.m_7465_().m_44015_(recipeType, this, f_58857_); }

    public void serverTick() {
        boolean wasLit = litTime > 0;
        if (litTime > 0) litTime--;
        ItemStack input = items.get(0), fuel = items.get(1), result = items.get(2);
        if (litTime > 0 || !input.m_41619_() && !fuel.m_41619_()) {
            ItemStack out = input.m_41619_() ? ItemStack.f_41583_ : recipe().map(r -> r.m_8043_(f_58857_.m_9598_())).orElse(ItemStack.f_41583_);
            boolean fits = !out.m_41619_() && (result.m_41619_() || ItemStack.m_150942_(out, result) && result.m_41613_() + out.m_41613_() <= result.m_41741_());
            if (litTime == 0 && fits && getBurnDuration(fuel) > 0) { litTime = getBurnDuration(fuel); fuel.m_41774_(1); }
            if (litTime > 0 && fits) {
                if (++cookingProgress == cookingTotalTime) {
                    cookingProgress = 0;
                    cookingTotalTime = recipe().get().m_43753_();
                    // No experience is recorded for the finished recipe here, unlike Minecraft's
                    // furnace.
                    if (result.m_41619_()) items.set(2, out.m_41777_()); else result.grow(out.m_41613_());
                    input.m_41774_(1);
                }
            } else cookingProgress = 0;
            m_6596_();
        } else if (cookingProgress > 0) cookingProgress = Math.max(0, cookingProgress - 2);
        if (wasLit != litTime > 0) f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(BlockStateProperties.f_61443_, litTime > 0), 3);
    }

    @Override public void m_142466_(CompoundTag tag) {
        CompoundTag saved = tag.m_128469_("Items");
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.m_41712_(saved.m_128469_(String.valueOf(i))));
        litTime = tag.m_128451_("BurnTime");
        cookingProgress = tag.m_128451_("CookTime");
        cookingTotalTime = tag.m_128451_("CookTimeTotal");
    }
    @Override protected void m_183515_(CompoundTag tag) {
        CompoundTag saved = new CompoundTag();
        // Saves items as a compound keyed by slot number, not as Minecraft's list of stacks tagged
        // with a slot byte, so the saved data differs.
        for (int i = 0; i < items.size(); i++) if (!items.get(i).m_41619_()) saved.m_128365_(String.valueOf(i), items.get(i).m_41739_(new CompoundTag()));
        tag.m_128365_("Items", saved);
        tag.m_128376_("BurnTime", (short) litTime);
        tag.m_128376_("CookTime", (short) cookingProgress);
        tag.m_128376_("CookTimeTotal", (short) cookingTotalTime);
    }
}
