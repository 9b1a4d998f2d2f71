// Stand-in for the JEI API's IJeiRuntime: the real one cannot be had here.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {
    IRecipeManager getRecipeManager();
    IIngredientManager getIngredientManager();
}
