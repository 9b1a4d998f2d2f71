// Stand-in for Minecraft's DamageSources: the real one cannot be had here.
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    private static final DamageType MAGIC = new DamageType("magic"), INDIRECT_MAGIC = new DamageType("indirectMagic"),
            ON_FIRE = fire("onFire"), EXPLOSION = new DamageType("explosion"), PLAYER = new DamageType("player");

    private static DamageType fire(String id) { DamageType t = new DamageType(id); DamageTypeTags.IS_FIRE.bind(t); return t; }
    public DamageSource m_269425_() { return new DamageSource(MAGIC, null); }
    /**
     * The direct entity is dropped here; Minecraft's source keeps it as its direct entity.
     */
    public DamageSource m_269104_(Entity direct, Entity causing) { return new DamageSource(INDIRECT_MAGIC, causing); }
    public DamageSource onFire() { return new DamageSource(ON_FIRE, null); }
    public DamageSource playerAttack(Entity player) { return new DamageSource(PLAYER, player); }
    public DamageSource explosion(Entity source) { return new DamageSource(EXPLOSION, source); }
}
