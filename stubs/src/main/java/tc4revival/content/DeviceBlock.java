// Stand-in for tc4revival's device blocks (furnaces, crucible): the real ones cannot be had here.
package tc4revival.content;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class DeviceBlock extends BaseEntityBlock {
    public interface Ticking { void serverTick(); }
    private final Supplier<BlockEntityType<?>> type;

    public DeviceBlock(Supplier<BlockEntityType<?>> type) { super(BlockBehaviour.Properties.of().m_60978_(2)); this.type = type; }
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return type.get().create(pos, state); }
    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : (l, pos, s, entity) -> { if (entity instanceof Ticking device) device.serverTick(); };
    }
}
