// Stand-in for Minecraft's FriendlyByteBuf (a FIFO of written values): the real one cannot be had here.
package net.minecraft.network;

import java.util.LinkedList;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
    private final LinkedList<Object> values = new LinkedList<>();

    public FriendlyByteBuf m_130079_(CompoundTag tag) { values.add(tag == null ? null : tag.m_6426_()); return this; }
    /**
     * A read of the wrong kind throws ClassCastException instead of misreading bytes.
     */
    public CompoundTag m_130260_() { return (CompoundTag) values.remove(); }
    public FriendlyByteBuf m_130064_(BlockPos pos) { values.add(pos); return this; }
    public BlockPos m_130135_() { return (BlockPos) values.remove(); }
}
