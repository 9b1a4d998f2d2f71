// Stand-in for Minecraft's ServerLevel: the real one cannot be had here.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { super(false); this.server = server; }
    public MinecraftServer m_7654_() { return server; }
    /**
     * The seed is always 0 here; Minecraft returns the world's own seed.
     */
    public long m_7328_() { return 0L; }
    public record Sent(ParticleOptions type, double x, double y, double z) {}
    public final java.util.List<Sent> particles = new java.util.ArrayList<>();

    // Particles are only seen by players; the count of players reached is the vanilla result. The last 256 sent are kept.
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (particles.size() == 256) particles.remove(0);
        particles.add(new Sent(type, x, y, z));
        return players().size();
    }
}
