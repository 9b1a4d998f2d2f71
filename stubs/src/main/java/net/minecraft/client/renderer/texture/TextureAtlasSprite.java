// Stand-in for Minecraft's TextureAtlasSprite: the real one cannot be had here. Each sprite spans its own whole texture.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final SpriteContents contents;
    public TextureAtlasSprite(ResourceLocation name) { contents = new SpriteContents(name); }

    public SpriteContents m_245424_() { return contents; }
    /**
     * The frame is ignored, where the game reads that animation frame.
     */
    public int getPixelRGBA(int frame, int x, int y) {
        int argb = contents.image.getRGB(x, y);
        return argb & 0xFF00FF00 | argb >> 16 & 0xFF | (argb & 0xFF) << 16;
    }
    public float m_118409_() { return 0; }
    public float m_118410_() { return 1; }
    public float m_118411_() { return 0; }
    public float m_118412_() { return 1; }
}
