// Stand-in for Forge's NonNullSupplier: the real one cannot be had here.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
