// Stand-in for the tc4revival mod class: the real one cannot be had here.
package tc4revival;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import tc4revival.content.TCArcane;

@Mod("thaumcraft")
public class TC4Revival {
    public TC4Revival() {
        TCArcane.register(FMLJavaModLoadingContext.get().getModEventBus());
        float[] downfall = { .7F, .3F, .5F };
        String[] biomes = { "magical_forest", "eerie", "tainted_land" };
        for (int i = 0; i < 3; i++)
            Bootstrap.registry(Registries.f_256952_).register(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("thaumcraft", biomes[i])), new Biome(new Biome.ClimateSettings(downfall[i])));
    }
}
