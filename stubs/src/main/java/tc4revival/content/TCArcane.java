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
    public static final RegistryObject<Block> ALCHEMY_FURNACE = BLOCKS.register("alchemy_furnace", () -> new DeviceBlock(TCArcane.ALCHEMY_FURNACE_ENTITY::get)),
            INFERNAL_FURNACE = BLOCKS.register("infernal_furnace", () -> new DeviceBlock(TCArcane.INFERNAL_FURNACE_ENTITY::get)),
            INFERNAL_FURNACE_WALL = BLOCKS.register("infernal_furnace_wall", () -> new DeviceBlock(TCArcane.INFERNAL_FURNACE_ENTITY::get)),
            CRUCIBLE = BLOCKS.register("crucible", () -> new DeviceBlock(TCArcane.CRUCIBLE_ENTITY::get));
    public static final RegistryObject<BlockEntityType<AlchemyFurnaceBlockEntity>> ALCHEMY_FURNACE_ENTITY = ENTITIES.register("alchemy_furnace",
            () -> BlockEntityType.Builder.m_155273_((pos, state) -> new AlchemyFurnaceBlockEntity(TCArcane.ALCHEMY_FURNACE_ENTITY.get(), pos, state), ALCHEMY_FURNACE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<InfernalFurnaceBlockEntity>> INFERNAL_FURNACE_ENTITY = ENTITIES.register("infernal_furnace",
            () -> BlockEntityType.Builder.m_155273_((pos, state) -> new InfernalFurnaceBlockEntity(TCArcane.INFERNAL_FURNACE_ENTITY.get(), pos, state,
                    state.m_60713_(INFERNAL_FURNACE.get())), INFERNAL_FURNACE.get(), INFERNAL_FURNACE_WALL.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<CrucibleBlockEntity>> CRUCIBLE_ENTITY = ENTITIES.register("crucible",
            () -> BlockEntityType.Builder.m_155273_(CrucibleBlockEntity::new, CRUCIBLE.get()).m_58966_(null));
    public static final RegistryObject<Block> TUBE = BLOCKS.register("tube", () -> new DeviceBlock(TCArcane.TUBE_ENTITY::get)),
            TUBE_BUFFER = BLOCKS.register("tube_buffer", () -> new DeviceBlock(TCArcane.TUBE_ENTITY::get));
    public static final RegistryObject<BlockEntityType<EssentiaTubeBlockEntity>> TUBE_ENTITY = ENTITIES.register("tube",
            () -> BlockEntityType.Builder.m_155273_((pos, state) -> new EssentiaTubeBlockEntity(TCArcane.TUBE_ENTITY.get(), pos, state,
                    state.m_60713_(TUBE_BUFFER.get()) ? EssentiaTubeFlow.Kind.BUFFER : EssentiaTubeFlow.Kind.NORMAL), TUBE.get(), TUBE_BUFFER.get()).m_58966_(null));
    public static final RegistryObject<Block> INFUSION_MATRIX = BLOCKS.register("infusion_matrix", () -> new DeviceBlock(TCArcane.INFUSION_MATRIX_ENTITY::get));
    public static final RegistryObject<BlockEntityType<InfusionMatrixBlockEntity>> INFUSION_MATRIX_ENTITY = ENTITIES.register("infusion_matrix",
            () -> BlockEntityType.Builder.m_155273_((pos, state) -> new InfusionMatrixBlockEntity(TCArcane.INFUSION_MATRIX_ENTITY.get(), pos, state), INFUSION_MATRIX.get()).m_58966_(null));
    public static final RegistryObject<Item> JAR_LABEL = ITEMS.register("jar_label", JarLabelItem::new),
            PHIAL = ITEMS.register("phial", EssentiaPhialItem::new);
    public static final RegistryObject<CastingWandItem> WAND = ITEMS.register("wand", CastingWandItem::new);
    private static final RegistryObject<FluidType> FLUX_GOO_TYPE = TYPES.register("flux_goo", () -> new FluidType(FluidType.Properties.create()));
    public static final RegistryObject<Fluid> FLUX_GOO = FLUIDS.register("flux_goo",
            () -> new ForgeFlowingFluid.Source(new ForgeFlowingFluid.Properties(FLUX_GOO_TYPE, TCArcane.FLUX_GOO, TCArcane.FLUX_GOO)));

    public static void register(IEventBus bus) {
        for (DeferredRegister<?> register : new DeferredRegister<?>[] { BLOCKS, ENTITIES, ITEMS, TYPES, FLUIDS, TCSounds.SOUNDS }) register.register(bus);
    }
    private TCArcane() {}
}
