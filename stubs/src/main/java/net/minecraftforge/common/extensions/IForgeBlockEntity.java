// Stand-in for Forge's IForgeBlockEntity: the real one cannot be had here.
package net.minecraftforge.common.extensions;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

public interface IForgeBlockEntity {
    private BlockEntity self() { return (BlockEntity) this; }
    default void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) { if (packet.m_131708_() != null) self().m_142466_(packet.m_131708_()); }
    default void onLoad() {}
    /**
     * Always the one-block cube; Forge uses the collision bounds, else an infinite box.
     */
    default AABB getRenderBoundingBox() { return new AABB(self().m_58899_()); }
}
