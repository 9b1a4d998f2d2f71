// Stand-in for Minecraft's PreparableReloadListener (reload reduced to one synchronous call): the real one cannot be had here.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void m_5540_(ResourceManager manager);
}
