// Stand-in for FML's ModLoadingContext: the real one cannot be had here.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ThreadLocal<ModLoadingContext> CURRENT = new ThreadLocal<>();
    public final String modId;
    public final IEventBus bus;
    private ModLoadingContext(String modId, IEventBus bus) { this.modId = modId; this.bus = bus; }
    public static void bind(String modId, IEventBus bus) { CURRENT.set(modId == null ? null : new ModLoadingContext(modId, bus)); }
    /**
     * Throws when nothing is bound, unlike Forge, whose get always returns a context.
     */
    public static ModLoadingContext get() {
        if (CURRENT.get() == null) throw new IllegalStateException("No mod is being loaded");
        return CURRENT.get();
    }
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) { ModConfig.ALL.add(new ModConfig(type, spec, modId)); }
}
