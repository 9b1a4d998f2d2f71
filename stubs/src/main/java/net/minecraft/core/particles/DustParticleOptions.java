// Stand-in for Minecraft's DustParticleOptions: the real one cannot be had here.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public final Vector3f color;
    public final float scale;

    /**
     * Scale is kept as given, where the game clamps it to between 0.01 and 4.
     */
    public DustParticleOptions(Vector3f color, float scale) { this.color = color; this.scale = scale; }
}
