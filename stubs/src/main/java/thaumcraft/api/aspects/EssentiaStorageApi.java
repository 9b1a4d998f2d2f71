// Stand-in for the thaumcraft API essentia storage look-up: the real one cannot be had here.
package thaumcraft.api.aspects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public final class EssentiaStorageApi {
    private static final IEssentiaStorage EMPTY = new IEssentiaStorage() {
        @Override public AspectAmounts contents() { return new AspectAmounts(); }
        @Override public int insert(Aspect aspect, int amount, boolean simulate) { return 0; }
        @Override public int extract(Aspect aspect, int amount, boolean simulate) { return 0; }
    };

    public static IEssentiaStorage empty() { return EMPTY; }
    public static IEssentiaStorage at(ServerLevel level, BlockPos pos, Direction side) { return atInventory(level, pos); }
    public static IEssentiaStorage atInventory(ServerLevel level, BlockPos pos) {
        return level.m_46805_(pos) && level.m_7702_(pos) instanceof IEssentiaStorage storage ? storage : EMPTY;
    }
    // The stand-in has no listeners for content changes.
    public static void changed(IEssentiaStorage storage) {}
    private EssentiaStorageApi() {}
}
