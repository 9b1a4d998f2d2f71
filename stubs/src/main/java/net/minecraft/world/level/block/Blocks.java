// Stand-in for Minecraft's Blocks: the real one cannot be had here.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    private Blocks() {}
    public static final Map<String, Block> ALL = new LinkedHashMap<>();
    public static final Block f_50016_ = reg("air", new Block(Properties.of().air().replaceable().m_222994_())),
            f_50075_ = reg("iron_block", new Block(Properties.of().m_60913_(5, 6))),
            IRON_ORE = reg("iron_ore", new Block(Properties.of().m_60913_(3, 3))), GOLD_ORE = reg("gold_ore", new Block(Properties.of().m_60913_(3, 3))),
            COBBLESTONE = reg("cobblestone", new Block(Properties.of().m_60913_(2, 6))), DIRT = reg("dirt", new Block(Properties.of().m_60978_(.5F))),
            STONE = reg("stone", new Block(Properties.of().m_60913_(1.5F, 6)) {
                // Stone drops cobblestone here whatever the tool, while Minecraft's loot table
                // gives stone itself to a silk touch tool.
                @Override public List<ItemStack> m_49635_(BlockState state, net.minecraft.world.level.storage.loot.LootParams.Builder params) { return List.of(new ItemStack(COBBLESTONE)); }
            }),
            f_50058_ = reg("glass", new GlassBlock(Properties.of().m_60978_(.3F).m_60955_())),
            f_50185_ = reg("glass_pane", new IronBarsBlock(Properties.of().m_60978_(.3F).m_60955_())),
            f_50330_ = reg("redstone_block", new PoweredBlock(Properties.of().m_60913_(5, 6))),
            f_50137_ = reg("basalt", new Block(Properties.of().m_60913_(1.25F, 4.2F))),
            f_50080_ = reg("obsidian", new Block(Properties.of().m_60913_(50, 1200))), OBSIDIAN = f_50080_,
            f_49990_ = reg("water", new LiquidBlock(() -> Fluids.WATER, Properties.of().replaceable().m_60978_(100).m_222994_())),
            f_49991_ = reg("lava", new LiquidBlock(() -> Fluids.LAVA, Properties.of().replaceable().m_60978_(100).m_222994_().m_60953_(s -> 15))),
            FURNACE = reg("furnace", new FurnaceBlock(() -> BlockEntityType.FURNACE)),
            BLAST_FURNACE = reg("blast_furnace", new FurnaceBlock(() -> BlockEntityType.BLAST_FURNACE)),
            SMOKER = reg("smoker", new FurnaceBlock(() -> BlockEntityType.SMOKER)), CHEST = reg("chest", new ChestBlock()),
            WHEAT = reg("wheat", new CropBlock(Properties.of())), NETHER_WART = reg("nether_wart", new NetherWartBlock(Properties.of()));

    private static Block reg(String id, Block block) { ALL.put(id, block); return block; }
}
