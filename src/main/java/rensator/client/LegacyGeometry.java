/*
 * Turns JSON geometry resources into baked model parts and caches them by name. get loads through
 * load on first use. load reads a top-level parts array plus the texture width and height. clear
 * empties the cache, so later calls read the resources again. Every part becomes a direct child of
 * the root, so the JSON has no nesting.
 */
package rensator.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

import rensator.Rensator;

/** Builds vanilla model trees from Rensator's JSON geometry files. */
final class LegacyGeometry {
    /**
     * Keyed by the name given to get. When a load throws out of computeIfAbsent nothing is stored,
     * so the next get tries again.
     */
    private static final Map<String, ModelPart> MODELS = new HashMap<>();

    static void clear() {
        MODELS.clear();
    }

    static ModelPart get(String name) {
        return MODELS.computeIfAbsent(name, LegacyGeometry::load);
    }

    /**
     * A missing key or too short an array throws a RuntimeException, which load rewraps.
     */
    private static float number(JsonObject object, String key, int index) {
        return object.getAsJsonArray(key).get(index).getAsFloat();
    }

    private static ModelPart load(String name) {
        MeshDefinition mesh = new MeshDefinition();
        try (var reader = Minecraft.m_91087_().m_91098_().m_215597_(
                Rensator.id("geometry/" + name + ".json"))) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement entry : json.getAsJsonArray("parts")) {
                JsonObject part = entry.getAsJsonObject();
                CubeListBuilder cubes = CubeListBuilder.m_171558_();
                // Each box sets its own texture offset, mirror flag, origin, size and inflation,
                // so no setting carries over to the next box.
                for (JsonElement element : part.getAsJsonArray("boxes")) {
                    JsonObject box = element.getAsJsonObject();
                    cubes.m_171514_((int) number(box, "uv", 0), (int) number(box, "uv", 1))
                            .m_171555_(box.get("mirror").getAsBoolean())
                            .m_171488_(number(box, "position", 0),
                                    number(box, "position", 1), number(box, "position", 2),
                                    number(box, "size", 0), number(box, "size", 1),
                                    number(box, "size", 2),
                                    new CubeDeformation(box.get("inflate").getAsFloat()));
                }
                // A later part with the same name replaces the earlier child. Pivot and rotation
                // each read three values.
                mesh.m_171576_().m_171599_(part.get("name").getAsString(), cubes,
                        PartPose.m_171423_(number(part, "pivot", 0), number(part, "pivot", 1),
                                number(part, "pivot", 2), number(part, "rotation", 0),
                                number(part, "rotation", 1), number(part, "rotation", 2)));
            }
            return LayerDefinition.m_171565_(mesh, json.get("width").getAsInt(),
                    json.get("height").getAsInt()).m_171564_();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Invalid Rensator geometry: " + name, e);
        }
    }

    private LegacyGeometry() {}
}
