// Stand-in for Forge's registry implementation: the real one cannot be had here.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name, ResourceLocation defaultKey) { this.name = name; this.defaultKey = defaultKey; }

    public V getValue(ResourceLocation key) { V v = values.get(key); return v == null && defaultKey != null ? values.get(defaultKey) : v; }
    /**
     * An unregistered value gives null even when the registry has a default key, where Forge's
     * ForgeRegistry gives that default key.
     */
    public ResourceLocation getKey(V value) { return keys.get(value); }
    public boolean containsKey(ResourceLocation key) { return values.containsKey(key); }
    public void register(String key, V value) { register(ResourceLocation.tryParse(key), value); }
    public Collection<V> getValues() { return Collections.unmodifiableCollection(values.values()); }
    public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(values.keySet()); }
    public Iterator<V> iterator() { return getValues().iterator(); }

    /**
     * This registry is never frozen, so late registration succeeds, where Forge refuses it once
     * the registry is frozen.
     */
    public void register(ResourceLocation key, V value) {
        if (key == null || value == null) throw new IllegalArgumentException("Null key or value in " + name);
        if (values.containsKey(key) || keys.containsKey(value)) throw new IllegalArgumentException("Duplicate registration " + key + " in " + name);
        values.put(key, value);
        keys.put(value, key);
    }
}
