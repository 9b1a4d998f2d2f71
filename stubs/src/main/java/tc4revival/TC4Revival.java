// Stand-in for the tc4revival mod class: the real one cannot be had here.
package tc4revival;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import tc4revival.content.TCArcane;

@Mod("thaumcraft")
public class TC4Revival {
    public TC4Revival() { TCArcane.register(FMLJavaModLoadingContext.get().getModEventBus()); }
}
