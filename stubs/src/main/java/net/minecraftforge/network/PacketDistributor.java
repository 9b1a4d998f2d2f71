// Stand-in for Forge's PacketDistributor: the real one cannot be had here.
package net.minecraftforge.network;

import java.util.function.Supplier;

import host.Net;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    /**
     * The supplier is read now, when the target is made, where Forge's PLAYER target reads it only
     * when the packet is sent.
     */
    public PacketTarget with(Supplier<T> target) { return new PacketTarget((ServerPlayer) target.get()); }

    public static class PacketTarget {
        private final ServerPlayer player;
        PacketTarget(ServerPlayer player) { this.player = player; }
        // Every real player in this JVM is the one client; fake players have no connection.
        public void send(Runnable onClient) { if (!(player instanceof FakePlayer)) Net.toClient(onClient); }
    }
}
