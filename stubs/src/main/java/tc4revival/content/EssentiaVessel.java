// Stand-in for tc4revival's essentia vessel (what phials fill from and pour into): the real one cannot be had here.
package tc4revival.content;

import tc4revival.aspect.Aspect;

public interface EssentiaVessel {
    Aspect aspect();
    boolean acceptsPhials();
    boolean takeFromContainer(Aspect aspect, int amount);
    int addToContainer(Aspect aspect, int amount);
}
