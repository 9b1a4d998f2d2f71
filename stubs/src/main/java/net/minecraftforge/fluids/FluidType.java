// Stand-in for Forge's FluidType: the real one cannot be had here.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;

public class FluidType {
    private IClientFluidTypeExtensions client = IClientFluidTypeExtensions.DEFAULT;

    // This JVM is a physical client, so the client extensions are always set up.
    public FluidType(Properties properties) { initializeClient(ext -> client = ext); }

    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {}
    public IClientFluidTypeExtensions getRenderPropertiesInternal() { return client; }

    public static final class Properties {
        private Properties() {}
        public static Properties create() { return new Properties(); }
        /**
         * Density and viscosity are dropped, unlike Forge, whose FluidType keeps them.
         */
        public Properties density(int density) { return this; }
        public Properties viscosity(int viscosity) { return this; }
    }
}
