// Stand-in for the JEI API's IIngredientTypeWithSubtypes: the real one cannot be had here.
package mezz.jei.api.ingredients;

public interface IIngredientTypeWithSubtypes<B, I> extends IIngredientType<I> {}
