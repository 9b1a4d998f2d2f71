// Stand-in for Forge's ForgeGui: the real one cannot be had here.
package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ForgeGui extends Gui {
    public final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
    /**
     * This stub fires no RenderGuiOverlayEvent around each overlay, unlike Forge.
     */
    public void render(GuiGraphics graphics, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        overlays.values().forEach(o -> o.render(this, graphics, partialTick, mc.width, mc.height));
    }
}
