// Stand-in for tc4revival's biome profiles: the real one cannot be had here.
package tc4revival.content;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public final class LegacyBiomeProfiles {
    public record Profile(Node node) {}
    public record Node(List<String> aspectTags) {}

    private static final Map<String, List<String>> TAGS = Map.of("thaumcraft:magical_forest", List.of("auram", "praecantatio"),
            "thaumcraft:eerie", List.of("tenebrae", "mortuus"), "thaumcraft:tainted_land", List.of("vitium"),
            "minecraft:desert", List.of("ignis"), "minecraft:ocean", List.of("aqua"));

    public static Profile get(Holder<Biome> biome) {
        return new Profile(new Node(TAGS.getOrDefault(biome.m_203543_().map(key -> key.m_135782_().toString()).orElse(""), List.of())));
    }
    private LegacyBiomeProfiles() {}
}
