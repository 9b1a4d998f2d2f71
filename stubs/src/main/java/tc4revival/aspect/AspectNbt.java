// Stand-in for tc4revival's aspect NBT codec: the real one cannot be had here.
package tc4revival.aspect;

import net.minecraft.nbt.CompoundTag;

public final class AspectNbt {
    public record Read(AspectAmounts amounts) {}

    public static void write(CompoundTag target, AspectAmounts amounts) { amounts.view().forEach((a, n) -> target.m_128405_(a.tag(), n)); }
    public static Read read(CompoundTag tag, AspectCatalog catalog) {
        AspectAmounts amounts = new AspectAmounts();
        for (Aspect a : catalog.all()) if (tag.m_128441_(a.tag())) amounts.add(a, tag.m_128451_(a.tag()));
        return new Read(amounts);
    }
    private AspectNbt() {}
}
