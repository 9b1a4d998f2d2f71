// Stand-in for Minecraft's Items: the real one cannot be had here.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;

public final class Items {
    private Items() {}
    public static final Map<String, Item> ALL = new LinkedHashMap<>();
    public static final Item AIR = reg("air", new Item(new Item.Properties())),
            f_41978_ = reg("redstone_torch", new Item(new Item.Properties())),
            f_42451_ = reg("redstone", new Item(new Item.Properties())),
            f_42403_ = reg("gunpowder", new Item(new Item.Properties())),
            f_42446_ = reg("bucket", new Item(new Item.Properties().m_41487_(16))),
            f_42392_ = reg("diamond_hoe", new Item(new Item.Properties().m_41503_(1561))),
            COAL = reg("coal", new Item(new Item.Properties())), RAW_IRON = reg("raw_iron", new Item(new Item.Properties())),
            IRON_INGOT = reg("iron_ingot", new Item(new Item.Properties())), BEEF = reg("beef", new Item(new Item.Properties())),
            COOKED_BEEF = reg("cooked_beef", new Item(new Item.Properties()));

    static { Blocks.ALL.forEach((id, block) -> { if (block != Blocks.f_50016_ && !(block instanceof LiquidBlock)) reg(id, new BlockItem(block, new Item.Properties())); }); }

    private static Item reg(String id, Item item) { ALL.put(id, item); return item; }
}
