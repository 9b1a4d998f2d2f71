// Stand-in for Minecraft's ResourceManager: the real one cannot be had here.
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider {}
