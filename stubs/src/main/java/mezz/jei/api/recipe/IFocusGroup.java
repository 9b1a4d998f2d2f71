// Stand-in for the JEI API's IFocusGroup: the real one cannot be had here.
package mezz.jei.api.recipe;

public interface IFocusGroup {}
