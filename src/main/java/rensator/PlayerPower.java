/*
 * Stores per-player progression in a "rensator" compound inside the player's persistent data. It
 * holds a level, a power value and five affinity counters, each with its own progress counter.
 * Growth is a repeated random roll whose odds improve with every failure. The dominant affinity is
 * derived from those counters.
 */
package rensator;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class PlayerPower {
  private PlayerPower() {
  }

  public static CompoundTag data(Player player) {
    var root = player.getPersistentData();
    if (!root.contains("rensator")) root.put("rensator", new CompoundTag());
    var data = root.getCompound("rensator");
    if (!data.contains("level")) {
      data.putInt("level", 1);
      data.putInt("power", 1);
    }
    // Every affinity except NORMAL starts at 1, which also fills in counters missing from older
    // data.
    for (var a : Affinity.values()) if (a != Affinity.NORMAL && !data.contains(a.name())) data.putInt(a.name(), 1);
    return data;
  }

  public static void train(Player player, int count) {
    grow(player, "level", "levelProgress", 100, count);
  }

  public static void affinity(Player player, Affinity affinity, int count) {
    if (affinity != Affinity.NORMAL) grow(player, affinity.name(), affinity.name() + "Progress", 10, count);
  }

  private static void grow(Player p, String key, String progress, int scale, int count) {
    var d = data(p);
    for (int i = 0; i < count; i++) {
      // Each roll succeeds with odds of 1 in (value × scale − progress), never worse than 1 in 1.
      // For example, level 3 with scale 100 and progress 50 is 1 in 250.
      long bound = Math.max(1L, (long) Math.max(1, d.getInt(key)) * scale - d.getInt(progress));
      if (p.getRandom().nextInt((int) Math.min(Integer.MAX_VALUE, bound)) == 0) {
        // Success caps the value at 1,000,000 and resets progress; failure adds 1 to progress.
        d.putInt(key, Math.min(1_000_000, d.getInt(key) + 1));
        d.putInt(progress, 0);
      } else d.putInt(progress, d.getInt(progress) + 1);
    }
  }

  public static Affinity affinity(Player p) {
    var d = data(p);
    if (d.getInt("level") < 20) return Affinity.NORMAL;
    int total = 0;
    for (var a : Affinity.values()) if (a != Affinity.NORMAL) total += d.getInt(a.name());
    // Below level 20 the result is NORMAL. Otherwise an affinity wins only if it exceeds half the
    // five-way total (integer division), such as 6 of a total of 10.
    for (var a : Affinity.values()) if (a != Affinity.NORMAL && d.getInt(a.name()) > total / 2) return a;
    return Affinity.NORMAL;
  }

  public enum Affinity {EARTH, FIRE, WATER, LIGHT, DARK, NORMAL}
}
