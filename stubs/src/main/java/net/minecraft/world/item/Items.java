// Stand-in for Minecraft's Items: the real one cannot be had here.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LiquidBlock;

public final class Items {
    private Items() {}
    public static final Map<String, Item> ALL = new LinkedHashMap<>();
    /**
     * Beef and cooked beef carry no food properties, unlike Minecraft's.
     */
    public static final Item AIR = reg("air", new Item(new Item.Properties())),
            f_41978_ = reg("redstone_torch", new Item(new Item.Properties())),
            f_42451_ = reg("redstone", new Item(new Item.Properties())),
            f_42403_ = reg("gunpowder", new Item(new Item.Properties())),
            f_42446_ = reg("bucket", new Item(new Item.Properties().m_41487_(16))),
            f_42392_ = reg("diamond_hoe", new Item(new Item.Properties().m_41503_(1561))),
            COAL = reg("coal", new Item(new Item.Properties())), RAW_IRON = reg("raw_iron", new Item(new Item.Properties())),
            IRON_INGOT = reg("iron_ingot", new Item(new Item.Properties())), RAW_GOLD = reg("raw_gold", new Item(new Item.Properties())),
            GOLD_INGOT = reg("gold_ingot", new Item(new Item.Properties())), IRON_NUGGET = reg("iron_nugget", new Item(new Item.Properties())),
            GOLD_NUGGET = reg("gold_nugget", new Item(new Item.Properties())), BEEF = reg("beef", new Item(new Item.Properties())),
            COOKED_BEEF = reg("cooked_beef", new Item(new Item.Properties())), WHEAT = reg("wheat", new Item(new Item.Properties())),
            WHEAT_SEEDS = reg("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));

    static { Blocks.ALL.forEach((id, block) -> { if (block != Blocks.f_50016_ && !(block instanceof LiquidBlock) && !(block instanceof CropBlock)) reg(id, new BlockItem(block, new Item.Properties())); }); }

    static { for (String m : new String[] {"iron", "gold"}) { forge("ores/" + m, m + "_ore"); forge("raw_materials/" + m, "raw_" + m); forge("ingots/" + m, m + "_ingot"); } }
    private static void forge(String tag, String id) { TagKey.create(Registries.ITEM, new ResourceLocation("forge", tag)).bind(ALL.get(id)); }

    private static Item reg(String id, Item item) { ALL.put(id, item); return item; }
}
