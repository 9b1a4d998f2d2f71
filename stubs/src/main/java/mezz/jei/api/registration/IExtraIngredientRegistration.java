// Stand-in for the JEI API's IExtraIngredientRegistration: the real one cannot be had here.
package mezz.jei.api.registration;

import java.util.Collection;

import mezz.jei.api.ingredients.IIngredientType;

public interface IExtraIngredientRegistration {
    <V> void addExtraIngredients(IIngredientType<V> type, Collection<V> ingredients);
}
