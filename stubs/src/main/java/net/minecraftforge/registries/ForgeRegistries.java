// Stand-in for Forge's ForgeRegistries: the real one cannot be had here.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

public final class ForgeRegistries {
    private ForgeRegistries() {}
    public static final Map<ResourceLocation, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    public static final IForgeRegistry<Block> BLOCKS = named("minecraft:block", "minecraft:air");
    public static final IForgeRegistry<Item> ITEMS = named("minecraft:item", "minecraft:air");
    public static final IForgeRegistry<Fluid> FLUIDS = named("minecraft:fluid", "minecraft:empty");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = named("minecraft:block_entity_type", null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = named("minecraft:menu", null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = named("minecraft:sound_event", null);

    public static final class Keys {
        private Keys() {}
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = ResourceKey.m_135788_(new ResourceLocation("forge", "fluid_type"));
    }

    /**
     * A key with no registry gets a new empty one here, where Forge's registry lookup gives null
     * for a key it does not know.
     */
    public static <V> IForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) { return named(key.m_135782_().toString(), null); }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> named(String name, String defaultKey) {
        ResourceLocation id = ResourceLocation.tryParse(name);
        return (ForgeRegistry<V>) ALL.computeIfAbsent(id, k -> new ForgeRegistry<>(k, defaultKey == null ? null : ResourceLocation.tryParse(defaultKey)));
    }
}
