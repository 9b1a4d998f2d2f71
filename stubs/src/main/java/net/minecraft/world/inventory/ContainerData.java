// Stand-in for Minecraft's ContainerData: the real one cannot be had here.
package net.minecraft.world.inventory;

/**
 * No set or getCount, unlike Minecraft's.
 */
public interface ContainerData {
    int m_6413_(int index);
}
