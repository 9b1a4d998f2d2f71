// Stand-in for tc4revival's arcane content registry: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCArcane {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumcraft");
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thaumcraft");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumcraft");
    private static final DeferredRegister<FluidType> TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "thaumcraft");
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "thaumcraft");

    public static final RegistryObject<Block> AURA_NODE = BLOCKS.register("aura_node", AuraNodeBlock::new);
    public static final RegistryObject<BlockEntityType<AuraNodeBlockEntity>> AURA_NODE_ENTITY = ENTITIES.register("aura_node",
            () -> BlockEntityType.Builder.m_155273_(AuraNodeBlockEntity::new, AURA_NODE.get()).m_58966_(null));
    public static final RegistryObject<CastingWandItem> WAND = ITEMS.register("wand", CastingWandItem::new);
    private static final RegistryObject<FluidType> FLUX_GOO_TYPE = TYPES.register("flux_goo", () -> new FluidType(FluidType.Properties.create()));
    public static final RegistryObject<Fluid> FLUX_GOO = FLUIDS.register("flux_goo",
            () -> new ForgeFlowingFluid.Source(new ForgeFlowingFluid.Properties(FLUX_GOO_TYPE, TCArcane.FLUX_GOO, TCArcane.FLUX_GOO)));

    public static void register(IEventBus bus) {
        for (DeferredRegister<?> register : new DeferredRegister<?>[] { BLOCKS, ENTITIES, ITEMS, TYPES, FLUIDS, TCSounds.SOUNDS }) register.register(bus);
    }
    private TCArcane() {}
}
