// Stand-in for tc4revival's infusion matrix: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

// An infusion runs for the given ticks with the instability it started with.
public class InfusionMatrixBlockEntity extends BlockEntity implements DeviceBlock.Ticking {
    public boolean crafting;
    private int instability, left;

    public InfusionMatrixBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public void start(int instability, int ticks) { crafting = true; this.instability = instability; left = ticks; m_6596_(); }
    @Override public void serverTick() { if (crafting && --left <= 0) crafting = false; }
    public boolean crafting() { return crafting; }
    public int instability() { return instability; }
    public void addInstability(int amount) { instability = Math.max(0, instability + amount); m_6596_(); }
}
