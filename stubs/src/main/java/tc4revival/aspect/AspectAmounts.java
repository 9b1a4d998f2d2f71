// Stand-in for tc4revival's aspect amounts: the real one cannot be had here.
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AspectAmounts {
    private final Map<Aspect, Integer> map = new LinkedHashMap<>();

    public AspectAmounts add(Aspect aspect, int amount) {
        if (aspect != null && amount != 0) set(aspect, amount(aspect) + amount);
        return this;
    }
    public AspectAmounts remove(Aspect aspect, int amount) { return add(aspect, -Math.min(amount, amount(aspect))); }
    private void set(Aspect aspect, int amount) { if (amount > 0) map.put(aspect, amount); else map.remove(aspect); }
    public int amount(Aspect aspect) { return map.getOrDefault(aspect, 0); }
    public long total() { return map.values().stream().mapToLong(Integer::longValue).sum(); }
    public boolean isEmpty() { return map.isEmpty(); }
    public int size() { return map.size(); }
    public List<Aspect> aspects() { return new ArrayList<>(map.keySet()); }
    public Map<Aspect, Integer> view() { return Collections.unmodifiableMap(map); }
    public AspectAmounts copy() { AspectAmounts copy = new AspectAmounts(); copy.map.putAll(map); return copy; }
}
