// Stand-in for Minecraft's CubeDeformation: the real one cannot be had here.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {}
