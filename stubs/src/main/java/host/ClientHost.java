// Stand-in for the game client's start, join and tick: the real one cannot be had here.
package host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class ClientHost {
    private ClientHost() {}
    private static ServerPlayer serverPlayer;

    public static ServerPlayer serverPlayer() { return serverPlayer; }

    public static void start() {
        Minecraft mc = new Minecraft();
        Launcher.postModBus(new RegisterColorHandlersEvent.Item());
        Launcher.postModBus(new RegisterClientReloadListenersEvent());
        Launcher.postModBus(new EntityRenderersEvent.RegisterRenderers());
        Launcher.postModBus(new RegisterGuiOverlaysEvent());
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        Launcher.postModBus(setup);
        setup.runQueued();
        mc.reload();
    }

    // The login: the client gets its own level and player, then the server's tags and recipes.
    public static void join(ServerPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        serverPlayer = player;
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, player.getGameProfile());
        mc.f_91074_.m_6034_(player.getX(), player.getY(), player.getZ());
        mc.f_91072_ = new MultiPlayerGameMode();
        Net.clientLevel = () -> mc.f_91073_;
        Net.clientPlayer = () -> mc.f_91074_;
        MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.CLIENT_PACKET_RECEIVED));
        MinecraftForge.EVENT_BUS.post(new RecipesUpdatedEvent());
    }

    public static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) mc.f_91073_.tick();
        if (mc.f_91074_ != null) mc.f_91074_.m_6034_(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // Forge's open-container message: the client menu from the menu type, then the registered screen.
    public static void openMenu(MenuType<?> type, int windowId, Component title, FriendlyByteBuf extra) {
        Minecraft mc = Minecraft.m_91087_();
        MenuScreens.ScreenConstructor factory = MenuScreens.get(type);
        if (factory == null || mc.f_91074_ == null) return;
        AbstractContainerMenu menu = type.create(windowId, mc.f_91074_.getInventory(), extra);
        Screen screen = factory.m_96214_(menu, mc.f_91074_.getInventory(), title);
        mc.f_91074_.f_36096_ = menu;
        mc.m_91152_(screen);
    }

    // One frame of the HUD and the open screen, recorded.
    public static GuiGraphics frame(int mouseX, int mouseY) {
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics graphics = new GuiGraphics();
        mc.gui.render(graphics, 0);
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics;
    }
}
