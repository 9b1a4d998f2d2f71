/*
 * Mod entry point whose constructor attaches registries, fluids and the network channel, and
 * registers the common config. Wand setup and one research enablement per optional mod id are
 * deferred to common setup.
 */
package rensator;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import thaumcraft.api.research.ResearchCategories;

@Mod(Rensator.ID)
public final class Rensator {
    public static final String ID = "rensator";

    public Rensator() {
        final IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        TechRegistry.register(bus);
        TechFluids.register(bus);
        TechNetwork.register();
        // enqueueWork runs the body on the main thread after parallel setup. Each enablement key
        // is "rensator:" plus the upper-cased mod id (for example rensator:BOTANIA), and its check
        // asks ModList each time it is evaluated.
        bus.addListener((final FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            TechWands.setup();
            for (String mod : new String[] { "botania", "bloodmagic" })
                ResearchCategories.registerEnablement("rensator:" + mod.toUpperCase(Locale.ROOT),
                        () -> ModList.get().isLoaded(mod));
        }));
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TechConfig.SPEC);
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation(ID, path);
    }
}
