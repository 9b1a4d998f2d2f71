/*
 * A single SimpleChannel, using protocol "1" on both ends, carries one server-to-client packet
 * that hands a player's PlayerPower tag to TechClient.
 */
package rensator;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import rensator.client.TechClient;

public final class TechNetwork {
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(Rensator.id("main"),
            () -> "1", "1"::equals, "1"::equals);

    public static void register() {
        // Message index 0 on this channel; register() must run before any sync call.
        CHANNEL.messageBuilder(Power.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((packet, buf) -> buf.m_130079_(packet.data()))
                .decoder(buf -> new Power(buf.m_130260_()))
                .consumerMainThread((packet, context) -> {
                    // The handler runs on the main thread and passes the tag to TechClient only on
                    // Dist.CLIENT. It then marks the packet handled.
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TechClient.power(packet.data()));
                    context.get().setPacketHandled(true);
                }).add();
    }

    /**
     * Sends only to the given player, with a tag built by m_6426_ on that player's PlayerPower
     * data.
     */
    public static void sync(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new Power(PlayerPower.data(player).m_6426_()));
    }

    private record Power(CompoundTag data) {
    }

    private TechNetwork() {
    }
}
