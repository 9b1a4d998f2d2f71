// Stand-in for Minecraft's RecipeType: the real one cannot be had here.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<SmeltingRecipe> f_44108_ = simple("smelting"), SMELTING = f_44108_;
    RecipeType<BlastingRecipe> f_44109_ = simple("blasting");
    RecipeType<SmokingRecipe> f_44110_ = simple("smoking");

    static <T extends Recipe<?>> RecipeType<T> simple(String id) {
        return new RecipeType<>() { @Override public String toString() { return id; } };
    }
}
