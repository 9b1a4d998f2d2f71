// Stand-in for Minecraft's Biome: the real one cannot be had here.
package net.minecraft.world.level.biome;

public class Biome {
    private final ClimateSettings climate;

    public Biome(ClimateSettings climate) { this.climate = climate; }
    public ClimateSettings getModifiedClimateSettings() { return climate; }

    public record ClimateSettings(float f_47683_) {}
}
