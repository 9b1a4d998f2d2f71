// Stand-in for Minecraft's ServerPlayer: the real one cannot be had here.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import host.Net;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, profile); }

    /**
     * Goes to the single client player rather than this player's own connection as in Minecraft.
     */
    @Override public void m_5661_(Component message, boolean actionBar) {
        Player client = Net.clientPlayer.get();
        if (client != null) Net.toClient(() -> client.m_5661_(message, actionBar));
    }
    @Override public void tick() {
        super.tick();
        if (f_36096_ != null && !f_36096_.m_6875_(this)) f_36096_ = null;
    }
}
