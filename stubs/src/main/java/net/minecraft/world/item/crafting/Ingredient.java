// Stand-in for Minecraft's Ingredient: the real one cannot be had here.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    protected Ingredient(ItemLike... items) { this.items = Arrays.stream(items).map(ItemLike::m_5456_).toList(); }
    public static Ingredient of(ItemLike... items) { return new Ingredient(items); }
    /**
     * An ingredient with no items matches nothing here, while Minecraft's matches an empty stack.
     */
    public boolean test(ItemStack stack) { return stack != null && !stack.m_41619_() && items.contains(stack.m_41720_()); }
}
