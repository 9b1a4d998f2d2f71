// Stand-in for Minecraft's EntityType: the real one cannot be had here.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(MobCategory.MISC, .25F, .25F);
    public static final EntityType<Player> PLAYER = new EntityType<>(MobCategory.MISC, .6F, 1.8F);
    public static final EntityType<Villager> VILLAGER = new EntityType<>(MobCategory.MISC, .6F, 1.95F);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(MobCategory.MONSTER, .6F, 1.95F);
    public static final EntityType<Cow> COW = new EntityType<>(MobCategory.CREATURE, .9F, 1.4F);
    private final MobCategory category;
    final float width, height;

    public EntityType(MobCategory category, float width, float height) { this.category = category; this.width = width; this.height = height; }
    public MobCategory m_20674_() { return category; }
}
