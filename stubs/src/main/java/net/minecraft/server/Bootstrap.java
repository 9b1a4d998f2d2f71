// Stand-in for Minecraft's Bootstrap (vanilla content and data registries): the real one cannot be had here.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public final class Bootstrap {
    private Bootstrap() {}
    private static boolean done;
    private static final Map<ResourceKey<?>, MappedRegistry<?>> REGISTRIES = new HashMap<>();
    public static final RegistryAccess ACCESS = new RegistryAccess() {
        @SuppressWarnings("unchecked")
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<E> registry = (Registry<E>) REGISTRIES.get(key);
            if (registry == null) throw new IllegalStateException("Missing registry: " + key);
            return registry;
        }
    };
    public static final Holder<Biome> PLAINS = registry(Registries.f_256952_).register(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")), new Biome(new Biome.ClimateSettings(.4F)));

    @SuppressWarnings("unchecked")
    public static synchronized <T> MappedRegistry<T> registry(ResourceKey<? extends Registry<T>> key) { return (MappedRegistry<T>) REGISTRIES.computeIfAbsent(key, k -> new MappedRegistry<>()); }

    /**
     * Only registers the listed fluids, blocks and items, binds water to its tag and adds one
     * biome; Minecraft's bootStrap sets up all vanilla registries.
     */
    public static synchronized void m_135870_() {
        if (done) return;
        done = true;
        Fluids.ALL.forEach((id, fluid) -> ForgeRegistries.FLUIDS.register("minecraft:" + id, fluid));
        Blocks.ALL.forEach((id, block) -> ForgeRegistries.BLOCKS.register("minecraft:" + id, block));
        Items.ALL.forEach((id, item) -> ForgeRegistries.ITEMS.register("minecraft:" + id, item));
        FluidTags.f_13131_.bind(Fluids.WATER);
        registry(Registries.f_256952_).register(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("the_end")), new Biome(new Biome.ClimateSettings(.5F)));
    }
}
