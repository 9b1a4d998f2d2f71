/*
 * Forge event handlers for per-player state and villager treasures. Player progression data is
 * copied across respawns, and server players are synced on login and every 40 ticks. When config
 * allows, each villager rolls once on joining a level for one of three treasures. A held treasure,
 * or a villager's stored one, reacts when its bearer is hurt, and a villager's treasure releases
 * an area effect on death. The rensatorSeal counter ticks down on every living entity and
 * suppresses villager treasures while it is positive. Kills by players either train their level or
 * repair a carried existence gem.
 */
package rensator;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rensator")
public final class PlayerEvents {
  private PlayerEvents() {}
  /**
   * Order matters: the rarity array in join() is indexed in parallel with this list.
   */
  public static final List<String> TREASURES = List.of("fire_gem", "pure_existence_plate", "magical_beast_wing");

  @SubscribeEvent
  public static void clone(PlayerEvent.Clone event) {
    // data() fills in defaults on the original first, so the new entity always receives a complete
    // compound.
    event.getEntity().getPersistentData().put("rensator", PlayerPower.data(event.getOriginal()).copy());
  }

  @SubscribeEvent
  public static void login(PlayerEvent.PlayerLoggedInEvent event) {
    // Called only to create default progression data on first login.
    PlayerPower.data(event.getEntity());
    if (event.getEntity() instanceof ServerPlayer player) TechNetwork.sync(player);
  }

