package rensator;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers one custom fluid: a fluid type whose client side reuses the water textures with a
 * tint, plus source and flowing fluids, a liquid block and a bucket. Every piece refers to the
 * others through RegistryObject handles, so they resolve only when the registries run. The block
 * and bucket go through TechRegistry's registers, while register(bus) attaches only the fluid-type
 * and fluid registers, so both classes have to be hooked to the mod event bus.
 */
public final class TechFluids {
    private static final DeferredRegister<FluidType> TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "rensator");
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "rensator");

    public static final RegistryObject<FluidType> TYPE = TYPES.register("mana_condensate", () -> new FluidType(FluidType.Properties.create().density(1000).viscosity(1000)) {
        @Override
        public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
            consumer.accept(new IClientFluidTypeExtensions() {
                @Override public ResourceLocation getStillTexture() { return new ResourceLocation("minecraft", "block/water_still"); }
                @Override public ResourceLocation getFlowingTexture() { return new ResourceLocation("minecraft", "block/water_flow"); }
                // The tint value is ARGB, and its top byte gives full opacity.
                @Override public int getTintColor() { return 0xFF00C6FF; }
            });
        }
    });

    /**
     * Both fluids build their properties through this method, and it reads SOURCE, FLOWING, BLOCK
     * and BUCKET while it runs. It works only because the registry suppliers run after the class
     * initializer has set those fields; calling it during class initialization would pass null
     * handles.
     */
    private static ForgeFlowingFluid.Properties properties() {
        return new ForgeFlowingFluid.Properties(TYPE, SOURCE, FLOWING).block(BLOCK).bucket(BUCKET);
    }

    public static final RegistryObject<FlowingFluid> SOURCE = FLUIDS.register("mana_condensate", () -> new ForgeFlowingFluid.Source(properties()));
    public static final RegistryObject<FlowingFluid> FLOWING = FLUIDS.register("flowing_mana_condensate", () -> new ForgeFlowingFluid.Flowing(properties()));
    /**
     * The block copies its behaviour properties from a vanilla block.
     */
    public static final RegistryObject<LiquidBlock> BLOCK = TechRegistry.BLOCKS.register("mana_condensate", () -> new LiquidBlock(SOURCE, BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));
    public static final RegistryObject<Item> BUCKET = TechRegistry.ITEMS.register("mana_condensate_bucket", () -> new BucketItem(SOURCE, new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));

    public static void register(IEventBus bus) {
        // The fluid types are registered before the fluids, because the fluids depend on TYPE.
        TYPES.register(bus);
        FLUIDS.register(bus);
    }

    private TechFluids() {}
}
