// Stand-in for tc4revival's aspect: the real one cannot be had here.
package tc4revival.aspect;

// Instances are canonical (one per tag, made by the catalog), so identity is equality.
public record Aspect(String tag, int color, Aspect left, Aspect right) {
    @Override public boolean equals(Object other) { return this == other; }
    @Override public int hashCode() { return tag.hashCode(); }
    @Override public String toString() { return tag; }
}
