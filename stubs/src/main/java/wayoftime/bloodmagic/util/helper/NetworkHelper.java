// Stand-in for Blood Magic's network helper: the real one cannot be had here.
package wayoftime.bloodmagic.util.helper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import wayoftime.bloodmagic.core.data.SoulNetwork;

public final class NetworkHelper {
    private static final Map<UUID, SoulNetwork> NETWORKS = new ConcurrentHashMap<>();

    /**
     * Kept in memory only, not in world saved data as Blood Magic does.
     */
    public static SoulNetwork getSoulNetwork(UUID player) { return NETWORKS.computeIfAbsent(player, id -> new SoulNetwork()); }
    private NetworkHelper() {}
}
