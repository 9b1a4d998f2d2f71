// Stand-in for Minecraft's BlockEntityRenderDispatcher: the real one cannot be had here.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderDispatcher implements ResourceManagerReloadListener {
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    public void m_6213_(ResourceManager manager) {
        renderers.clear();
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context();
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.m_173570_(context)));
    }

    // One frame of one block entity: full light, pose at the block origin relative to the camera.
    public <E extends BlockEntity> void render(E entity, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        BlockEntityRenderer<E> renderer = (BlockEntityRenderer<E>) renderers.get(entity.m_58903_());
        Vec3 camera = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        // Unlike the game, there is no has-level or block-state validity check, and light never
        // comes from the level; in the game the level renderer, not the dispatcher, pushes and
        // translates the pose.
        if (renderer == null || !renderer.m_142756_(entity, camera)) return;
        BlockPos p = entity.m_58899_();
        pose.m_85836_();
        pose.m_85837_(p.m_123341_() - camera.f_82479_, p.m_123342_() - camera.f_82480_, p.m_123343_() - camera.f_82481_);
        renderer.m_6922_(entity, partialTick, pose, buffers, 0xF000F0, OverlayTexture.f_118083_);
        pose.m_85849_();
    }
}
