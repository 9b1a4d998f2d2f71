// Stand-in for Minecraft's SmokerBlockEntity: the real one cannot be had here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;

public class SmokerBlockEntity extends AbstractFurnaceBlockEntity {
    public SmokerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state, RecipeType.f_44110_); }
}
