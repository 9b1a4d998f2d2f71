// Stand-in for tc4revival's essentia tube: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.Aspect;

// A tube on its own: it holds up to 8 essentia and pulls nothing itself (suction 0).
public class EssentiaTubeBlockEntity extends BlockEntity implements EssentiaTransport {
    public static final int CAPACITY = 8;
    private final EssentiaTubeFlow flow;

    public EssentiaTubeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, EssentiaTubeFlow.Kind kind) {
        super(type, pos, state);
        flow = new EssentiaTubeFlow(kind, new tc4revival.aspect.AspectAmounts());
    }
    public EssentiaTubeFlow flow() { return flow; }
    public int room() { return Math.max(0, CAPACITY - (int) flow.contents().total()); }
    @Override public boolean canInput(Direction side) { return true; }
    @Override public boolean canOutput(Direction side) { return true; }
    @Override public int suction(Direction side) { return 0; }
    @Override public int minimumSuction() { return 0; }
    @Override public Aspect essentiaType(Direction side) { return flow.contents().aspects().stream().findFirst().orElse(null); }
    @Override public int essentiaAmount(Direction side) { return flow.contents().amount(essentiaType(side)); }
    @Override public int addEssentia(Aspect aspect, int amount, Direction side) {
        int added = aspect == null ? 0 : Math.min(amount, room());
        flow.contents().add(aspect, added);
        return added;
    }
    @Override public int takeEssentia(Aspect aspect, int amount, Direction side) {
        int taken = Math.min(amount, flow.contents().amount(aspect));
        flow.contents().remove(aspect, taken);
        return taken;
    }
}
