// Stand-in for the JEI API's IIngredientSubtypeInterpreter: the real one cannot be had here.
package mezz.jei.api.ingredients.subtypes;

@FunctionalInterface
public interface IIngredientSubtypeInterpreter<T> {
    String apply(T ingredient, UidContext context);
}
