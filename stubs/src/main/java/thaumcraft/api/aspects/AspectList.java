// Stand-in for the thaumcraft API aspect list: the real one cannot be had here.
package thaumcraft.api.aspects;

import tc4revival.aspect.AspectAmounts;

public class AspectList {
    private final AspectAmounts amounts;

    private AspectList(AspectAmounts amounts) { this.amounts = amounts; }
    public static AspectList from(AspectAmounts amounts) { return new AspectList(amounts.copy()); }
    public AspectAmounts unwrap() { return amounts; }
    public int getAmount(Aspect aspect) { return amounts.amount(aspect.unwrap()); }
    public AspectList add(Aspect aspect, int amount) { amounts.add(aspect.unwrap(), amount); return this; }
}
