// Stand-in for Minecraft's Vec3: the real one cannot be had here.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
    public final double f_82479_, f_82480_, f_82481_, x, y, z;

    public Vec3(double x, double y, double z) { f_82479_ = this.x = x; f_82480_ = this.y = y; f_82481_ = this.z = z; }
    public static Vec3 m_82512_(Vec3i v) { return new Vec3(v.m_123341_() + .5, v.m_123342_() + .5, v.m_123343_() + .5); }
    public static Vec3 m_82528_(Vec3i v) { return new Vec3(v.m_123341_(), v.m_123342_(), v.m_123343_()); }
    public Vec3 m_82520_(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 m_82549_(Vec3 o) { return m_82520_(o.x, o.y, o.z); }
    public Vec3 m_82546_(Vec3 o) { return m_82520_(-o.x, -o.y, -o.z); }
    public Vec3 subtract(Vec3 o) { return m_82546_(o); }
    public Vec3 m_82490_(double s) { return new Vec3(x * s, y * s, z * s); }
    public Vec3 m_82537_(Vec3 o) { return new Vec3(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x); }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    /**
     * This stub scales by 1/l, while Minecraft divides each part by l, so results can differ in
     * the last bit.
     */
    public Vec3 m_82541_() { double l = length(); return l < 1e-4 ? new Vec3(0, 0, 0) : m_82490_(1 / l); }
    public Vec3 normalize() { return m_82541_(); }
    public Vec3 m_165921_(Vec3 o, double t) { return new Vec3(x + (o.x - x) * t, y + (o.y - y) * t, z + (o.z - z) * t); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
