// Stand-in for Minecraft's BlockEntityType: the real one cannot be had here.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<FurnaceBlockEntity> FURNACE = Builder.m_155273_(FurnaceBlockEntity::new, Blocks.FURNACE).m_58966_(null);
    public static final BlockEntityType<BlastFurnaceBlockEntity> BLAST_FURNACE = Builder.m_155273_(BlastFurnaceBlockEntity::new, Blocks.BLAST_FURNACE).m_58966_(null);
    public static final BlockEntityType<SmokerBlockEntity> SMOKER = Builder.m_155273_(SmokerBlockEntity::new, Blocks.SMOKER).m_58966_(null);
    public static final BlockEntityType<ChestBlockEntity> CHEST = Builder.m_155273_(ChestBlockEntity::new, Blocks.CHEST).m_58966_(null);
    private final BlockEntitySupplier<? extends T> factory;
    /**
     * Kept but never checked; Minecraft's isValid tests a state's block against this set.
     */
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) { this.factory = factory; this.validBlocks = validBlocks; }
    public T create(BlockPos pos, BlockState state) { return factory.m_155267_(pos, state); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) { this.factory = factory; this.validBlocks = validBlocks; }
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) { return new Builder<>(factory, Set.of(blocks)); }
        /**
         * Ignores the data-fixer type, which Minecraft keeps in the new type.
         */
        public BlockEntityType<T> m_58966_(Type<?> dataType) { return new BlockEntityType<>(factory, validBlocks); }
    }
}
