// Stand-in for tc4revival's aura node type: the real one cannot be had here.
package tc4revival.content;

public enum AuraNodeType { NORMAL, PURE, HUNGRY, UNSTABLE, TAINTED, DARK }
