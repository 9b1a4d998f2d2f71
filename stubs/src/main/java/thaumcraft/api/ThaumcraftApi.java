// Stand-in for the thaumcraft API entry point: the real one cannot be had here.
package thaumcraft.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.ItemStack;
import tc4revival.content.TCArcane;

public final class ThaumcraftApi {
    private static final Map<String, Integer> RODS = new HashMap<>();
    private static final Set<String> CAPS = Set.of("iron", "gold", "thaumium");

    public static void registerWandRod(String rod, int capacity) { RODS.put(rod, capacity); }
    public static int rodCapacity(String rod) { return RODS.getOrDefault(rod, 0); }
    public static ItemStack createWand(String rod, String cap, boolean sceptre, boolean staff) {
        return RODS.containsKey(rod) && CAPS.contains(cap) ? TCArcane.WAND.get().make(rod, cap, sceptre) : ItemStack.f_41583_;
    }
    private ThaumcraftApi() {}
}
