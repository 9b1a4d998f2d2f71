// Stand-in for tc4revival's essentia vessel marker: the real one cannot be had here.
package tc4revival.content;

public interface EssentiaVessel {}
