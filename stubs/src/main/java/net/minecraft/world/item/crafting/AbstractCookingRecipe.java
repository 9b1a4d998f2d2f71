// Stand-in for Minecraft's AbstractCookingRecipe: the real one cannot be had here.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<Container> {
    private final RecipeType<?> type;
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final int cookingTime;

    /**
     * The group, category and experience arguments are dropped here, unlike Minecraft, which keeps
     * them for the recipe book and furnace experience.
     */
    protected AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.type = type; this.id = id; this.ingredient = ingredient; this.result = result; this.cookingTime = cookingTime;
    }
    public ResourceLocation getId() { return id; }
    public RecipeType<?> getType() { return type; }
    public boolean matches(Container container, Level level) { return ingredient.test(container.m_8020_(0)); }
    public ItemStack m_8043_(RegistryAccess access) { return result; }
    public int m_43753_() { return cookingTime; }
}
