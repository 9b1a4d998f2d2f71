// Stand-in for Minecraft's Fluids: the real one cannot be had here.
package net.minecraft.world.level.material;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Fluids {
    private Fluids() {}
    public static final Map<String, Fluid> ALL = new LinkedHashMap<>();
    public static final Fluid f_76191_ = reg("empty", new Fluid() {});
    /**
     * Only still water and lava here; Minecraft's Fluids also has flowing variants.
     */
    public static final FlowingFluid WATER = reg("water", new FlowingFluid() {}), LAVA = reg("lava", new FlowingFluid() {});

    private static <T extends Fluid> T reg(String id, T fluid) { ALL.put(id, fluid); return fluid; }
}
