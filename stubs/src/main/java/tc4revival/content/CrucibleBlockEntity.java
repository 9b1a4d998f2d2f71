// Stand-in for tc4revival's crucible, heated from outside: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import thaumcraft.api.devices.ExternalHeatReceiver;

// Each heat unit costs 80 energy; heat cools by one a tick.
public class CrucibleBlockEntity extends BlockEntity implements ExternalHeatReceiver, DeviceBlock.Ticking {
    private static final int MAX_HEAT = 200, COST = 80;
    private int heat;

    public CrucibleBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.CRUCIBLE_ENTITY.get(), pos, state); }
    @Override public int receiveHeat(int available, int rate, boolean simulate, boolean force) {
        int units = Math.min(rate, Math.min(available / COST, MAX_HEAT - heat));
        if (!simulate) heat += units;
        return units * COST;
    }
    @Override public void serverTick() { if (heat > 0) heat--; }
    @Override public void m_142466_(CompoundTag tag) { heat = tag.m_128451_("Heat"); }
    @Override protected void m_183515_(CompoundTag tag) { tag.m_128405_("Heat", heat); }
}
