// Stand-in for the thaumcraft API aura node access: the real one cannot be had here.
package thaumcraft.api.nodes;

import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public final class NodeApi {
    public record Snapshot(AuraNodeType type, AuraNodeModifier modifier, AspectList charge) {}

    public static Snapshot snapshot(AuraNodeBlockEntity node) { return new Snapshot(node.type, node.modifier, AspectList.from(node.charge)); }
    public static int extract(AuraNodeBlockEntity node, Aspect aspect, int amount, boolean simulate) {
        int taken = Math.max(0, Math.min(amount, node.charge.amount(aspect.unwrap())));
        if (!simulate && taken > 0) { node.charge.remove(aspect.unwrap(), taken); node.m_6596_(); }
        return taken;
    }
    public static int insert(AuraNodeBlockEntity node, Aspect aspect, int amount, boolean simulate) {
        int added = Math.max(0, Math.min(amount, node.base.amount(aspect.unwrap()) - node.charge.amount(aspect.unwrap())));
        if (!simulate && added > 0) { node.charge.add(aspect.unwrap(), added); node.m_6596_(); }
        return added;
    }
    public static AspectList getBase(AuraNodeBlockEntity node) { return AspectList.from(node.base); }
    public static void edit(AuraNodeBlockEntity node, AspectList base, AuraNodeType type, AuraNodeModifier modifier) {
        node.base = base.unwrap().copy();
        node.type = type;
        node.modifier = modifier;
        node.m_6596_();
    }
    public static void configure(AuraNodeBlockEntity node, AspectList amounts, AuraNodeType type, AuraNodeModifier modifier, boolean temporary) {
        edit(node, amounts, type, modifier);
        node.charge = amounts.unwrap().copy();
    }
    private NodeApi() {}
}
