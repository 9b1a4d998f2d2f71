// Stand-in for Minecraft's ResourceProvider: the real one cannot be had here.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;

import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    BufferedReader m_215597_(ResourceLocation location) throws IOException;
}
