// Stand-in for the JEI API's IRecipeSlotsView: the real one cannot be had here.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {}
