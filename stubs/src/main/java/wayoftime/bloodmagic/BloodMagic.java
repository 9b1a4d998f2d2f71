// Stand-in for the Blood Magic mod class: the real one cannot be had here.
package wayoftime.bloodmagic;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("bloodmagic")
public class BloodMagic {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "bloodmagic");
    private static final DeferredRegister<FluidType> TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "bloodmagic");
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "bloodmagic");
    private static final RegistryObject<FluidType> LIFE_ESSENCE_TYPE = TYPES.register("life_essence_fluid", () -> new FluidType(FluidType.Properties.create()));
    /**
     * Still and flowing both name this one source, with no bucket or block, unlike Blood Magic's
     * separate flowing fluid.
     */
    public static final RegistryObject<Fluid> LIFE_ESSENCE = FLUIDS.register("life_essence_fluid",
            () -> new ForgeFlowingFluid.Source(new ForgeFlowingFluid.Properties(LIFE_ESSENCE_TYPE, BloodMagic.LIFE_ESSENCE, BloodMagic.LIFE_ESSENCE)));

    public BloodMagic() {
        ITEMS.register("divinationsigil", () -> new Item(new Item.Properties().m_41487_(1)));
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        TYPES.register(bus);
        FLUIDS.register(bus);
    }
}
