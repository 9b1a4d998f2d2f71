// Stand-in for Minecraft's TagKey (tag contents bound here by the content code): the real one cannot be had here.
package net.minecraft.tags;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /**
     * Static membership table; Minecraft's TagKey holds no members, since tag contents live in
     * registries.
     */
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new LinkedHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }
    public void bind(T value) { MEMBERS.computeIfAbsent(this, k -> new HashSet<>()).add(value); }
    public boolean contains(T value) { return MEMBERS.getOrDefault(this, Set.of()).contains(value); }
    @SuppressWarnings("unchecked")
    public static <T> Stream<TagKey<T>> tagsOf(T value) { return MEMBERS.entrySet().stream().filter(e -> e.getValue().contains(value)).map(e -> (TagKey<T>) e.getKey()); }
}
