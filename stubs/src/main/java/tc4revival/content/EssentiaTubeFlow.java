// Stand-in for tc4revival's essentia tube flow: the real one cannot be had here.
package tc4revival.content;

import tc4revival.aspect.AspectAmounts;

public record EssentiaTubeFlow(Kind kind, AspectAmounts contents) {
    public enum Kind { NORMAL, BUFFER }
}
