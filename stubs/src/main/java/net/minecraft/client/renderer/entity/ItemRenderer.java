// Stand-in for Minecraft's ItemRenderer: the real one cannot be had here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    // Every item model is the flat sprite item/<path>.
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // Level, entity and seed are ignored, so the game's model overrides, such as a bow's pull,
        // never apply.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(new ResourceLocation(id.getNamespace(), "item/" + id.getPath()));
        return () -> sprite;
    }

    // A custom renderer draws the item (its model stands for builtin/entity); else one unit quad, tinted by layer 0's colour,
    // recorded under the item's own texture so that what was drawn can be told.
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack).getCustomRenderer();
        if (custom != null) { custom.m_108829_(stack, context, pose, buffers, light, overlay); return; }
        // No display-context transform or enchantment glint is applied, unlike the game; the
        // context reaches only a custom renderer.
        ItemColor tint = Minecraft.m_91087_().itemColors.get(stack.m_41720_());
        int c = tint == null ? -1 : tint.m_92671_(stack, 0);
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(new ResourceLocation(id.getNamespace(), "textures/item/" + id.getPath() + ".png")));
        for (int i = 0; i < 4; i++) {
            float u = i == 1 || i == 2 ? 1 : 0, v = i < 2 ? 1 : 0;
            out.m_252986_(pose.m_85850_().m_252922_(), u - .5f, .5f - v, 0).m_6122_(c >> 16 & 255, c >> 8 & 255, c & 255, 255).m_7421_(u, v)
                    .m_86008_(overlay).m_85969_(light).m_252939_(pose.m_85850_().m_252943_(), 0, 0, 1).m_5752_();
        }
    }
}
