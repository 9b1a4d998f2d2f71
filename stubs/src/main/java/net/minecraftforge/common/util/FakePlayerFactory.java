// Stand-in for Forge's FakePlayerFactory: the real one cannot be had here.
package net.minecraftforge.common.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;

public final class FakePlayerFactory {
    private FakePlayerFactory() {}
    /**
     * Nothing here removes entries, unlike Forge, which clears them when a level unloads.
     */
    private static final Map<List<Object>, FakePlayer> CACHE = new HashMap<>();

    public static synchronized FakePlayer get(ServerLevel level, GameProfile profile) {
        return CACHE.computeIfAbsent(List.of(level, profile), k -> new FakePlayer(level, profile));
    }
}
