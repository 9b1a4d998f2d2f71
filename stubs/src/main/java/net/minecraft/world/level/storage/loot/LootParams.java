// Stand-in for Minecraft's LootParams: the real one cannot be had here.
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }
        public ServerLevel getLevel() { return level; }
        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, Objects.requireNonNull(value)); return this; }
        public <T> Builder withOptionalParameter(LootContextParam<T> param, T value) { if (value == null) params.remove(param); else params.put(param, value); return this; }
        /**
         * A parameter that was never set gives null in this stub, while Minecraft's builder throws
         * NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public <T> T m_287159_(LootContextParam<T> param) { return (T) params.get(param); }
    }
}
