// Stand-in for the JEI API's UidContext: the real one cannot be had here.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext { Ingredient, Recipe }
