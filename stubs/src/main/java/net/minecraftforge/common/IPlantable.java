// Stand-in for Forge's IPlantable: the real one cannot be had here.
package net.minecraftforge.common;

/**
 * Declares none of Forge's IPlantable methods.
 */
public interface IPlantable {}
