/*
 * Ritual definitions are registered and matched against crystal frames around a catalyst machine,
 * then run tick by tick through state stored on that machine. A definition names a core affinity,
 * one to three ring affinities and a radius. activate checks the frame, pays the player and writes
 * "ritual", "ritualCursor" and "ritualAge" into the machine state. tick then reads that state each
 * call and drives the effect, mostly through volumeStep, which walks a box of positions in bounded
 * batches until it is done. Purification and fountain rituals take their own branches in tick and
 * never reach volumeStep.
 */
package rensator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class RitualLogic {
    /**
     * frame lists ring affinities from the innermost ring outward, so frame.size() is also the
     * ritual tier for the generated families.
     */
    public record Definition(String id, PlayerPower.Affinity core, List<PlayerPower.Affinity> frame, int radius) {}

    /**
     * Kept in registration order; activate starts the first definition that matches.
     */
    private static final List<Definition> DEFINITIONS = new ArrayList<>();

    static {
        register(new Definition("extraction", PlayerPower.Affinity.EARTH, List.of(PlayerPower.Affinity.DARK, PlayerPower.Affinity.DARK, PlayerPower.Affinity.LIGHT), 5));
        register(new Definition("fountain", PlayerPower.Affinity.DARK, List.of(PlayerPower.Affinity.LIGHT, PlayerPower.Affinity.DARK, PlayerPower.Affinity.LIGHT), 11));
        // Sixteen definitions come out of this block in total. The radius tables are indexed by
        // tier - 1, giving cave_in 1/3/5, black_hole 3/5/9, water 1/3/9 and purification 0/1/3 for
        // tiers 1/2/3. Fire exists only for tiers 1 and 2, both with radius 9.
        for (int tier = 3; tier >= 1; tier--) {
            add("cave_in", PlayerPower.Affinity.EARTH, tier, 2 * tier - 1);
            add("black_hole", PlayerPower.Affinity.DARK, tier, (new int[]{3, 5, 9})[tier - 1]);
            add("water", PlayerPower.Affinity.WATER, tier, (new int[]{1, 3, 9})[tier - 1]);
            add("purification", PlayerPower.Affinity.LIGHT, tier, (new int[]{0, 1, 3})[tier - 1]);
            if (tier < 3) add("fire", PlayerPower.Affinity.FIRE, tier, 9);
        }
    }

    private static void add(String family, PlayerPower.Affinity core, int tier, int radius) {
        // Builds ids like "water_2", with a frame of tier copies of the core affinity.
        register(new Definition(family + "_" + tier, core, Collections.nCopies(tier, core), radius));
    }

    public static void register(Definition definition) {
        // Rejects a frame of zero or more than three rings, or an id that is already registered,
        // because matches only inspects rings 0 to 2.
        if (definition.frame().isEmpty() || definition.frame().size() > 3 || DEFINITIONS.stream().anyMatch(d -> d.id().equals(definition.id())))
            throw new IllegalArgumentException("Invalid or duplicate ritual");
        DEFINITIONS.add(definition);
    }

    public static List<Definition> definitions() { return List.copyOf(DEFINITIONS); }

    public static PlayerPower.Affinity affinity(MachineKind kind) {
        // Uses the part of the enum name before the first underscore, so EARTH_CRYSTAL gives
        // EARTH. A name with no underscore makes substring throw, and an unknown prefix makes
        // valueOf throw.
        return PlayerPower.Affinity.valueOf(kind.name().substring(0, kind.name().indexOf('_')));
    }

    public static List<BlockPos> frame(BlockPos center, int ring) {
        // Ring 0, 1 and 2 sit at distance 1, 3 and 5 from the center, so the rings never overlap.
        int distance = 1 + 2 * ring;
        var positions = new ArrayList<BlockPos>();
        for (int y = 0; y < 3; y++) {
            // Adds four corner columns at ±distance on three levels (y 0 to 2), giving twelve
            // positions per ring.
            for (int x : new int[]{-distance, distance}) for (int z : new int[]{-distance, distance}) positions.add(center.m_7918_(x, y, z));
        }
        return positions;
    }

    private static boolean ringMatches(MachineEntity m, int ring, PlayerPower.Affinity affinity) {
        // The expected block is looked up by the enum name affinity + "_CRYSTAL", so every
        // affinity used in a frame needs a matching MachineKind.
        var block = TechRegistry.MACHINES.get(MachineKind.valueOf(affinity.name() + "_CRYSTAL")).get();
        for (var p : frame(m.m_58899_(), ring)) {
            // Fails at the first position that fails either check, so a single missing or unloaded
            // corner makes the whole ring fail.
            if (!m.server().m_46805_(p) || !m.server().m_8055_(p).m_60713_(block)) return false;
        }
        return true;
    }

    public static boolean matches(MachineEntity m, Definition d) {
        // Only a catalyst whose own affinity equals the definition's core can match.
        if (!m.kind.catalyst() || affinity(m.kind) != d.core()) return false;
        for (int ring = 0; ring < 3; ring++) {
            if (ring < d.frame().size()) {
                if (!ringMatches(m, ring, d.frame().get(ring))) return false;
            } else {
                // Unused rings must not form a complete crystal frame of any affinity.
                for (PlayerPower.Affinity a : PlayerPower.Affinity.values()) {
                    // Without this check, a tier 1 frame with a complete outer ring would match
                    // both tier 1 and a larger definition.
                    if (a != PlayerPower.Affinity.NORMAL && ringMatches(m, ring, a)) return false;
                }
            }
        }
        return true;
    }

    public static void activate(MachineEntity m, Player player) {
        // A machine that already stores a ritual is not restarted.
        if (m.m_58904_().f_46443_ || m.state.m_128441_("ritual")) return;
        for (var d : DEFINITIONS) if (matches(m, d)) {
            // Cave-ins move whole columns, so the full area below the catalyst is checked before
            // anything is consumed.
            if (d.id().startsWith("cave_in") && !movableArea(m, d.radius())) {
                if (player != null) player.m_5661_(Component.m_237115_("message.rensator.ritual_obstructed"), true);
                return;
            }
            for (int ring = 0; ring < d.frame().size(); ring++) for (var p : frame(m.m_58899_(), ring))
                if (!WorldActions.mayBreak(m, p)) return;
            if (d.id().equals("extraction")) {
                // Extraction keeps its frame unless extract succeeds; purification always keeps
                // its frame; every other ritual consumes it.
                if (!extract(m, d)) return;
            } else if (!d.id().startsWith("purification")) consumeFrame(m, d);
            if (player != null) {
                m.owner = player.m_20148_();
                PlayerPower.affinity(player, d.core(), 5);
                for (var a : d.frame()) PlayerPower.affinity(player, a, 1);
                // Three rings give 25 * 3 + 2 = 77 training. This runs before the state is
                // written, so extraction rewards the player even though it stores no ritual.
                PlayerPower.train(player, 25 * d.frame().size() + 2);
            }
            // Extraction is one-shot and never becomes a ticking ritual.
            if (d.id().equals("extraction")) return;
            m.state.m_128359_("ritual", d.id());
            // The cursor and age are reset so that volumeStep and the black-hole timer start from
            // zero.
            m.state.m_128405_("ritualCursor", 0);
            m.state.m_128405_("ritualAge", 0);
            m.active = true;
            m.changed();
            if (player != null) player.m_5661_(Component.m_237110_("message.rensator.ritual_started", Component.m_237115_("ritual.rensator." + d.id())), true);
            return;
        }
        if (player != null) player.m_5661_(Component.m_237115_("message.rensator.ritual_incomplete"), true);
    }

    private static void consumeFrame(MachineEntity m, Definition d) {
        // Clears only the rings the definition uses, so outer crystals belonging to no ring stay.
        for (int ring = 0; ring < d.frame().size(); ring++)
            for (var p : frame(m.m_58899_(), ring)) m.server().m_7471_(p, false);
    }

    private static boolean movableArea(MachineEntity m, int radius) {
        // The box spans the world bottom up to one block below the catalyst, and ±radius
        // horizontally around it.
        for (var p : BlockPos.m_121940_(new BlockPos(m.m_58899_().m_123341_() - radius, m.server().m_141937_(), m.m_58899_().m_123343_() - radius), m.m_58899_().m_7918_(radius, -1, radius))) {
            if (!WorldActions.allowed(m, p)) return false;
            var tile = m.server().m_7702_(p);
            // Any block entity other than a crystal or catalyst machine blocks the cave-in.
            if (tile != null && (!(tile instanceof MachineEntity machine) || (!machine.kind.crystal() && !machine.kind.catalyst()))) return false;
        }
        return true;
    }

    private static boolean extract(MachineEntity m, Definition d) {
        var nearby = m.server().m_45976_(LivingEntity.class, new AABB(m.m_58899_()).m_82400_(5.0));
        // Only villagers carrying a "rensatorTreasure" id listed in PlayerEvents.TREASURES
        // qualify, and only the first such villager is used.
        for (var e : nearby) if (e instanceof Villager && e.getPersistentData().m_128441_("rensatorTreasure")) {
            String id = e.getPersistentData().m_128461_("rensatorTreasure");
            if (!PlayerEvents.TREASURES.contains(id)) continue;
            // The tag is removed before the sacrifice and restored if the sacrifice fails, so a
            // failed attempt leaves the villager as it was.
            e.getPersistentData().m_128473_("rensatorTreasure");
            if (!ExistenceLogic.sacrifice(m, e)) { e.getPersistentData().m_128359_("rensatorTreasure", id); return false; }
            // The item for the treasure id spawns centered two blocks above the catalyst.
            m.server().m_7967_(new ItemEntity(m.server(), m.m_58899_().m_123341_() + 0.5, m.m_58899_().m_123342_() + 2, m.m_58899_().m_123343_() + 0.5, new ItemStack(TechRegistry.item(id))));
            consumeFrame(m, d);
            return true;
        }
        // With no qualifying villager, any living entity in the 5-block box sets off a power-30
        // explosion at the catalyst, and activate still returns without consuming the frame.
        if (!nearby.isEmpty()) m.server().m_255391_(WorldActions.actor(m), m.m_58899_().m_123341_() + 0.5, m.m_58899_().m_123342_() + 0.5, m.m_58899_().m_123343_() + 0.5, 30.0F, true, Level.ExplosionInteraction.BLOCK);
        return false;
    }

    public static void tick(MachineEntity m) {
        if (!m.state.m_128441_("ritual")) {
            // While idle, activation is retried every 10 ticks once the position check passes, on
            // behalf of the stored owner if there is one.
            if (m.ticks % 10 == 0 && m.server().m_276867_(m.m_58899_()))
                activate(m, m.owner == null ? null : m.server().m_46003_(m.owner));
            return;
        }
        String id = m.state.m_128461_("ritual");
        var d = DEFINITIONS.stream().filter(r -> r.id().equals(id)).findFirst().orElse(null);
        // A stored id with no registered definition is cleared and the machine is deactivated.
        if (d == null) { m.state.m_128473_("ritual"); m.active = false; m.changed(); return; }
        if (id.startsWith("purification")) {
            int tier = d.frame().size();
            // Tier 1 covers 0 to 3 above the catalyst, tier 2 covers -1 to 11, and tier 3 covers
            // -1 up to the world's top bound.
            int min = tier == 1 ? 0 : -1;
            int max = tier == 1 ? 3 : tier == 2 ? 11 : m.server().m_151558_() - m.m_58899_().m_123342_();
            var p = m.m_58899_();
            // The upper bounds get +1 because the box is exclusive at its far edge, while the
            // positions are whole blocks. Purification returns here on every tick and never ends
            // by itself.
            for (var e : m.server().m_45976_(Monster.class, new AABB(p.m_123341_() - d.radius(), p.m_123342_() + min, p.m_123343_() - d.radius(), p.m_123341_() + d.radius() + 1, p.m_123342_() + max + 1, p.m_123343_() + d.radius() + 1))) ExistenceLogic.sacrifice(m, e);
            return;
        }
        if (id.equals("fountain")) {
            int collected = m.state.m_128451_("ritualCollected");
            // The running total survives across ticks in "ritualCollected".
            for (var e : ExistenceLogic.victims(m, 11)) if (ExistenceLogic.sacrifice(m, e)) collected += ExistenceLogic.value(e);
            m.state.m_128405_("ritualCollected", collected);
            m.changed();
            if (collected >= 1000) {
                // The owner is read before the catalyst block is replaced, then copied onto the
                // new fountain entity.
                var owner = m.owner;
                m.server().m_7731_(m.m_58899_(), TechRegistry.MACHINES.get(MachineKind.EXISTENCE_FOUNTAIN).get().m_49966_(), 3);
                if (m.server().m_7702_(m.m_58899_()) instanceof MachineEntity fountain) { fountain.owner = owner; fountain.changed(); }
            }
            return;
        }
        int age = m.state.m_128451_("ritualAge");
        m.state.m_128405_("ritualAge", age + 1);
        if (id.startsWith("black_hole")) for (var e : ExistenceLogic.victims(m, d.radius())) ExistenceLogic.sacrifice(m, e);
        boolean finished = volumeStep(m, d);
        // Age is read before it is incremented, so a black hole lasts at least 61 ticks even after
        // its sweep is finished.
        if (!finished || id.startsWith("black_hole") && age < 60) {
            m.changed();
            return;
        }
        // A finished ritual removes its own catalyst block.
        m.server().m_7471_(m.m_58899_(), false);
    }

    private static boolean volumeStep(MachineEntity m, Definition d) {
        String id = d.id();
        var center = m.m_58899_();
        int minY;
        int maxY;
        int radius = d.radius();
        if (id.startsWith("black_hole")) {
            minY = center.m_123342_() - radius;
            maxY = center.m_123342_() + radius;
        } else if (id.startsWith("fire")) {
            minY = center.m_123342_() - 19;
            maxY = center.m_123342_() - 1;
        } else if (id.startsWith("cave_in") || id.equals("water_3")) {
            // Reaches from the bottom of the world up to just below the catalyst.
            minY = m.server().m_141937_();
            maxY = center.m_123342_() - 1;
        } else {
            // Water tiers 1 and 2 affect a single layer directly below the catalyst.
            minY = maxY = center.m_123342_() - 1;
        }
        // Clamping can make minY greater than maxY; total then becomes 0 and the step reports the
        // ritual as finished at once.
        minY = Math.max(minY, m.server().m_141937_());
        maxY = Math.min(maxY, m.server().m_151558_() - 1);
        int width = radius * 2 + 1;
        int layer = width * width;
        int total = Math.max(0, maxY - minY + 1) * layer;
        // The cursor is a flat index into the box, layer by layer from the bottom. With radius 1
        // (width 3, layer 9), cursor 13 gives y = minY + 1, x = 4 / 3 - 1 = 0 and z = 13 % 3 - 1 =
        // 0.
        int cursor = m.state.m_128451_("ritualCursor");
        // At most 256 positions are handled per call, which spreads large volumes over many ticks.
        for (int budget = 0; budget < 256 && cursor < total; budget++, cursor++) {
            int y = minY + cursor / layer;
            int x = cursor % layer / width - radius;
            int z = cursor % width - radius;
            var p = new BlockPos(center.m_123341_() + x, y, center.m_123343_() + z);
            // The catalyst itself is skipped but still counted in the cursor.
            if (p.equals(center)) continue;
            // Stops at an unloaded position without advancing, so that position is retried on the
            // next tick.
            if (!m.server().m_46805_(p)) break;
            var state = m.server().m_8055_(p);
            if (id.startsWith("black_hole")) {
                if (!state.m_60795_() && WorldActions.mayBreak(m, p)) m.server().m_7471_(p, false);
            } else if (id.startsWith("water")) {
                if (state.m_247087_() && state.m_60819_().m_76178_()) WorldActions.place(m, p, Blocks.f_49990_.m_49966_());
            } else if (id.equals("fire_1")) {
                if (state.m_60819_().m_205070_(FluidTags.f_13131_)) WorldActions.replace(m, p, Blocks.f_50080_.m_49966_());
            } else if (id.equals("fire_2")) {
                if (state.m_60795_()) WorldActions.place(m, p, Blocks.f_49991_.m_49966_());
            } else if (id.startsWith("cave_in") && !state.m_60795_() && !state.m_247087_() && WorldActions.mayBreak(m, p)) {
                // Searches the same column upward from the world bottom for the lowest replaceable
                // position below the block. Only the first such position is tried, whether the
                // move succeeds or not.
                for (int targetY = m.server().m_141937_(); targetY < y; targetY++) {
                    var target = new BlockPos(p.m_123341_(), targetY, p.m_123343_());
                    if (!m.server().m_8055_(target).m_247087_()) continue;
                    var tile = m.server().m_7702_(p);
                    if (tile != null && (!(tile instanceof MachineEntity machine) || (!machine.kind.crystal() && !machine.kind.catalyst()))) break;
                    // Block entity data is saved before the move and loaded into the new block
                    // entity, so crystals and catalysts keep their data.
                    var saved = tile == null ? null : tile.m_187482_();
                    if (WorldActions.place(m, target, state)) {
                        if (saved != null && m.server().m_7702_(target) != null) m.server().m_7702_(target).m_142466_(saved);
                        // The source is removed only after a successful placement, so nothing is
                        // lost when placing fails.
                        m.server().m_46747_(p);
                        m.server().m_7471_(p, false);
                    }
                    break;
                }
            }
        }
        m.state.m_128405_("ritualCursor", cursor);
        // The ritual is finished once the cursor has covered every position in the box.
        return cursor >= total;
    }

    private RitualLogic() {}
}
