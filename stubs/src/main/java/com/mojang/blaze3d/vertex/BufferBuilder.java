// Stand-in for Mojang's BufferBuilder: the real one cannot be had here. It records the vertices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, int argb, float u, float v, int overlay, int light, float nx, float ny, float nz) {}
    public final List<Vertex> vertices = new ArrayList<>();
    private final Vector3f pos = new Vector3f(), normal = new Vector3f();
    private int argb = -1, overlay, light;
    private float u, v;

    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { pose.transformPosition(x, y, z, pos); return this; }
    public VertexConsumer m_6122_(int r, int g, int b, int a) { argb = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255; return this; }
    public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    public VertexConsumer m_86008_(int overlay) { this.overlay = overlay; return this; }
    public VertexConsumer m_85969_(int light) { this.light = light; return this; }
    public VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) {
        m.transform(x, y, z, normal);
        if (normal.lengthSquared() > 0) normal.normalize();
        return this;
    }
    /**
     * Fields not set since the last vertex keep their old values (colour starts at -1, all bits
     * set), whereas the game's BufferBuilder writes bytes in its vertex format and throws when a
     * vertex ends with elements unfilled.
     */
    public void m_5752_() { vertices.add(new Vertex(pos.x, pos.y, pos.z, argb, u, v, overlay, light, normal.x, normal.y, normal.z)); }
}
