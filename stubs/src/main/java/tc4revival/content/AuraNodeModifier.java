// Stand-in for tc4revival's aura node modifier: the real one cannot be had here.
package tc4revival.content;

public enum AuraNodeModifier { FADING, BRIGHT, PALE }
