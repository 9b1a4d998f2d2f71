// Stand-in for Minecraft's LivingEntity: the real one cannot be had here.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

/**
 * Active effects live in a plain map and health in a plain float, with no synced entity data.
 */
public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private float health = 20;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }
    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public float getHealth() { return health; }
    public void setHealth(float value) { health = value; }

    public boolean addEffect(MobEffectInstance e) {
        MobEffectInstance old = effects.get(e.getEffect());
        // The new instance replaces the old one whole, and no MobEffectEvent is posted, unlike
        // Minecraft, which updates the old instance in place.
        if (old != null && (old.getAmplifier() > e.getAmplifier() || old.getAmplifier() == e.getAmplifier() && old.getDuration() >= e.getDuration())) return false;
        effects.put(e.getEffect(), e);
        return true;
    }
    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (m_20147_() || health <= 0 || m_9236_().f_46443_ || source.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        // Armor, enchantments and the hurt cooldown are skipped, and only LivingHurtEvent is
        // posted, unlike Minecraft, which also posts LivingAttackEvent and LivingDamageEvent.
        health -= resistance == null ? event.getAmount() : Math.max(0, event.getAmount() * (1 - (resistance.getAmplifier() + 1) * .2F));
        // Dead mobs leave the level at once; a dead player stays until a respawn replaces it.
        if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) && !(this instanceof Player)) m_146870_();
        return true;
    }
    @Override public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.tick();
        effects.values().removeIf(e -> !e.tick());
    }
}
