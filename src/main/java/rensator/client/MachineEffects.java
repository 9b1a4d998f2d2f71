/*
 * Draws two client-side effects for a machine. sphere renders a near-black ball from a triangle
 * mesh loaded once and sized by the ritual state. arcs keeps one Arc per machine and rolls for a
 * new bolt at most once per game tick. A bolt plays a zap and is drawn as camera-facing ribbons
 * for six ticks. clear drops the mesh and every arc.
 */
package rensator.client;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.TCSounds;

import rensator.MachineEntity;
import rensator.TechConfig;
import rensator.Rensator;

/** Client-only machine effects: the black-hole sphere and lightning arcs. */
final class MachineEffects {
    private static float[][][] sphere;
    /**
     * Weak keys let the arcs of machines nothing else references be collected without removal.
     */
    private static final Map<MachineEntity, Arc> ARCS = new WeakHashMap<>();

    private static class Arc {
        /**
         * Starting at the minimum makes the first frame count as a new tick. until is the first
         * tick at which the bolt is hidden.
         */
        long tick = Long.MIN_VALUE;
        long until;
        Vec3[] points;
        int color;
    }

    static void clear() {
        sphere = null;
        ARCS.clear();
    }

    static void sphere(MachineEntity machine, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        if (sphere == null) try (var reader = Minecraft.m_91087_().m_91098_()
                .m_215597_(Rensator.id("geometry/blacksphere.json"))) {
            var json = JsonParser.parseReader(reader).getAsJsonObject();
            // Each entry is a triangle of three x, y, z vertices.
            sphere = new Gson().fromJson(json.get("triangles"), float[][][].class);
        } catch (IOException e) {
            throw new IllegalStateException("Missing black-hole mesh", e);
        }
        float radius = switch (machine.state.m_128461_("ritual")) {
            case "black_hole_2" -> 4.7F;
            case "black_hole_3" -> 8.1F;
            default -> 3F;
        };
        var out = buffers.m_6299_(RenderType.m_110446_(Rensator.id(
                "textures/models/white.png")));
        // Push and pop must stay paired. The translate centres the mesh on the block and the scale
        // sets its radius.
        pose.m_85836_();
        pose.m_85837_(.5, .5, .5);
        pose.m_85841_(radius, radius, radius);
        // Writing vertex 2 twice makes each triangle a degenerate four-vertex quad. The normal
        // reuses the position, which points outward for an origin-centred mesh.
        for (float[][] triangle : sphere) for (int i : new int[]{0, 1, 2, 2}) {
            float[] v = triangle[i];
            out.m_252986_(pose.m_85850_().m_252922_(), v[0], v[1], v[2])
                    .m_6122_(26, 26, 26, 255).m_7421_(0, 0)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                    .m_252939_(pose.m_85850_().m_252943_(), v[0], v[1], v[2])
                    .m_5752_();
        }
        pose.m_85849_();
    }

    static void arcs(MachineEntity machine, PoseStack pose,
                     MultiBufferSource buffers) {
        if (machine.m_58904_() == null || !machine.active
                || !TechConfig.FANCY.get()) return;
        long now = machine.m_58904_().m_46467_();
        Arc arc = ARCS.computeIfAbsent(machine, ignored -> new Arc());
        // Several frames can render in one tick, so this keeps the random roll to once per tick.
        if (arc.tick != now) {
            arc.tick = now;
            RandomSource random = machine.m_58904_().f_46441_;
            // The chance is one in max(60 - progress/4, 1). Progress 0 gives 1 in 60, 100 gives 1
            // in 35, and from 236 up every tick starts a bolt.
            if (now >= arc.until && random.m_188503_(Math.max(
                    60 - machine.progress / 4, 1)) == 0) {
                Vec3 forward = Vec3.m_82528_(machine.facing().m_122436_());
                // side is forward turned a quarter turn about the vertical. Facing north, forward
                // (0,0,-1) gives side (1,0,0).
                Vec3 side = new Vec3(-forward.f_82481_, 0, forward.f_82479_);
                double sign = random.m_188499_() ? 1 : -1;
                double lift = random.m_188499_() ? 1 : -1;
                Vec3 center = new Vec3(.5, 1.5, .5);
                // Start and end sit on opposite sides and heights, so the bolt crosses diagonally
                // from 1 to 5 blocks ahead.
                Vec3 start = center.m_82549_(forward).m_82549_(side.m_82490_(sign))
                        .m_82520_(0, lift, 0);
                Vec3 end = center.m_82549_(forward.m_82490_(5))
                        .m_82549_(side.m_82490_(-sign)).m_82520_(0, -lift, 0);
                arc.points = new Vec3[17];
                arc.points[0] = start;
                arc.points[16] = end;
                // Interior points 1 to 15 lie evenly on the straight line, each shifted up to 0.15
                // on every axis.
                for (int i = 1; i < 16; i++) arc.points[i] = start.m_165921_(end, i / 16D)
                        .m_82520_((random.m_188500_() - .5) * .3,
                                (random.m_188500_() - .5) * .3,
                                (random.m_188500_() - .5) * .3);
                arc.until = now + 6;
                // Packed RGB: north and west use 189,183,255, other facings 255,122,255.
                arc.color = machine.facing() == Direction.NORTH
                        || machine.facing() == Direction.WEST
                        ? (189 << 16) | (183 << 8) | 255 : (255 << 16) | (122 << 8) | 255;
                machine.m_58904_().m_245747_(machine.m_58899_(),
                        TCSounds.ZAP.get(), SoundSource.BLOCKS, .5F,
                        .5F + random.m_188501_(), false);
            }
        }
        if (arc.points == null || now >= arc.until) return;
        var out = buffers.m_6299_(RenderType.m_110502_());
        Vec3 camera = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_()
                .m_82546_(Vec3.m_82528_(machine.m_58899_()));
        for (int i = 1; i < arc.points.length; i++) {
            Vec3 a = arc.points[i - 1];
            Vec3 b = arc.points[i];
            // Crossing the view direction with the segment gives an offset perpendicular to both,
            // so each quad is 0.04 wide and faces the camera.
            Vec3 side = camera.m_82546_(a).m_82537_(b.m_82546_(a))
                    .m_82541_().m_82490_(.02);
            for (Vec3 point : new Vec3[]{a.m_82546_(side), b.m_82546_(side),
                    b.m_82549_(side), a.m_82549_(side)})
                out.m_252986_(pose.m_85850_().m_252922_(),
                                (float) point.f_82479_, (float) point.f_82480_,
                                (float) point.f_82481_)
                        .m_6122_((arc.color >> 16) & 255, (arc.color >> 8) & 255,
                                arc.color & 255, 220).m_5752_();
        }
    }

    private MachineEffects() {}
}
