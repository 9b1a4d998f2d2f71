// Stand-in for tc4revival's research knowledge store: the real one cannot be had here.
package tc4revival.research;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.IntUnaryOperator;

import net.minecraft.server.MinecraftServer;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public class KnowledgeSavedData {
    public static final class Knowledge {
        private final AspectAmounts pool = new AspectAmounts();
        public int poolAmount(Aspect aspect) { return pool.amount(aspect); }
        public void changePool(Aspect aspect, int delta) { pool.add(aspect, delta); }
    }

    private static final Map<MinecraftServer, KnowledgeSavedData> BY_SERVER = new WeakHashMap<>();
    private final Map<UUID, Knowledge> players = new HashMap<>();

    public static synchronized KnowledgeSavedData get(MinecraftServer server) { return BY_SERVER.computeIfAbsent(server, s -> new KnowledgeSavedData()); }
    public Knowledge knowledge(UUID player) { return players.computeIfAbsent(player, p -> new Knowledge()); }
    public void update(UUID player, IntUnaryOperator random, Function<Knowledge, ?> edit) { edit.apply(knowledge(player)); }
}
