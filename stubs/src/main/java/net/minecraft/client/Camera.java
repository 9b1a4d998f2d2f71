// Stand-in for Minecraft's Camera: the real one cannot be had here.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    // First person at the local player's feet; no eye height.
    public Vec3 m_90583_() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ == null ? new Vec3(0, 0, 0) : mc.f_91074_.position();
    }
}