  @SubscribeEvent
  public static void tick(TickEvent.PlayerTickEvent event) {
    // Runs once per tick at END phase, and only for server players on every 40th tick.
    if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player && player.tickCount % 40 == 0) TechNetwork.sync(player);
  }

  @SubscribeEvent
  public static void join(EntityJoinLevelEvent event) {
    if (event.getLevel().isClientSide || !TechConfig.TREASURE_VILLAGERS.get() || !(event.getEntity() instanceof Villager villager)) return;
    var data = villager.getPersistentData();
    // The flag is set before rolling, so each villager gets exactly one attempt even across
    // reloads.
    if (data.getBoolean("rensatorTreasureAttempt")) return;
    data.putBoolean("rensatorTreasureAttempt", true);
    int[] rarity = {75, 50, 75};
    int selected = -1;
    // Each treasure is rolled independently, and a value of 75 hits 76 times in 10000. If several
    // hit, the lowest rarity wins and ties keep the earlier index; hits on 0 and 1 pick index 1.
    for (int i = 0; i < rarity.length; i++) if (villager.getRandom().nextInt(10000) <= rarity[i] && (selected == -1 || rarity[i] < rarity[selected])) selected = i;
    if (selected >= 0) data.putString("rensatorTreasure", TREASURES.get(selected));
  }

  @SubscribeEvent
  public static void livingTick(LivingEvent.LivingTickEvent event) {
    if (event.getEntity().level().isClientSide) return;
    var data = event.getEntity().getPersistentData();
    int seal = data.getInt("rensatorSeal");
    // Counts down one per server tick until it reaches zero.
    if (seal > 0) data.putInt("rensatorSeal", seal - 1);
  }

  /**
   * The caller must repeat this, since effects last only 10 ticks. They are ambient and hidden,
   * and pure_existence_plate gives Resistance amplifier 1.
   */
  public static void treasureEffect(Player player, String treasure) {
    var effect = switch (treasure) { case "fire_gem" -> MobEffects.FIRE_RESISTANCE; case "pure_existence_plate" -> MobEffects.DAMAGE_RESISTANCE; default -> MobEffects.SLOW_FALLING; };
    int amplifier = treasure.equals("pure_existence_plate") ? 1 : 0;
    player.addEffect(new MobEffectInstance(effect, 10, amplifier, true, false));
    // Affinity is trained every 20 ticks of the player's age: FIRE for the gem, DARK for the plate
    // and LIGHT for the wing.
    if (player.tickCount % 20 == 0) PlayerPower.affinity(player, switch (treasure) { case "fire_gem" -> PlayerPower.Affinity.FIRE; case "pure_existence_plate" -> PlayerPower.Affinity.DARK; default -> PlayerPower.Affinity.LIGHT; }, 1);
  }

  @SubscribeEvent
  public static void hurt(LivingHurtEvent event) {
    var e = event.getEntity(); if (e.level().isClientSide) return;
    // Each matching stack triggers separately, so two fire gems apply their effect twice.
    if (e instanceof Player p) for (var s : p.getInventory().items) if (s.getItem() instanceof TechItem t && TREASURES.contains(t.id)) onHurt(event, t.id);
    // An empty or unknown treasure string falls through to the default case and does nothing.
    if (TechConfig.TREASURE_VILLAGERS.get() && e instanceof Villager && e.getPersistentData().getInt("rensatorSeal") == 0) onHurt(event, e.getPersistentData().getString("rensatorTreasure"));
  }

  private static void onHurt(LivingHurtEvent event, String id) {
    var attacker = event.getSource().getEntity();
    switch (id) {
      // Fire-tagged damage is cancelled, and any attacking entity burns for 15 seconds whatever
      // the damage type.
      case "fire_gem" -> { if (event.getSource().is(DamageTypeTags.IS_FIRE)) event.setCanceled(true); if (attacker != null) attacker.setSecondsOnFire(15); }
      // Grants one tick of Resistance at amplifier 4.
      case "pure_existence_plate" -> event.getEntity().addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 1, 4));
      // Throws the attacker horizontally away from the victim and upward. hurtMarked makes the new
      // motion get sent to clients.
      case "magical_beast_wing" -> { if (attacker != null) { var away = attacker.position().subtract(event.getEntity().position()).normalize(); attacker.push(away.x * 1.5D, 2.1D, away.z * 1.5D); attacker.hurtMarked = true; } }
      default -> { }
    }
  }

  @SubscribeEvent
  public static void death(LivingDeathEvent event) {
    var dead = event.getEntity(); if (!(dead.level() instanceof ServerLevel level)) return;
    if (event.getSource().getEntity() instanceof ServerPlayer player && dead != player) {
      boolean hasGem = false;
      // Any gem stops level training. Only the first damaged gem is repaired, by half the victim's
      // value but at least 1, then the loop stops.
      for (var stack : player.getInventory().items) if (stack.is(TechRegistry.item("existence_gem"))) { hasGem = true; if (stack.getDamageValue() > 0) { stack.setDamageValue(Math.max(0, stack.getDamageValue() - Math.max(1, ExistenceLogic.value(dead) / 2))); break; } }
      if (!hasGem) PlayerPower.train(player, 1);
    }
    if (TechConfig.TREASURE_VILLAGERS.get() && dead instanceof Villager && dead.getPersistentData().getInt("rensatorSeal") == 0) {
      String treasure = dead.getPersistentData().getString("rensatorTreasure");
      if (treasure.equals("fire_gem")) {
        // A 30-power explosion with fire, followed by burning every vulnerable living entity
        // within 25 blocks for 120 seconds.
        level.explode(dead, dead.getX(), dead.getY(), dead.getZ(), 30.0F, true, Level.ExplosionInteraction.MOB);
        for (var entity : level.getEntitiesOfClass(LivingEntity.class, dead.getBoundingBox().inflate(25.0D))) if (!entity.isInvulnerable()) entity.setSecondsOnFire(120);
      } else if (treasure.equals("pure_existence_plate")) {
        // Vulnerable entities within 5 blocks get one tick of Mining Fatigue at amplifier 2.
        for (var entity : level.getEntitiesOfClass(LivingEntity.class, dead.getBoundingBox().inflate(5.0D))) if (!entity.isInvulnerable()) entity.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 1, 2));
        var actor = WorldActions.actor(level, dead.blockPosition(), null);
        // Covers an 11x11x11 cube around the body and skips unloaded, out-of-border and
        // out-of-height positions.
        for (var p : BlockPos.betweenClosed(dead.blockPosition().offset(-5, -5, -5), dead.blockPosition().offset(5, 5, 5))) if (level.hasChunkAt(p) && level.getWorldBorder().isWithinBounds(p) && !level.isOutsideBuildHeight(p)) {
          // A negative destroy speed marks an unbreakable block, so it is left alone.
          var state = level.getBlockState(p); if (state.getDestroySpeed(level, p) < 0F) continue;
          // Break and place events are posted with the actor so protections can veto each block;
          // flag 3 updates neighbours and clients.
          if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, p, state, actor))) continue;
          var snap = BlockSnapshot.create(level.dimension(), level, p); if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snap, level.getBlockState(p.below()), actor))) continue; level.setBlock(p, Blocks.OBSIDIAN.defaultBlockState(), 3);
        }
      } else if (treasure.equals("magical_beast_wing")) for (var entity : level.getEntitiesOfClass(LivingEntity.class, dead.getBoundingBox().inflate(25.0D))) { var away = entity.position().subtract(dead.position()).normalize(); entity.push(away.x * 1.5, 8.0, away.z * 1.5); entity.hurtMarked = true; }
    }
  }
}
