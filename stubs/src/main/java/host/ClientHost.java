// Stand-in for the game client's start, join and tick: the real one cannot be had here.
package host;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ClientHost {
    private ClientHost() {}
    private static ServerPlayer serverPlayer;

    public static ServerPlayer serverPlayer() { return serverPlayer; }

    public static void start() {
        Minecraft mc = new Minecraft();
        for (Item item : ForgeRegistries.ITEMS) item.initializeClient(e -> IClientItemExtensions.BY_ITEM.put(item, e));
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

    // The respawn message: a fresh local player, with none of the old one's data.
    public static void respawn(ServerPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        serverPlayer = player;
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, player.getGameProfile());
    }

    public static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) mc.f_91073_.tick();
        if (mc.f_91074_ != null) {
            // Position and main-hand stack are copied straight from the server player each tick,
            // where the game's client learns them from network packets.
            mc.f_91074_.m_6034_(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
            mc.f_91074_.setItemInHand(InteractionHand.MAIN_HAND, serverPlayer.m_21120_(InteractionHand.MAIN_HAND).m_41777_());
        }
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

    // One frame of the world seen from the player: each block's top face in its chunk layer, the block entities, the held item.
    public static MultiBufferSource.BufferSource world(float partial) {
        Minecraft mc = Minecraft.m_91087_();
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();
        mc.f_91073_.states().forEach((p, s) -> {
            RenderType layer = ItemBlockRenderTypes.LAYERS.getOrDefault(s.m_60819_().m_76178_() ? s.m_60734_() : s.m_60819_().getType(), RenderType.m_110451_());
            Vec3 c = Vec3.m_82528_(p).m_82546_(mc.f_91063_.m_109153_().m_90583_());
            // For i = 0..3 the corners come out at (x+0, z+0), (x+0, z+1), (x+1, z+1), (x+1, z+0),
            // all at y+1, with only a position set; the game meshes every visible face with
            // texture, colour and light.
            for (int i = 0; i < 4; i++) buffers.m_6299_(layer).m_252986_(pose.m_85850_().m_252922_(), (float) c.f_82479_ + i / 2, (float) c.f_82480_ + 1, (float) c.f_82481_ + (i + 1) / 2 % 2).m_5752_();
        });
        for (BlockEntity e : mc.f_91073_.blockEntities()) mc.m_167982_().render(e, partial, pose, buffers);
        mc.m_91291_().m_269128_(mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                0xF000F0, OverlayTexture.f_118083_, pose, buffers, mc.f_91073_, 0);
        return buffers;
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
