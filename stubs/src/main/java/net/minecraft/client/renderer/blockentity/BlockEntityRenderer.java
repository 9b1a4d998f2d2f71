// Stand-in for Minecraft's BlockEntityRenderer: the real one cannot be had here.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void m_6922_(T entity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay);
    default int m_142163_() { return 64; }
    default boolean m_142756_(T entity, Vec3 camera) {
        Vec3 d = Vec3.m_82512_(entity.m_58899_()).m_82546_(camera);
        return d.f_82479_ * d.f_82479_ + d.f_82480_ * d.f_82480_ + d.f_82481_ * d.f_82481_ < m_142163_() * m_142163_();
    }
}
