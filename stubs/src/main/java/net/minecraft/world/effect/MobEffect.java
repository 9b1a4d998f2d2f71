// Stand-in for Minecraft's MobEffect: the real one cannot be had here.
package net.minecraft.world.effect;

public class MobEffect {}
