// Stand-in for Minecraft's MultiPlayerGameMode: the real one cannot be had here.
package net.minecraft.client.multiplayer;

import host.ClientHost;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    // The button packet, handled as the server would.
    public void m_105208_(int containerId, int buttonId) {
        Player p = ClientHost.serverPlayer();
        AbstractContainerMenu menu = p == null ? null : p.f_36096_;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6875_(p)) menu.m_6366_(p, buttonId);
    }
    // A right-click in the air: the item's use on the client copy, then the packet's use on the server.
    public InteractionResult m_233721_(Player player, InteractionHand hand) {
        // Unlike the game, there is no cooldown or spectator check, the client's use result is
        // dropped, and the server's result is returned.
        player.m_21120_(hand).m_41720_().m_7203_(player.m_9236_(), player, hand);
        ServerPlayer p = ClientHost.serverPlayer();
        return p.f_8941_.m_6261_(p, p.m_9236_(), p.m_21120_(hand), hand);
    }
}
