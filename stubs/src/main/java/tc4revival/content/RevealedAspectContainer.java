// Stand-in for tc4revival's revealed aspect container marker: the real one cannot be had here.
package tc4revival.content;

public interface RevealedAspectContainer {}
