// Stand-in for tc4revival's infusion matrix: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class InfusionMatrixBlockEntity extends BlockEntity {
    public boolean crafting;
    private int instability;

    public InfusionMatrixBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public boolean crafting() { return crafting; }
    public int instability() { return instability; }
    public void addInstability(int amount) { instability = Math.max(0, instability + amount); m_6596_(); }
}
