// Stand-in for tc4revival's item aspect table: the real one cannot be had here.
package tc4revival.aspect.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public final class ItemStackAspects {
    private static final Map<String, String> TABLE = new HashMap<>();
    static {
        for (String entry : ("minecraft:stone=terra:2 minecraft:cobblestone=terra:1,perditio:1 minecraft:dirt=terra:2"
                + " minecraft:sand=terra:1,perditio:1 minecraft:gravel=terra:2 minecraft:glass=vitreus:1"
                + " minecraft:oak_log=arbor:4 minecraft:oak_planks=arbor:1 minecraft:stick=arbor:1"
                + " minecraft:wheat=messis:1,herba:1 minecraft:wheat_seeds=herba:1 minecraft:iron_ingot=metallum:4"
                + " minecraft:gold_ingot=metallum:3,praecantatio:1 minecraft:coal=potentia:2,ignis:2"
                + " minecraft:redstone=potentia:2,machina:1 minecraft:diamond=vitreus:4,praecantatio:1"
                + " minecraft:rotten_flesh=corpus:2,mortuus:1 minecraft:bone=mortuus:2,corpus:1").split(" ")) {
            String[] p = entry.split("=");
            TABLE.put(p[0], p[1]);
        }
    }

    public static Optional<AspectAmounts> resolve(ItemStack stack) {
        String entry = stack.m_41619_() ? null : TABLE.get(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
        if (entry == null) return Optional.empty();
        AspectAmounts amounts = new AspectAmounts();
        for (String part : entry.split(",")) {
            String[] p = part.split(":");
            TCAspects.catalog().find(p[0]).ifPresent(a -> amounts.add(a, Integer.parseInt(p[1])));
        }
        return Optional.of(amounts);
    }
    private ItemStackAspects() {}
}
