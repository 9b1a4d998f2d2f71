// Stand-in for FML's ModConfig: the real one cannot be had here.
package net.minecraftforge.fml.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ModConfig {
    /**
     * Only COMMON exists here, unlike Forge, which also has CLIENT and SERVER.
     */
    public enum Type { COMMON }
    public static final List<ModConfig> ALL = new ArrayList<>();
    public final IConfigSpec<?> spec;
    public final String fileName;
    public ModConfig(Type type, IConfigSpec<?> spec, String modId) { this.spec = spec; fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"; }
}
