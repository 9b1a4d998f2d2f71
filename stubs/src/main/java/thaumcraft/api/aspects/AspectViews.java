// Stand-in for the thaumcraft API aspect appearance: the real one cannot be had here.
package thaumcraft.api.aspects;

import net.minecraft.resources.ResourceLocation;

public interface AspectViews {
    record Appearance(ResourceLocation texture, int color) {}
}
