// Stand-in for Minecraft's Recipe: the real one cannot be had here.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    ResourceLocation getId();
    /**
     * Minecraft leaves the recipe type and matching abstract; here they default to null and false,
     * and the result defaults to an empty stack.
     */
    default RecipeType<?> getType() { return null; }
    default boolean matches(C container, Level level) { return false; }
    default ItemStack m_8043_(RegistryAccess access) { return ItemStack.f_41583_; }
    default ItemStack getResultItem(RegistryAccess access) { return m_8043_(access); }
}
