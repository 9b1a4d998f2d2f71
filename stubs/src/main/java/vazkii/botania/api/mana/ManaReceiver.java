// Stand-in for Botania's mana receiver: the real one cannot be had here.
package vazkii.botania.api.mana;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ManaReceiver {
    Level getManaReceiverLevel();
    BlockPos getManaReceiverPos();
    int getCurrentMana();
    int getMaxMana();
    boolean isFull();
    void receiveMana(int amount);
    boolean canReceiveManaFromBursts();
}
