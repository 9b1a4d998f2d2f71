// Stand-in for Minecraft's SpriteContents: the real one cannot be had here.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class SpriteContents {
    final BufferedImage image;

    // Reads textures/<path>.png; a missing one is the magenta and black checkerboard.
    SpriteContents(ResourceLocation name) {
        BufferedImage read = null;
        try (InputStream in = Minecraft.open(new ResourceLocation(name.getNamespace(), "textures/" + name.getPath() + ".png"))) {
            if (in != null) read = ImageIO.read(in);
        } catch (IOException e) {
            read = null;
        }
        if (read == null) {
            read = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) read.setRGB(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
        }
        image = read;
    }

    public int m_246492_() { return image.getWidth(); }
    /**
     * Whole image height, where the game gives one animation frame's height, so an animated strip
     * reads taller here.
     */
    public int m_245330_() { return image.getHeight(); }
}
