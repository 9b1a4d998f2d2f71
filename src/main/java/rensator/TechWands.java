/*
 * Groups the mod's wand items around one rod id. setup registers that id with the wand API, and
 * both item classes report it from rod, so the behaviour they inherit from CastingWandItem works
 * with a rod that setup has registered.
 */
package rensator;

import net.minecraft.world.item.ItemStack;

import tc4revival.content.CastingWandItem;

import thaumcraft.api.ThaumcraftApi;

/**
 * The mod's wands: the electric wand rod, the pen and the technoturge scepter.
 */
public final class TechWands {
    /**
     * This id is shared by the registration and by both wand classes, so changing it here changes
     * all three.
     */
    public static final String ROD = "rensator:electric";

    /**
     * Registers the electric rod with the wand API; run once as common setup work.
     */
    public static void setup() {
        ThaumcraftApi.registerWandRod(ROD, 5000);
    }

    /**
     * A wand built around the energized core, holding vis like an electric wand.
     */
    public static class Pen extends CastingWandItem {
        @Override protected String rod(ItemStack stack) { return ROD; }
    }

    /**
     * The sceptre form of the electric wand: it holds half as much vis again.
     */
    public static class Scepter extends CastingWandItem {
        @Override protected String rod(ItemStack stack) { return ROD; }
        /**
         * Only Scepter answers true here. Pen keeps whatever CastingWandItem answers.
         */
        @Override public boolean sceptre(ItemStack stack) { return true; }
    }

    private TechWands() {}
}
