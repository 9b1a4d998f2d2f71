// Stand-in for the JEI API's IJeiHelpers: the real one cannot be had here.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
