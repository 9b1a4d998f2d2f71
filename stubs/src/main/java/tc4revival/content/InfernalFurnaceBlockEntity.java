// Stand-in for tc4revival's infernal furnace: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class InfernalFurnaceBlockEntity extends BlockEntity {
    public static final class Process {
        private int cookTime;
        public int cookTime() { return cookTime; }
        public void save(CompoundTag tag) { tag.m_128405_("CookTime", cookTime); }
        public void load(CompoundTag tag) { cookTime = tag.m_128451_("CookTime"); }
    }

    private final boolean core;
    private final Process process = new Process();

    public InfernalFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, boolean core) { super(type, pos, state); this.core = core; }
    public boolean core() { return core; }
    public Process process() { return process; }
    public void changed() { m_6596_(); }
}
