/*
 * Declares the mod's blocks, items, block entity type, menu type and creative tab through
 * DeferredRegisters. The static block fills MACHINES with one block and one block item per
 * MachineKind. It fills MATERIALS with crafting items, TechItem variants, wand items, the fusion
 * focus and six purified-ore stages, in insertion order. A single MACHINE block entity type covers
 * all machine blocks. register(bus) attaches all five registers to the mod bus, and entries
 * resolve only after that registration has run.
 */
package rensator;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import thaumcraft.api.ThaumcraftApi;

public final class TechRegistry {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Rensator.ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Rensator.ID);
    public static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, Rensator.ID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, Rensator.ID);
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, Rensator.ID);
    /**
     * EnumMap iterates in MachineKind declaration order, which the creative tab listing follows.
     */
    public static final EnumMap<MachineKind, RegistryObject<MachineBlock>> MACHINES = new EnumMap<>(MachineKind.class);
    /**
     * LinkedHashMap keeps registration order for the tab listing; its keys match the registry
     * paths.
     */
    public static final Map<String, RegistryObject<Item>> MATERIALS = new LinkedHashMap<>();
    public static final RegistryObject<Block> GLASS = BLOCKS.register("quantized_glass",
            () -> new GlassBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_).m_60978_(0.3f)));
    public static final RegistryObject<Block> GLASS_PANE = BLOCKS.register("quantized_glass_pane",
            () -> new IronBarsBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50185_)));
    public static final RegistryObject<Block> BASALT = BLOCKS.register("basalt",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50137_)));
    public static final RegistryObject<Block> NODE_PART = BLOCKS.register("node_fabricator_part",
            NodePartBlock::new);
    /**
     * Assigned in the static block after the machine loop, because its supplier reads every
     * MACHINES entry.
     */
    public static final RegistryObject<BlockEntityType<MachineEntity>> MACHINE;
    /**
     * The factory reads one value with m_130135_ from the opening buffer and passes it to
     * MachineMenu.
     */
    public static final RegistryObject<MenuType<MachineMenu>> MENU = MENUS.register("machine",
            () -> IForgeMenuType.create((id, inv, buf) ->
                    new MachineMenu(id, inv, buf.m_130135_())));

    static {
        for (MachineKind kind : MachineKind.values()) {
            RegistryObject<MachineBlock> block = BLOCKS.register(kind.id(), () -> new MachineBlock(kind));
            MACHINES.put(kind, block);
            // The item supplier calls block.get() only when the item is created, after the block
            // it wraps is registered.
            ITEMS.register(kind.id(), () -> new MachineBlockItem(block.get(), new Item.Properties()));
        }
        ITEMS.register("quantized_glass", () -> new BlockItem(GLASS.get(), new Item.Properties()));
        ITEMS.register("quantized_glass_pane", () -> new BlockItem(GLASS_PANE.get(), new Item.Properties()));
        ITEMS.register("basalt", () -> new BlockItem(BASALT.get(), new Item.Properties()));
        for (String id : List.of("neutronized_metal", "enchanted_coil", "neutronized_gear",
                "pen_core", "sacrificial_ingot", "life_coil", "mana_coil", "manasteel_gear",
                "energized_wand_core", "technoturge_scepter_core"))
            MATERIALS.put(id, ITEMS.register(id, () -> new Item(new Item.Properties())));
        for (String id : List.of("coil_coupler", "potency_gem", "ritual_tome", "existence_gem",
                "fire_gem", "pure_existence_plate", "magical_beast_wing"))
            MATERIALS.put(id, ITEMS.register(id, () -> new TechItem(id)));
        MATERIALS.put("pen", ITEMS.register("pen", TechWands.Pen::new));
        MATERIALS.put("technoturge_scepter", ITEMS.register("technoturge_scepter", TechWands.Scepter::new));
        MATERIALS.put("fusion_focus", ITEMS.register("fusion_focus", FusionFocus::new));
        // value copies the loop counter so the lambda captures an effectively final variable;
        // stages 0 to 5 become purified_ore_1 to purified_ore_6.
        for (int stage = 0; stage < 6; stage++) {
            int value = stage;
            MATERIALS.put("purified_ore_" + (stage + 1),
                    ITEMS.register("purified_ore_" + (stage + 1), () -> new PurifiedOreItem(value)));
        }
        // The supplier resolves every machine block when the type is built, so each MachineKind
        // block must already be registered; m_58966_ receives null.
        MACHINE = ENTITIES.register("machine", () -> BlockEntityType.Builder.m_155273_(
                MachineEntity::create, MACHINES.values().stream().map(RegistryObject::get)
                        .toArray(Block[]::new)).m_58966_(null));
        TABS.register("rensator", () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.rensator"))
                .m_257737_(() -> new ItemStack(MATERIALS.get("neutronized_metal").get()))
                .m_257501_((params, out) -> {
                    // Machines whose kind is not enabled are left out of the tab but stay
                    // registered.
                    MACHINES.forEach((kind, machine) -> {
                        if (kind.enabled()) out.m_246326_(machine.get());
                    });
                    out.m_246326_(GLASS.get());
                    out.m_246326_(GLASS_PANE.get());
                    out.m_246326_(BASALT.get());
                    MATERIALS.forEach((id, item) -> {
                        // Purified ores are skipped. Other materials are added through m_7968_, so
                        // the existence gem appears with the preset from TechItem.
                        if (!id.startsWith("purified_ore_")) out.m_246342_(item.get().m_7968_());
                    });
                    // The fluid bucket is listed only when botania is loaded.
                    if (ModList.get().isLoaded("botania")) out.m_246326_(TechFluids.BUCKET.get());
                    // The last entry is a wand built by ThaumcraftApi from TechWands.ROD with
                    // "thaumium".
                    out.m_246342_(ThaumcraftApi.createWand(TechWands.ROD, "thaumium", false, false));
                }).m_257652_());
    }

    /**
     * Checks MATERIALS first; any other id falls back to the item registry under this mod's
     * namespace, so item("basalt") resolves rensator:basalt.
     */
    public static Item item(String id) {
        return MATERIALS.containsKey(id) ? MATERIALS.get(id).get()
                : ForgeRegistries.ITEMS.getValue(Rensator.id(id));
    }

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
        TABS.register(bus);
    }

    private TechRegistry() {
    }
}
