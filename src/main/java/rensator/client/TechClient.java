/*
 * Registers the mod's client-side hooks on the mod event bus. These cover the machine screen
 * factory, render layers for the fluids and glass, the machine block entity renderer, a reload
 * listener that clears two caches, tint colours for purified ore items and a HUD overlay.
 * METAL_COLORS is shared state: metalColor fills it lazily from each ingot's sprite pixels, and
 * each texture stitch empties it. power stores a received tag in the local player's persistent
 * data, which the HUD then reads through PlayerPower.data.
 */
package rensator.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import rensator.OreProcessing;
import rensator.PlayerPower;
import rensator.TechConfig;
import rensator.TechFluids;
import rensator.TechRegistry;
import rensator.Rensator;

@Mod.EventBusSubscriber(modid = "rensator", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TechClient {
    /**
     * Average sprite colour per ingot item. It becomes invalid whenever textures are rebuilt.
     */
    private static final Map<Item, Integer> METAL_COLORS = new HashMap<>();

    @SubscribeEvent public static void setup(FMLClientSetupEvent event) {
        // The work is queued through enqueueWork so it runs on the main thread and not inside the
        // parallel setup handler.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(TechRegistry.MENU.get(), (menu, inventory, title) -> new MachineScreen(menu, inventory, title));
            // The fluid source, flowing fluid, glass and pane all get the same RenderType.
            ItemBlockRenderTypes.setRenderLayer(TechFluids.SOURCE.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(TechFluids.FLOWING.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(TechRegistry.GLASS.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(TechRegistry.GLASS_PANE.get(), RenderType.m_110466_());
        });
    }

    public static void openTome() { Minecraft.m_91087_().m_91152_(new RitualTomeScreen()); }

    @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(TechRegistry.MACHINE.get(), MachineRenderer::new);
    }

    @SubscribeEvent public static void reload(RegisterClientReloadListenersEvent event) {
        // Runs on every client resource reload, so the next use rebuilds both caches.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> {
            LegacyGeometry.clear();
            MachineEffects.clear();
        });
    }

    public static void power(CompoundTag data) {
        // Does nothing without data or before a local player exists. Otherwise the tag's m_6426_
        // result is stored under "rensator".
        if (data == null || Minecraft.m_91087_().f_91074_ == null) return;
        Minecraft.m_91087_().f_91074_.getPersistentData().m_128365_("rensator", data.m_6426_());
    }

    @SubscribeEvent public static void colors(RegisterColorHandlersEvent.Item event) {
        // Covers stages 1 to 6. Tint index 0 takes the ingot's colour, and any other index gets
        // 0xFFFFFF.
        for (int stage = 1; stage <= 6; stage++) {
            event.register((stack, tint) -> tint == 0 ? metalColor(OreProcessing.ingot(stack)) : 0xFFFFFF, TechRegistry.item("purified_ore_" + stage));
        }
    }

    private static int metalColor(ItemStack ingot) {
        // An empty ingot stack falls back to 0xB8A6CF and is not cached.
        if (ingot.m_41619_()) return 0xB8A6CF;
        return METAL_COLORS.computeIfAbsent(ingot.m_41720_(), item -> {
            BakedModel model = Minecraft.m_91087_().m_91291_().m_174264_(ingot, null, null, 0);
            TextureAtlasSprite sprite = model.m_6160_();
            long red = 0, green = 0, blue = 0, count = 0;
            for (int x = 0; x < sprite.m_245424_().m_246492_(); x++) for (int y = 0; y < sprite.m_245424_().m_245330_(); y++) {
                // Reads frame 0 and skips pixels with alpha below 128. The low byte is summed as
                // red and byte 2 as blue, and they are repacked as 0xRRGGBB. For example, two kept
                // pixels with low bytes 200 and 100 give red 150.
                int argb = sprite.getPixelRGBA(0, x, y);
                if (argb >>> 24 < 128) continue;
                red += argb & 255;
                green += (argb >>> 8) & 255;
                blue += (argb >>> 16) & 255;
                count++;
            }
            // A sprite with no kept pixels gives white.
            return count == 0 ? 0xFFFFFF : (int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count);
        });
    }

    @SubscribeEvent public static void hud(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("existence", (gui, graphics, partial, width, height) -> {
            Minecraft mc = Minecraft.m_91087_();
            // Nothing is drawn without a player, while f_92062_ is set, or when the HUD config is
            // off.
            if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || !TechConfig.HUD.get()) return;
            CompoundTag data = PlayerPower.data(mc.f_91074_);
            int x = 16, y = 75;
            graphics.m_280163_(Rensator.id("textures/models/hud.png"), x, y, 0, 0, 32, 32, 256, 256);
            // Level 0 is treated as 1 to avoid dividing by zero. Power 5 at level 10 gives 10, and
            // power above level caps at 20. The bar texture is drawn from y + 25 - fill, so it
            // grows upward.
            int fill = Math.min(20, 20 * data.m_128451_("power") / Math.max(1, data.m_128451_("level")));
            graphics.m_280163_(Rensator.id("textures/models/exhud.png"), x, y + 25 - fill, 0, 0, 32, fill, 256, 256);
            // The level number goes 36 pixels right of the icon.
            graphics.m_280488_(mc.f_91062_, Integer.toString(data.m_128451_("level")), x + 36, y + 12, 0x95DFF5);
        });
    }

    /**
     * Cleared on every stitch because the cached colours come from sprite pixels.
     */
    @SubscribeEvent public static void textureReload(TextureStitchEvent.Post event) { METAL_COLORS.clear(); }

    private TechClient() {}
}
