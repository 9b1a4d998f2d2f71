// Stand-in for the Botania mod class: the real one cannot be had here.
package vazkii.botania;

import net.minecraftforge.fml.common.Mod;

// Nothing of Botania's content is needed yet; the mod id alone gates the mana machines.
@Mod("botania")
public class Botania {
    public Botania() {}
}
