// Stand-in for the thaumcraft API research categories: the real one cannot be had here.
package thaumcraft.api.research;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class ResearchCategories {
    private static final Map<String, BooleanSupplier> ENABLEMENT = new HashMap<>();

    public static void registerEnablement(String key, BooleanSupplier enabled) { ENABLEMENT.put(key, enabled); }
    public static boolean isEnabled(String key) { return ENABLEMENT.containsKey(key) && ENABLEMENT.get(key).getAsBoolean(); }
    private ResearchCategories() {}
}
