// Stand-in for Minecraft's StateHolder: the real one cannot be had here.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.state.properties.Property;

// States are canonical: setValue looks the sibling up in the table its definition built.
public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    Map<Map<Property<?>, Comparable<?>>, S> siblings;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }
    public Map<Property<?>, Comparable<?>> getValues() { return Collections.unmodifiableMap(values); }
    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }
    public Collection<Property<?>> m_61147_() { return Collections.unmodifiableSet(values.keySet()); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) value;
    }
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>(values);
        key.put(property, value);
        return siblings.get(key);
    }
    /**
     * This stub prints the owner and then the raw map, as owner{facing=north} or owner{}, while
     * Minecraft writes owner[facing=north] and leaves out the brackets when there are no
     * properties.
     */
    @Override public String toString() { return owner + "" + values; }
}
