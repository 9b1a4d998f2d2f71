// Stand-in for Forge's RegisterGuiOverlaysEvent: the real one cannot be had here.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
    /**
     * A repeated id silently replaces the earlier overlay here; Forge throws instead.
     */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        Minecraft.m_91087_().gui.overlays.put(new ResourceLocation(ModLoadingContext.get().modId, id), overlay);
    }
}
