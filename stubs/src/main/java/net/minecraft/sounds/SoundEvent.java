// Stand-in for Minecraft's SoundEvent: the real one cannot be had here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private SoundEvent() {}
    /**
     * The location is dropped in this stub; Minecraft's SoundEvent keeps it.
     */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(); }
}
