// Stand-in for Minecraft's GuiGraphics: the real one cannot be had here. It records what is drawn, in screen coordinates.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Vector3f;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    // kind: "blit", "fill", "text" or "item"; text holds the string or the item id and count.
    public record Drawn(String kind, String text, ResourceLocation texture, int x1, int y1, int x2, int y2, int color) {}
    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    private void add(String kind, String text, ResourceLocation texture, int x1, int y1, int x2, int y2, int color) {
        Vector3f a = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x1, y1, 0));
        Vector3f b = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x2, y2, 0));
        drawn.add(new Drawn(kind, text, texture, Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color));
    }

    public PoseStack m_280168_() { return pose; }
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) { add("blit", null, texture, x, y, x + width, y + height, -1); }
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { add("fill", null, null, x1, y1, x2, y2, argb); }
    public int m_280488_(Font font, String text, int x, int y, int color) { return m_280056_(font, text, x, y, color, true); }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        int w = font.m_92895_(text);
        add("text", text, null, x, y, x + w, y + 9, color);
        return x + w + (shadow ? 1 : 0);
    }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.toString(), x, y, color, shadow); }
    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) add("item", ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " x" + stack.m_41613_(), null, x, y, x + 16, y + 16, -1);
    }
}
