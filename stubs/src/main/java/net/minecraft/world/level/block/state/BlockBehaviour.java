// Stand-in for Minecraft's BlockBehaviour: the real one cannot be had here.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties implements Cloneable {
        float destroyTime;
        boolean noLoot, air, replaceable, randomTicks;
        ToIntFunction<BlockState> light = s -> 0;

        public static Properties of() { return new Properties(); }
        public static Properties m_60926_(BlockBehaviour block) {
            try {
                Properties p = (Properties) block.properties.clone();
                p.noLoot = false;
                return p;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
        /**
         * Ignores resistance; Minecraft stores it as explosion resistance.
         */
        public Properties m_60913_(float destroyTime, float resistance) { this.destroyTime = destroyTime; return this; }
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        /**
         * Does nothing here, unlike Minecraft, where it marks the block as not occluding.
         */
        public Properties m_60955_() { return this; }
        public Properties m_222994_() { noLoot = true; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.light = light; return this; }
        public Properties air() { air = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties randomTicks() { randomTicks = true; return this; }
        public boolean noLootTable() { return noLoot; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
    }
}
