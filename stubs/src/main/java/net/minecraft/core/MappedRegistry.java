// Stand-in for Minecraft's MappedRegistry: the real one cannot be had here.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        Holder.Reference<T> ref = new Holder.Reference<>(key, value);
        // A repeated key silently replaces the old entry, where the game's registry throws on
        // duplicates.
        entries.put(key, ref);
        return ref;
    }
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) { return Optional.ofNullable(entries.get(key)); }
}
