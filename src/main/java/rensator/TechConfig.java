/*
 * Builds the mod's Forge config spec once, in a static initializer. Eight integer settings with
 * bounded ranges sit in an "energy" section. Four boolean toggles follow at top level, because the
 * section is popped before they are defined. SPEC is built last so that it includes every value.
 */
package rensator;

import net.minecraftforge.common.ForgeConfigSpec;

public final class TechConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue CONDENSER, BIOME, CONSUMER, BELLOWS, FUSOR, MANA_FAB, BLOOD_FAB, EXCHANGER;
    public static final ForgeConfigSpec.BooleanValue TREASURE_VILLAGERS, SMELTING_BONUS, HUD, FANCY;

    static {
        var b = new ForgeConfigSpec.Builder();
        b.push("energy");
        // A stored value outside 1 to 10,000,000 is replaced by the default of 1,000,000.
        CONDENSER = b.defineInRange("condenser", 1_000_000, 1, 10_000_000);
        BIOME = b.defineInRange("biomeTransmuter", 20_000, 1, 10_000_000);
        CONSUMER = b.defineInRange("eldritchConsumer", 20_000, 1, 10_000_000);
        // Bellows has a lower upper bound of 1,000,000, unlike the other energy values.
        BELLOWS = b.defineInRange("galvanizedBellows", 500, 1, 1_000_000);
        FUSOR = b.defineInRange("essentiaFusor", 1_000, 1, 10_000_000);
        MANA_FAB = b.defineInRange("manaFabricator", 1_000_000, 1, 10_000_000);
        BLOOD_FAB = b.defineInRange("bloodFabricator", 1_000_000, 1, 10_000_000);
        EXCHANGER = b.defineInRange("manaExchanger", 1_000, 1, 10_000_000);
        b.pop();
        TREASURE_VILLAGERS = b.comment("Original optional treasure villagers can cause destructive world effects. Disabled in 0.12.5 by default.").define("treasureVillagers", false);
        SMELTING_BONUS = b.define("infernalFurnaceOreBonus", true);
        HUD = b.define("showExistenceHud", true);
        FANCY = b.define("fancyEffects", true);
        SPEC = b.build();
    }

    private TechConfig() {}
}
