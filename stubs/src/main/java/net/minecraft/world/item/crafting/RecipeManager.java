// Stand-in for Minecraft's RecipeManager: the real one cannot be had here.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private List<Recipe<?>> recipes = new ArrayList<>();

    // Vanilla's own cooking recipes as its data pack would load them.
    public RecipeManager() {
        // Minecraft's manager starts empty and is filled when data packs load; this one holds
        // these recipes from construction.
        Ingredient raw = Ingredient.of(Items.RAW_IRON), beef = Ingredient.of(Items.BEEF);
        ItemStack ingot = new ItemStack(Items.IRON_INGOT), cooked = new ItemStack(Items.COOKED_BEEF);
        for (String m : new String[] {"iron", "gold"}) for (String from : new String[] {m + "_ore", "raw_" + m})
            recipes.add(new SmeltingRecipe(new ResourceLocation(m + "_ingot_from_smelting_" + from), m + "_ingot", CookingBookCategory.MISC, Ingredient.of(Items.ALL.get(from)), new ItemStack(Items.ALL.get(m + "_ingot")), m.equals("iron") ? .7F : 1, 200));
        recipes.addAll(List.of(new BlastingRecipe(new ResourceLocation("iron_ingot_from_blasting_raw_iron"), "iron_ingot", CookingBookCategory.MISC, raw, ingot, .7F, 100),
                new SmeltingRecipe(new ResourceLocation("cooked_beef"), "", CookingBookCategory.FOOD, beef, cooked, .35F, 200),
                new SmokingRecipe(new ResourceLocation("cooked_beef_from_smoking"), "", CookingBookCategory.FOOD, beef, cooked, .35F, 100)));
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return recipes.stream().filter(r -> r.getType() == type).map(r -> (T) r).filter(r -> r.matches(container, level)).findFirst();
    }
    public <C extends Container, T extends Recipe<C>> Optional<T> getRecipeFor(RecipeType<T> type, C container, Level level) { return m_44015_(type, container, level); }
    public Collection<Recipe<?>> getRecipes() { return List.copyOf(recipes); }
    public void replaceRecipes(Iterable<Recipe<?>> all) { List<Recipe<?>> list = new ArrayList<>(); all.forEach(list::add); recipes = list; }
}
