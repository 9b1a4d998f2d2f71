// Stand-in for the thaumcraft API client aspect views: the real one cannot be had here.
package thaumcraft.api.client;

import net.minecraft.resources.ResourceLocation;
import tc4revival.aspect.Aspect;
import thaumcraft.api.aspects.AspectViews;

public final class ClientAspectViews {
    public static AspectViews.Appearance view(Aspect aspect) {
        return new AspectViews.Appearance(new ResourceLocation("thaumcraft", "textures/aspects/" + aspect.tag() + ".png"), aspect.color());
    }
    private ClientAspectViews() {}
}
