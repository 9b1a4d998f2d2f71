// Stand-in for Minecraft's DamageTypeTags: the real one cannot be had here.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> IS_FIRE = TagKey.create(Registries.DAMAGE_TYPE, new ResourceLocation("is_fire"));
}
