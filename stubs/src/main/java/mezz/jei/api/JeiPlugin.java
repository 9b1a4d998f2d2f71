// Stand-in for the JEI API's JeiPlugin: the real one cannot be had here.
package mezz.jei.api;

public @interface JeiPlugin {}
