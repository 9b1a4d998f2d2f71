// Stand-in for the thaumcraft API essentia storage look-up: the real one cannot be had here.
package thaumcraft.api.aspects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.EssentiaTubeBlockEntity;

public final class EssentiaStorageApi {
    private static final IEssentiaStorage EMPTY = new IEssentiaStorage() {
        @Override public AspectAmounts contents() { return new AspectAmounts(); }
        @Override public int insert(Aspect aspect, int amount, boolean simulate) { return 0; }
        @Override public int extract(Aspect aspect, int amount, boolean simulate) { return 0; }
    };

    public static IEssentiaStorage empty() { return EMPTY; }
    // A storage block entity itself; a tube through an adapter that keeps its side rules.
    public static IEssentiaStorage at(ServerLevel level, BlockPos pos, Direction side) {
        Object entity = level.m_46805_(pos) ? level.m_7702_(pos) : null;
        if (entity instanceof IEssentiaStorage storage) return storage;
        if (!(entity instanceof EssentiaTubeBlockEntity tube)) return EMPTY;
        return new IEssentiaStorage() {
            @Override public AspectAmounts contents() { return tube.flow().contents().copy(); }
            @Override public int insert(Aspect aspect, int amount, boolean simulate) {
                return !tube.canInput(side) ? 0 : simulate ? Math.min(amount, tube.room()) : tube.addEssentia(aspect, amount, side);
            }
            @Override public int extract(Aspect aspect, int amount, boolean simulate) {
                return !tube.canOutput(side) ? 0 : simulate ? Math.min(amount, tube.flow().contents().amount(aspect)) : tube.takeEssentia(aspect, amount, side);
            }
        };
    }
    public static IEssentiaStorage atInventory(ServerLevel level, BlockPos pos) { return at(level, pos, null); }
    // The stand-in has no listeners for content changes.
    public static void changed(IEssentiaStorage storage) {}
    private EssentiaStorageApi() {}
}
