// Stand-in for tc4revival's aspect catalog: the real one cannot be had here.
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class AspectCatalog {
    public enum Reduction { SUM }

    private final Map<String, Aspect> aspects = new LinkedHashMap<>();
    private final List<Aspect> primals = new ArrayList<>();

    // primals: "tag:rrggbb"; compounds: "tag=left+right", colour mixed from the two.
    AspectCatalog(String primalTable, String compoundTable) {
        for (String entry : primalTable.split(" ")) {
            String[] p = entry.split(":");
            primals.add(put(new Aspect(p[0], Integer.parseInt(p[1], 16), null, null)));
        }
        for (String entry : compoundTable.split(" ")) {
            String[] p = entry.split("[=+]");
            Aspect a = aspects.get(p[1]), b = aspects.get(p[2]);
            put(new Aspect(p[0], (a.color() & 0xFEFEFE) / 2 + (b.color() & 0xFEFEFE) / 2, a, b));
        }
    }
    private Aspect put(Aspect aspect) { aspects.put(aspect.tag(), aspect); return aspect; }

    public Optional<Aspect> find(String tag) { return Optional.ofNullable(aspects.get(tag)); }
    public Collection<Aspect> all() { return aspects.values(); }
    public List<Aspect> primals() { return List.copyOf(primals); }
    public Optional<Aspect> combine(Aspect a, Aspect b) {
        return aspects.values().stream().filter(c -> c.left() != null
                && (c.left().equals(a) && c.right().equals(b) || c.left().equals(b) && c.right().equals(a))).findFirst();
    }
    public AspectAmounts toPrimals(AspectAmounts amounts, Reduction reduction) {
        AspectAmounts out = new AspectAmounts();
        amounts.view().forEach((aspect, n) -> expand(aspect, n, out));
        return out;
    }
    private static void expand(Aspect aspect, int n, AspectAmounts out) {
        if (aspect.left() == null) out.add(aspect, n);
        else { expand(aspect.left(), n, out); expand(aspect.right(), n, out); }
    }
}
