// Stand-in for the JEI API's IRecipeManager: the real one cannot be had here.
package mezz.jei.api.recipe;

import java.util.Collection;
import java.util.List;

public interface IRecipeManager {
    <T> void addRecipes(RecipeType<T> type, List<T> recipes);
    <T> void hideRecipes(RecipeType<T> type, Collection<T> recipes);
}
