// Stand-in for Minecraft's EntityModelSet: the real one cannot be had here.
package net.minecraft.client.model.geom;

public class EntityModelSet {}
