// Stand-in for tc4revival's essentia tube: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public class EssentiaTubeBlockEntity extends BlockEntity {
    private final EssentiaTubeFlow flow;

    public EssentiaTubeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, EssentiaTubeFlow.Kind kind) {
        super(type, pos, state);
        flow = new EssentiaTubeFlow(kind, new AspectAmounts());
    }
    public EssentiaTubeFlow flow() { return flow; }
    public boolean canInput(Direction side) { return true; }
    public boolean canOutput(Direction side) { return true; }
    public int addEssentia(Aspect aspect, int amount, Direction side) {
        int added = Math.max(0, Math.min(amount, 8 - (int) flow.contents().total()));
        flow.contents().add(aspect, added);
        return added;
    }
    public int takeEssentia(Aspect aspect, int amount, Direction side) {
        int taken = Math.min(amount, flow.contents().amount(aspect));
        flow.contents().remove(aspect, taken);
        return taken;
    }
}
