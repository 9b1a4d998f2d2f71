// Stand-in for Minecraft's ParticleOptions: the real one cannot be had here.
package net.minecraft.core.particles;

public interface ParticleOptions {}
