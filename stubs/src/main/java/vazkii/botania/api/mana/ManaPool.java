// Stand-in for Botania's mana pool: the real one cannot be had here.
package vazkii.botania.api.mana;

import java.util.Optional;

import net.minecraft.world.item.DyeColor;

public interface ManaPool extends ManaReceiver {
    boolean isOutputtingPower();
    Optional<DyeColor> getColor();
    void setColor(Optional<DyeColor> color);
}
