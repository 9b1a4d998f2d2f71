// Stand-in for Minecraft's Enchantments: the real one cannot be had here.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    private Enchantments() {}
    public static final Enchantment f_44987_ = new Enchantment("minecraft:fortune") {};
}
