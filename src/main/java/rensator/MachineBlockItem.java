/*
 * Item form of a machine block whose only addition to BlockItem is client rendering: it hands
 * Forge an item extension whose custom renderer is the shared item renderer from MachineRenderer.
 */
package rensator;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import rensator.client.MachineRenderer;

/**
 * The item of a machine block; its saved block entity data is placed back with the block.
 */
public class MachineBlockItem extends BlockItem {
    public MachineBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    // Drawn by the machine renderer from the stack's saved data, so a jar item shows its contents.
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // A new anonymous extension is passed on each call. Only getCustomRenderer is overridden,
        // so every other client behaviour keeps the interface defaults.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() { return MachineRenderer.itemRenderer(); }
        });
    }
}
