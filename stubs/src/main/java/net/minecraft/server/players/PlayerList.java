// Stand-in for Minecraft's PlayerList: the real one cannot be had here.
package net.minecraft.server.players;

import java.util.*;

import host.ClientHost;
import host.Net;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer m_11259_(UUID id) { return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null); }
    // A new player at the spawn takes the old one's place; Forge's Clone carries over what mods copy.
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        ServerPlayer p = new ServerPlayer(server, (ServerLevel) old.m_9236_(), old.getGameProfile());
        // Always the same level at 0.5, 64, 0.5 here; Minecraft picks the bed or world spawn and
        // its dimension.
        p.m_6034_(.5, 64, .5);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, !keepEverything));
        players.set(players.indexOf(old), p);
        old.m_146870_();
        p.m_9236_().m_7967_(p);
        Net.toClient(() -> ClientHost.respawn(p));
        return p;
    }
    public MinecraftServer getServer() { return server; }
}
