// Stand-in for the client-server connection inside one JVM: the real one cannot be had here.
package host;

import java.util.ArrayDeque;
import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class Net {
    private Net() {}
    private static final ArrayDeque<Runnable> QUEUE = new ArrayDeque<>();
    public static Supplier<Level> clientLevel = () -> null;
    public static Supplier<Player> clientPlayer = () -> null;

    /**
     * Queued runnables hand objects across unserialized, unlike real packets, which are encoded to
     * bytes.
     */
    public static void toClient(Runnable r) { QUEUE.add(r); }
    public static void runClient() { for (Runnable r; (r = QUEUE.poll()) != null; ) r.run(); }
}
