// Stand-in for the JEI API's IDrawableStatic: the real one cannot be had here.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {}
