// Stand-in for Minecraft's NonNullList: the real one cannot be had here.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E fill;

    protected NonNullList(List<E> list, E fill) { this.list = list; this.fill = fill; }
    public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>(), null); }
    // A sized list keeps its size: clearing refills it.
    public static <E> NonNullList<E> withSize(int size, E fill) { return new NonNullList<>(Arrays.asList(Collections.nCopies(size, Objects.requireNonNull(fill)).toArray((E[]) new Object[size])), fill); }
    @Override public void clear() { if (fill == null) list.clear(); else Collections.fill(list, fill); }
    public E get(int i) { return list.get(i); }
    public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
    public E remove(int i) { return list.remove(i); }
    public int size() { return list.size(); }
}
