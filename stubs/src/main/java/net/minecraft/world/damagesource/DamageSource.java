// Stand-in for Minecraft's DamageSource: the real one cannot be had here.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity causing;

    public DamageSource(DamageType type, Entity causing) { this.type = type; this.causing = causing; }
    public DamageType type() { return type; }
    public Entity getEntity() { return causing; }
    public boolean is(TagKey<DamageType> tag) { return tag.contains(type); }
}
