/*
 * Game tests of per-player power stored in the player's rensator persistent compound. They cover a
 * level trained by kills that survives respawn and shows on the HUD, and kills that charge a
 * damaged existence gem instead of training. They also cover carried treasures granting effects
 * and affinities and answering attacks, and villagers carrying a treasure. Launching with
 * treasureVillagers enabled lets villagers carry the rensatorTreasure tag that the last test
 * searches for.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.Collections;

import host.Launcher;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Player power: kills, death, gems and treasures, as a player meets them. */
class PlayerPowerTest extends GameTest {
    @BeforeAll
    static void boot() throws IOException { launch("treasureVillagers = true"); }

    /**
     * Health is set to 1 so a single player attack kills the mob.
     */
    static <T extends LivingEntity> T spawn(T e, double x) { e.m_6034_(x, 64, 0); level.m_7967_(e); e.setHealth(1); return e; }
    static Zombie zombie() { return spawn(new Zombie(EntityType.ZOMBIE, level), 3); }
    /**
     * A missing compound reads as empty, so every value starts at 0.
     */
    static CompoundTag data(ServerPlayer p) { return p.getPersistentData().getCompound("rensator"); }
    static void give(ServerPlayer p, ItemStack... s) {
        // Every main slot is cleared first, so only the given stacks are carried, from slot 0
        // onward.
        Collections.fill(p.getInventory().items, ItemStack.f_41583_);
        for (int i = 0; i < s.length; i++) p.getInventory().items.set(i, s[i]);
    }
    /**
     * Reads the client frame for any drawn text equal to the number.
     */
    static boolean hudShows(int n) { return host.ClientHost.frame(0, 0).drawn.stream().anyMatch(d -> Integer.toString(n).equals(d.text())); }

    @Test
    void killsTrainTheLevelWhichSurvivesDeathAndShows() {
        var player = Launcher.player();
        // Level 1 rises by the 100th try.
        for (int i = 0; i < 100; i++) player.attack(zombie());
        int trained = data(player).getInt("level");
        // The test asks only for at least level 2 after 100 kills.
        assertTrue(trained >= 2);
        Launcher.tick(40);
        assertTrue(hudShows(trained));

        player.m_6469_(level.m_269111_().m_269425_(), 100);
        ServerPlayer reborn = Launcher.server().m_6846_().respawn(player, false);
        // The level is carried from the dead player to the new player object.
        assertEquals(trained, data(reborn).getInt("level"));
        Launcher.tick(40);
        assertTrue(hudShows(trained));
    }

    @Test
    void aKillChargesTheFirstDamagedGemInstead() {
        var player = Launcher.player();
        var gem = TechRegistry.item("existence_gem");
        ItemStack full = new ItemStack(gem), first = gem.m_7968_(), second = gem.m_7968_();
        give(player, full, first, second);
        // The copy made before the kills proves they charged the gem rather than training the
        // level.
        CompoundTag before = data(player).m_6426_();
        player.attack(zombie());
        player.attack(spawn(new Cow(EntityType.COW, level), 3));
        // Zombie (1) charges the minimum 1; cow (5) charges 2.
        assertEquals(97, first.m_41773_());
        assertEquals(100, second.m_41773_());
        assertEquals(before, data(player));
        assertTrue(first.getTooltipLines(player, TooltipFlag.NORMAL).stream().anyMatch(c -> c.getString().equals("Charge: 3/100")));
    }

    @Test
    void carriedTreasuresGiveEffectsAndAnswerAttacks() {
        var player = Launcher.player();
        give(player, PlayerEvents.TREASURES.stream().map(id -> item(id)).toArray(ItemStack[]::new));
        // Ten tries raise an affinity at 1.
        Launcher.tick(200);
        assertTrue(player.hasEffect(MobEffects.FIRE_RESISTANCE) && player.hasEffect(MobEffects.SLOW_FALLING));
        assertEquals(1, player.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        // After 200 ticks each of these affinities is at least 2.
        for (String a : new String[] {"FIRE", "DARK", "LIGHT"}) assertTrue(data(player).getInt(a) >= 2, a);

        Zombie attacker = zombie();
        float health = player.getHealth();
        player.m_6469_(level.m_269111_().m_269104_(attacker, attacker), 5);
        // The 5 damage is fully absorbed. The attacker is set burning for 300 ticks and thrown
        // upward at 2.1.
        assertEquals(health, player.getHealth());
        assertEquals(300, attacker.getRemainingFireTicks());
        assertEquals(2.1, attacker.getDeltaMovement().f_82480_, 1e-9);
    }

    @Test
    void aWingVillagerThrowsItsKillerOnHurtAndOnDeath() {
        Villager wing = null;
        // Up to 20000 villagers are spawned until one carries the wing treasure. Each other
        // villager is removed so they do not pile up.
        for (int i = 0; i < 20000 && wing == null; i++) {
            Villager v = spawn(new Villager(EntityType.VILLAGER, level), 1000);
            if (v.getPersistentData().getString("rensatorTreasure").equals("magical_beast_wing")) wing = v; else v.m_146870_();
        }
        var player = Launcher.player();
        player.m_6034_(1002, 64, 0);
        double up = player.getDeltaMovement().f_82480_;
        player.attack(wing);
        // The single attack both hurts and kills the villager, so the killer is thrown twice: 2.1
        // on the hit and 8 on the death.
        assertEquals(up + 2.1 + 8, player.getDeltaMovement().f_82480_, 1e-9);
    }
}
