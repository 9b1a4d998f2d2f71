// Stand-in for Minecraft's RenderType: the real one cannot be had here.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    /**
     * Each call builds a new record; Minecraft returns a shared instance.
     */
    public static RenderType m_110451_() { return new RenderType("solid", null); }
    public static RenderType m_110466_() { return new RenderType("translucent", null); }
    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType("entity_translucent", texture); }
    public static RenderType m_110446_(ResourceLocation texture) { return new RenderType("entity_solid", texture); }
    public static RenderType m_110502_() { return new RenderType("lightning", null); }
}
