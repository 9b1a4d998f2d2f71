// Stand-in for Minecraft's RecipeManager: the real one cannot be had here.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private List<Recipe<?>> recipes = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return recipes.stream().filter(r -> r.getType() == type).map(r -> (T) r).filter(r -> r.matches(container, level)).findFirst();
    }
    public <C extends Container, T extends Recipe<C>> Optional<T> getRecipeFor(RecipeType<T> type, C container, Level level) { return m_44015_(type, container, level); }
    public Collection<Recipe<?>> getRecipes() { return List.copyOf(recipes); }
    public void replaceRecipes(Iterable<Recipe<?>> all) { List<Recipe<?>> list = new ArrayList<>(); all.forEach(list::add); recipes = list; }
}
