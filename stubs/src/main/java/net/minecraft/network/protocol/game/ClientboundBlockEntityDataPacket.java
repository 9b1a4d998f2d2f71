// Stand-in for Minecraft's ClientboundBlockEntityDataPacket: the real one cannot be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) { this.pos = pos; this.tag = tag; }
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity entity) {
        CompoundTag tag = entity.m_5995_();
        // Keeps no block entity type, unlike Minecraft's packet, which carries it too.
        return new ClientboundBlockEntityDataPacket(entity.m_58899_(), tag.isEmpty() ? null : tag.m_6426_());
    }
    public BlockPos getPos() { return pos; }
    public CompoundTag m_131708_() { return tag; }
}
