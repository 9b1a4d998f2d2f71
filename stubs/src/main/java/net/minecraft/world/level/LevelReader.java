// Stand-in for Minecraft's LevelReader: the real one cannot be had here.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {}
