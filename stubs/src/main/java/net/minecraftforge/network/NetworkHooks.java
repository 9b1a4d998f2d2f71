// Stand-in for Forge's NetworkHooks: the real one cannot be had here.
package net.minecraftforge.network;

import host.ClientHost;
import host.Net;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.util.FakePlayer;

public final class NetworkHooks {
    private NetworkHooks() {}

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        if (player instanceof FakePlayer) return;
        int id = player.nextContainerId();
        AbstractContainerMenu menu = provider.m_7208_(id, player.getInventory(), player);
        if (menu == null) return;
        FriendlyByteBuf extra = new FriendlyByteBuf();
        extra.m_130064_(pos);
        MenuType<?> type = menu.m_6772_();
        Component title = provider.m_5446_();
        // The previous menu is not closed and no PlayerContainerEvent.Open fires here, unlike
        // Forge.
        player.f_36096_ = menu;
        Net.toClient(() -> ClientHost.openMenu(type, id, title, extra));
    }
}
