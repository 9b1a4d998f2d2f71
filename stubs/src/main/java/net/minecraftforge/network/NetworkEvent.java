// Stand-in for Forge's NetworkEvent: the real one cannot be had here.
package net.minecraftforge.network;

public class NetworkEvent {
    /**
     * Lacks Forge's enqueueWork and getSender.
     */
    public static class Context {
        private boolean handled;
        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
