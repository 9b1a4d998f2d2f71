// Stand-in for the JEI API's RecipeIngredientRole: the real one cannot be had here.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT }
