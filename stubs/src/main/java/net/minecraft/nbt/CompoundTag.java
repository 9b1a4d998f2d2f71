// Stand-in for Minecraft's CompoundTag: the real one cannot be had here.
package net.minecraft.nbt;

import java.util.*;
import java.util.stream.*;

// Values are kept as boxed numbers, strings, int[]/long[] and nested tags; keys sorted for a stable text form.
public class CompoundTag implements Tag {
    private final Map<String, Object> map = new TreeMap<>();

    private long num(String k) { return map.get(k) instanceof Number n ? n.longValue() : 0; }
    public void m_128405_(String k, int v) { map.put(k, v); }
    public void putInt(String k, int v) { m_128405_(k, v); }
    public int m_128451_(String k) { return (int) num(k); }
    public int getInt(String k) { return m_128451_(k); }
    public void putByte(String k, byte v) { map.put(k, v); }
    public byte getByte(String k) { return (byte) num(k); }
    public void m_128379_(String k, boolean v) { putByte(k, (byte) (v ? 1 : 0)); }
    public void putBoolean(String k, boolean v) { m_128379_(k, v); }
    public boolean m_128471_(String k) { return getByte(k) != 0; }
    public boolean getBoolean(String k) { return m_128471_(k); }
    public void m_128359_(String k, String v) { map.put(k, Objects.requireNonNull(v)); }
    public void putString(String k, String v) { m_128359_(k, v); }
    public String m_128461_(String k) { return map.get(k) instanceof String s ? s : ""; }
    public String getString(String k) { return m_128461_(k); }
    public void m_128356_(String k, long v) { map.put(k, v); }
    public long m_128454_(String k) { return num(k); }
    public void m_128376_(String k, short v) { map.put(k, v); }
    public void m_128362_(String k, UUID u) {
        long a = u.getMostSignificantBits(), b = u.getLeastSignificantBits();
        map.put(k, new int[] {(int) (a >> 32), (int) a, (int) (b >> 32), (int) b});
    }
    public UUID m_128342_(String k) {
        if (!m_128403_(k)) throw new IllegalArgumentException("No UUID under " + k);
        int[] a = (int[]) map.get(k);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public boolean m_128403_(String k) { return map.get(k) instanceof int[] a && a.length == 4; }
    /**
     * A number, string or array stored earlier under the key comes back as null here, where the
     * game returns its tag.
     */
    public Tag m_128365_(String k, Tag t) { return map.put(k, Objects.requireNonNull(t)) instanceof Tag old ? old : null; }
    public Tag put(String k, Tag t) { return m_128365_(k, t); }
    public CompoundTag m_128469_(String k) { return map.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public CompoundTag getCompound(String k) { return m_128469_(k); }
    public boolean m_128441_(String k) { return map.containsKey(k); }
    public boolean contains(String k) { return m_128441_(k); }
    /**
     * Lists, byte arrays, floats and doubles cannot be stored, so type 7 or 9 is never found and
     * type 99 matches only whole numbers.
     */
    public boolean m_128425_(String k, int type) { int t = type(map.get(k)); return t == type || type == 99 && t >= 1 && t <= 6; }
    public void m_128473_(String k) { map.remove(k); }
    public void remove(String k) { m_128473_(k); }
    public void m_128388_(String k, long[] v) { map.put(k, v); }
    public void m_128428_(String k, List<Long> v) { m_128388_(k, v.stream().mapToLong(Long::longValue).toArray()); }
    public long[] m_128467_(String k) { return map.get(k) instanceof long[] a ? a : new long[0]; }
    public void putIntArray(String k, int[] v) { map.put(k, v); }
    public int[] m_128465_(String k) { return map.get(k) instanceof int[] a ? a : new int[0]; }
    public int[] getIntArray(String k) { return m_128465_(k); }
    public Set<String> m_128431_() { return map.keySet(); }
    public boolean isEmpty() { return map.isEmpty(); }

    public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> c.map.put(k, v instanceof Tag t ? t.m_6426_() : v instanceof int[] a ? a.clone() : v instanceof long[] a ? a.clone() : v));
        return c;
    }
    public CompoundTag copy() { return m_6426_(); }

    private static int type(Object o) {
        return o instanceof Byte ? 1 : o instanceof Short ? 2 : o instanceof Integer ? 3 : o instanceof Long ? 4 : o instanceof Float ? 5 : o instanceof Double ? 6
                : o instanceof String ? 8 : o instanceof CompoundTag ? 10 : o instanceof int[] ? 11 : o instanceof long[] ? 12 : 0;
    }
    private static String text(Object o) {
        return o instanceof Byte ? o + "b" : o instanceof Short ? o + "s" : o instanceof Long ? o + "L"
                : o instanceof String s ? '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'
                : o instanceof int[] a ? IntStream.of(a).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"))
                : o instanceof long[] a ? LongStream.of(a).mapToObj(l -> l + "L").collect(Collectors.joining(",", "[L;", "]")) : String.valueOf(o);
    }
    @Override public boolean equals(Object o) {
        return o instanceof CompoundTag c && map.keySet().equals(c.map.keySet()) && map.keySet().stream().allMatch(k -> Objects.deepEquals(map.get(k), c.map.get(k)));
    }
    @Override public int hashCode() { return map.entrySet().stream().mapToInt(e -> e.getKey().hashCode() ^ Arrays.deepHashCode(new Object[] {e.getValue()})).sum(); }
    /**
     * Keys are never quoted and strings always take double quotes with backslash escapes, so the
     * text for odd keys or strings holding quotes differs from the game's.
     */
    @Override public String toString() { return map.entrySet().stream().map(e -> e.getKey() + ":" + text(e.getValue())).collect(Collectors.joining(",", "{", "}")); }
}
