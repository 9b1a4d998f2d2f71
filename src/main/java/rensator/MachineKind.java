/*
 * Lists every machine type with its energy and essentia capacity and, for some, the name of a mod
 * that must be loaded for the type to be enabled. The predicate methods group types either by
 * fixed sets or by name suffix, and MachineBlock and MachineMenu branch on these groups.
 */
package rensator;

import java.util.Locale;

import net.minecraftforge.fml.ModList;

/** Machine types with their energy and essentia capacities and an optional mod dependency. */
public enum MachineKind {
    /**
     * First argument is the energy capacity, second the essentia capacity; 0 means none of that
     * resource.
     */
    QUANTUM_JAR(0, 640), CREATIVE_JAR(0, 640), ESSENTIA_RESERVOIR(0, 256),
    ESSENTIA_DYNAMO(40_000, 64), NODE_DYNAMO(40_000, 0), ENERGY_CONDENSER(5_000_000, 64),
    ECOLOGIC_TRANSMUTER(800_000, 0), NODE_FABRICATOR(50_000_000, 256), ORDERLY_LAMP(0, 32),
    ESSENTIA_COIL(0, 0), ITEM_COIL(0, 0), GALVANIZED_BELLOWS(20_000, 0),
    IGNIS_INCINERATOR(0, 64), ELDRITCH_CONSUMER(1_000_000, 512), ADVANCED_DECONSTRUCTION_TABLE(0, 0),
    ESSENTIA_FUSOR(10_000, 192),
    /**
     * The third argument is a mod id checked in enabled().
     */
    BLOOD_DYNAMO(40_000, 0, "bloodmagic"), BLOOD_FABRICATOR(50_000_000, 0, "bloodmagic"),
    SANGUINE_INFUSER(0, 0, "bloodmagic"),
    HIPPIE_DYNAMO(40_000, 0, "botania"), MANA_FABRICATOR(2_000_000, 0, "botania"),
    MANA_EXCHANGER(10_000, 0, "botania"), BOTANICAL_PURIFIER(0, 0, "botania"),
    EARTH_CATALYST(0, 0), FIRE_CATALYST(0, 0), WATER_CATALYST(0, 0), LIGHT_CATALYST(0, 0), DARK_CATALYST(0, 0),
    FIRE_CRYSTAL(0, 0), WATER_CRYSTAL(0, 0), EARTH_CRYSTAL(0, 0), LIGHT_CRYSTAL(0, 0), DARK_CRYSTAL(0, 0),
    EXISTENCE_FOUNTAIN(0, 0), EXISTENCE_BURNER(0, 0), DYNAMIC_EXISTENCE_BURNER(100_000, 0),
    EXISTENCE_PYLON_1(0, 0), EXISTENCE_PYLON_2(0, 0), EXISTENCE_PYLON_3(0, 0),
    EXISTENCE_CROP_FERTILISER(0, 0), EXISTENCE_CROP_HARVESTER(0, 0), EXISTENCE_SEALING_DEVICE(0, 0);

    public final int energyCapacity, essentiaCapacity;
    public final String dependency;

    /**
     * Two-argument constants get an empty dependency, which enabled() treats as always available.
     */
    MachineKind(int energy, int essentia) { this(energy, essentia, ""); }
    MachineKind(int energy, int essentia, String dependency) {
        energyCapacity = energy; essentiaCapacity = essentia; this.dependency = dependency;
    }
    /**
     * Lowercases the constant name under Locale.ROOT, so QUANTUM_JAR gives quantum_jar in any
     * system locale.
     */
    public String id() { return name().toLowerCase(Locale.ROOT); }
    public boolean enabled() { return dependency.isEmpty() || ModList.get().isLoaded(dependency); }
    public boolean dynamo() { return this == ESSENTIA_DYNAMO || this == NODE_DYNAMO || this == BLOOD_DYNAMO || this == HIPPIE_DYNAMO; }
    public boolean processor() { return this == IGNIS_INCINERATOR || this == SANGUINE_INFUSER || this == BOTANICAL_PURIFIER; }
    public boolean jar() { return this == QUANTUM_JAR || this == CREATIVE_JAR || this == ESSENTIA_RESERVOIR; }
    /**
     * Membership comes from the name suffix, so FIRE_CRYSTAL through DARK_CRYSTAL all count, and
     * any new constant ending in _CRYSTAL joins automatically.
     */
    public boolean crystal() { return name().endsWith("_CRYSTAL"); }
    public boolean catalyst() { return name().endsWith("_CATALYST"); }
}
