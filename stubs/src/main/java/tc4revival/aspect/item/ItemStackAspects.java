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
        // Block drops, ores, ingots, crops and seeds, mob drops: one item's aspects.
        for (String entry : ("stone=terra:2 cobblestone=terra:1,perditio:1 dirt=terra:2 grass_block=terra:1,herba:1"
                + " sand=terra:1,perditio:1 gravel=terra:2 glass=vitreus:1 glass_pane=vitreus:1 basalt=terra:2,ignis:1"
                + " obsidian=terra:2,ignis:2,tenebrae:1 oak_log=arbor:4 oak_planks=arbor:1 stick=arbor:1"
                + " iron_ore=terra:1,metallum:3 deepslate_iron_ore=terra:1,metallum:3 raw_iron=metallum:3,terra:1"
                + " gold_ore=terra:1,metallum:2,praecantatio:1 raw_gold=metallum:2,praecantatio:1"
                + " copper_ore=terra:1,metallum:2,permutatio:1 raw_copper=metallum:2,permutatio:1"
                + " coal_ore=terra:1,potentia:2,ignis:1 redstone_ore=terra:1,potentia:2,machina:1"
                + " iron_ingot=metallum:4 gold_ingot=metallum:3,praecantatio:1 copper_ingot=metallum:3,permutatio:1"
                + " iron_nugget=metallum:1 gold_nugget=metallum:1 iron_block=metallum:36 coal=potentia:2,ignis:2"
                + " redstone=potentia:2,machina:1 redstone_block=potentia:18,machina:9 redstone_torch=lux:1,potentia:1,arbor:1"
                + " diamond=vitreus:4,praecantatio:1 wheat=messis:1,herba:1 wheat_seeds=herba:1 carrot=messis:1,sensus:1"
                + " potato=messis:1,terra:1 beetroot=messis:1,herba:1 beetroot_seeds=herba:1 pumpkin_seeds=herba:1"
                + " melon_seeds=herba:1 rotten_flesh=corpus:2,mortuus:1 bone=mortuus:2,corpus:1 string=bestia:1,pannus:1"
                + " gunpowder=ignis:2,perditio:2 spider_eye=venenum:2,sensus:1 beef=corpus:2,bestia:1"
                + " cooked_beef=corpus:2,fames:1 leather=bestia:1,pannus:2 feather=aer:1,volatus:1 arrow=telum:1,volatus:1"
                + " ender_pearl=iter:2,alienis:2 slime_ball=limus:2").split(" ")) {
            String[] p = entry.split("=");
            TABLE.put("minecraft:" + p[0], p[1]);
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
