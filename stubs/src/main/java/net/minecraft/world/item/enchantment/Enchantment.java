// Stand-in for Minecraft's Enchantment: the real one cannot be had here.
package net.minecraft.world.item.enchantment;

public abstract class Enchantment {
    public final String id;

    protected Enchantment(String id) { this.id = id; }
}
