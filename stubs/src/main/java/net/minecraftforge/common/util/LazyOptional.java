// Stand-in for Forge's LazyOptional: the real one cannot be had here.
package net.minecraftforge.common.util;

import java.util.*;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private NonNullSupplier<T> supplier;
    private T value;
    private final List<NonNullConsumer<LazyOptional<T>>> listeners = new ArrayList<>();

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }
    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }
    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    /**
     * Not synchronized; Forge resolves the supplier under a lock so that concurrent callers share
     * one value.
     */
    private T get() {
        if (supplier == null) return null;
        if (value == null) value = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
        return value;
    }
    public boolean isPresent() { return supplier != null; }
    public Optional<T> resolve() { return Optional.ofNullable(get()); }
    public void ifPresent(NonNullConsumer<? super T> consumer) { T v = get(); if (v != null) consumer.accept(v); }
    public T orElse(T other) { T v = get(); return v == null ? other : v; }
    public void addListener(NonNullConsumer<LazyOptional<T>> listener) { if (isPresent()) listeners.add(listener); else listener.accept(this); }
    public void invalidate() {
        if (supplier == null) return;
        supplier = null;
        value = null;
        listeners.forEach(l -> l.accept(this));
    }
}
