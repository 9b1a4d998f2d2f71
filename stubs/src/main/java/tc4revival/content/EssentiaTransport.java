// Stand-in for tc4revival's essentia transport: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.core.Direction;
import tc4revival.aspect.Aspect;

public interface EssentiaTransport {
    boolean canInput(Direction side);
    boolean canOutput(Direction side);
    int suction(Direction side);
    int minimumSuction();
    Aspect essentiaType(Direction side);
    int essentiaAmount(Direction side);
    int takeEssentia(Aspect aspect, int amount, Direction side);
    int addEssentia(Aspect aspect, int amount, Direction side);
}
