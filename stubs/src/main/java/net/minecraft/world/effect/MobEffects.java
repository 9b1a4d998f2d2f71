// Stand-in for Minecraft's MobEffects: the real one cannot be had here.
package net.minecraft.world.effect;

public final class MobEffects {
    private MobEffects() {}
    public static final MobEffect FIRE_RESISTANCE = new MobEffect(), DAMAGE_RESISTANCE = new MobEffect(), SLOW_FALLING = new MobEffect(), DIG_SLOWDOWN = new MobEffect();
}
