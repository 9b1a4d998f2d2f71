// Stand-in for the thaumcraft API aspect handle: the real one cannot be had here.
package thaumcraft.api.aspects;

public record Aspect(tc4revival.aspect.Aspect unwrap) {
    public static Aspect wrap(tc4revival.aspect.Aspect aspect) { return new Aspect(aspect); }
}
