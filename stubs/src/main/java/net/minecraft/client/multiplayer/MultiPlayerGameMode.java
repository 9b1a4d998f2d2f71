// Stand-in for Minecraft's MultiPlayerGameMode: the real one cannot be had here.
package net.minecraft.client.multiplayer;

import host.ClientHost;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    // The button packet, handled as the server would.
    public void m_105208_(int containerId, int buttonId) {
        Player p = ClientHost.serverPlayer();
        AbstractContainerMenu menu = p == null ? null : p.f_36096_;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6875_(p)) menu.m_6366_(p, buttonId);
    }
}
