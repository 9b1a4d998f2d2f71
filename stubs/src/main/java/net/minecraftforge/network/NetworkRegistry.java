// Stand-in for Forge's NetworkRegistry: the real one cannot be had here.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}
    // Both sides run this code, so the login check is whether each side accepts the one version.
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        // A version either side refuses throws here at creation, whereas Forge keeps these
        // predicates and tests them against the remote side's version during the login handshake.
        if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get())) throw new IllegalStateException("Channel " + name + " refuses its own protocol");
        // The name and version are not kept with the returned channel, where Forge keeps both for
        // the handshake.
        return new SimpleChannel();
    }
}
