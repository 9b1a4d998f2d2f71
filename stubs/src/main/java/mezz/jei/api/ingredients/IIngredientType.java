// Stand-in for the JEI API's IIngredientType: the real one cannot be had here.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {}
