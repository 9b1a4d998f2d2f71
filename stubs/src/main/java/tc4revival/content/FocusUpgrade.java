// Stand-in for tc4revival's focus upgrade: the real one cannot be had here.
package tc4revival.content;

public enum FocusUpgrade { FRUGAL }
