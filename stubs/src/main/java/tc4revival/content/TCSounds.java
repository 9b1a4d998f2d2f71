// Stand-in for tc4revival's sound registry: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCSounds {
    static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thaumcraft");
    public static final RegistryObject<SoundEvent> ZAP = SOUNDS.register("zap", () -> SoundEvent.createVariableRangeEvent(new ResourceLocation("thaumcraft", "zap")));
    private TCSounds() {}
}
