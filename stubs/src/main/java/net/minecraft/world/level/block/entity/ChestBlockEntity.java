// Stand-in for Minecraft's chest block entity (27 slots, Forge's item handler on every side): the real one cannot be had here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class ChestBlockEntity extends BlockEntity {
    public final ItemStackHandler items = new ItemStackHandler(27) { @Override protected void onContentsChanged(int slot) { m_6596_(); } };
    private final LazyOptional<ItemStackHandler> handler = LazyOptional.of(() -> items);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.CHEST, pos, state); }
    /**
     * Gives the handler even after removal, which Minecraft's chest refuses, and never joins a
     * double chest's slots.
     */
    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return cap == ForgeCapabilities.ITEM_HANDLER ? handler.cast() : super.getCapability(cap, side); }
}
