// Stand-in for Minecraft's client: the real one cannot be had here.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public MultiPlayerGameMode f_91072_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final ForgeGui gui = new ForgeGui();
    // GUI-scaled window size: 854x480 at scale 2.
    public int width = 427, height = 240;
    public final List<PreparableReloadListener> listeners = new ArrayList<>();
    public final Map<Item, ItemColor> itemColors = new HashMap<>();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockEntityRenderDispatcher blockEntityRenderer = new BlockEntityRenderDispatcher();
    private final EntityModelSet models = new EntityModelSet();
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private final ResourceManager resources = new ResourceManager() {
        public BufferedReader m_215597_(ResourceLocation id) throws FileNotFoundException {
            InputStream in = open(id);
            if (in == null) throw new FileNotFoundException(id.toString());
            return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    };

    public Minecraft() { instance = this; listeners.add(blockEntityRenderer); }

    public static Minecraft m_91087_() { return instance; }
    // The game folder's resourcepacks/ is one enabled pack, ahead of the class path.
    public static InputStream open(ResourceLocation id) {
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        try { return Files.newInputStream(Path.of(System.getProperty("rensator.gameDir", "run"), "resourcepacks", path)); }
        catch (IOException e) { return Minecraft.class.getClassLoader().getResourceAsStream(path); }
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public void reload() {
        sprites.clear();
        host.Launcher.postModBus(new TextureStitchEvent.Post());
        for (PreparableReloadListener l : listeners) l.m_5540_(resources);
    }

    public ItemRenderer m_91291_() { return itemRenderer; }
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) { return id -> sprites.computeIfAbsent(id, TextureAtlasSprite::new); }
    public ResourceManager m_91098_() { return resources; }
    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderer; }
    public EntityModelSet m_167973_() { return models; }
}
