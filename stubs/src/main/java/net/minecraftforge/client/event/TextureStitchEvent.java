// Stand-in for Forge's TextureStitchEvent: the real one cannot be had here.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class TextureStitchEvent extends Event implements IModBusEvent {
    /**
     * Carries no atlas, unlike Forge's Post event.
     */
    public static class Post extends TextureStitchEvent {}
}
