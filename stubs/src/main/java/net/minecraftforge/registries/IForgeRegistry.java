// Stand-in for Forge's IForgeRegistry: the real one cannot be had here.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    V getValue(ResourceLocation key);
    ResourceLocation getKey(V value);
    boolean containsKey(ResourceLocation key);
    void register(ResourceLocation key, V value);
    void register(String key, V value);
    Collection<V> getValues();
    Set<ResourceLocation> getKeys();
}
