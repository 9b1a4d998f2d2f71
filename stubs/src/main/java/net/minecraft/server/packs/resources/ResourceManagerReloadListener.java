// Stand-in for Minecraft's ResourceManagerReloadListener: the real one cannot be had here.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void m_6213_(ResourceManager manager);
    default void m_5540_(ResourceManager manager) { m_6213_(manager); }
}
