/*
 * Keeps a stored "existence" amount on each machine and runs one tick of work for each machine
 * kind. Burners gain existence by killing nearby non-player living entities, and the fountain
 * gains a flat 500 per tick. Pylons move existence between linked machines, while the crop
 * fertiliser, crop harvester and sealing device spend it. Every change goes through change, which
 * clamps the amount to the kind's capacity. The amount lives in each machine's state under
 * "existence", so power, change and move all read and write that same entry.
 */
package rensator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

public final class ExistenceLogic {
    /**
     * Highest amount each kind can store; a kind not listed gets 0, so change always clamps it to
     * 0 and transfer never links it.
     */
    public static int capacity(MachineKind kind) {
        return switch (kind) {
            case EXISTENCE_BURNER -> 100;
            case DYNAMIC_EXISTENCE_BURNER -> 150;
            case EXISTENCE_FOUNTAIN, EXISTENCE_SEALING_DEVICE -> 1_000_000;
            case EXISTENCE_PYLON_1 -> 5;
            case EXISTENCE_PYLON_2 -> 25;
            case EXISTENCE_PYLON_3 -> 125;
            case EXISTENCE_CROP_FERTILISER, EXISTENCE_CROP_HARVESTER -> 10_000;
            default -> 0;
        };
    }

    public static int power(MachineEntity m) {
        return m.state.m_128451_("existence");
    }

    /**
     * Clamps old + delta into [0, capacity] and returns the change actually applied, which can be
     * smaller than delta; e.g. a burner holding 98 with delta 5 stores 100 and returns 2. The
     * state is written and changed() called only when the value really moves.
     */
    public static int change(MachineEntity m, int delta) {
        int old = power(m);
        int value = Math.max(0, Math.min(capacity(m.kind), old + delta));
        if (value != old) {
            m.state.m_128405_("existence", value);
            m.changed();
        }
        return value - old;
    }

    public static boolean producer(MachineKind k) {
        return k == MachineKind.EXISTENCE_BURNER || k == MachineKind.DYNAMIC_EXISTENCE_BURNER
                || k == MachineKind.EXISTENCE_FOUNTAIN;
    }

    public static boolean pylon(MachineKind k) {
        return k == MachineKind.EXISTENCE_PYLON_1 || k == MachineKind.EXISTENCE_PYLON_2
                || k == MachineKind.EXISTENCE_PYLON_3;
    }

    /**
     * Amount a pylon moves per tick for a machine of this kind: fountain 2000, burners 4, pylons
     * their own capacity (5, 25, 125), all others capacity / 50, e.g. 10_000 / 50 = 200 for the
     * crop machines and 0 for kinds without capacity.
     */
    public static int rate(MachineKind k) {
        return k == MachineKind.EXISTENCE_FOUNTAIN ? 2000
                : producer(k) ? 4 : pylon(k) ? capacity(k) : capacity(k) / 50;
    }

    /**
     * Villagers score 50 and monsters 1; other entities score 5 when their category is CREATURE or
     * AMBIENT, else 1.
     */
    public static int value(LivingEntity e) {
        return e instanceof Villager ? 50
                : e instanceof Monster ? 1
                : e.m_6095_().m_20674_() == MobCategory.CREATURE || e.m_6095_().m_20674_() == MobCategory.AMBIENT ? 5 : 1;
    }

    /**
     * Searches the machine's block box grown by radius on every side, keeping non-players that
     * pass the same two checks sacrifice repeats.
     */
    public static List<LivingEntity> victims(MachineEntity m, int radius) {
        return m.server().m_6443_(LivingEntity.class, new AABB(m.m_58899_()).m_82400_(radius),
                e -> e.m_6084_() && !(e instanceof Player) && !e.m_20147_());
    }

    /**
     * Repeats the victims filter so it holds for any entity passed in, then deals Float.MAX_VALUE
     * damage credited to the machine's actor. Success means the entity fails the m_6084_ check
     * afterwards.
     */
    public static boolean sacrifice(MachineEntity m, LivingEntity e) {
        if (e instanceof Player || !e.m_6084_() || e.m_20147_()) {
            return false;
        }
        e.m_6469_(m.server().m_269111_().m_269104_(WorldActions.actor(m), WorldActions.actor(m)), Float.MAX_VALUE);
        return !e.m_6084_();
    }

    public static void tick(MachineEntity m) {
        if (!m.runs()) {
            return;
        }
        if (producer(m.kind)) {
            if (m.kind == MachineKind.EXISTENCE_FOUNTAIN) {
                change(m, 500);
                return;
            }
            boolean dynamic = m.kind == MachineKind.DYNAMIC_EXISTENCE_BURNER;
            // A full burner does nothing, and the dynamic burner also needs at least 10_000 energy
            // because it pays that much per kill.
            if (power(m) >= capacity(m.kind) || dynamic && m.energy < 10_000) {
                return;
            }
            for (LivingEntity victim : victims(m, 3)) {
                // Checked again on each victim, since every kill raises power and, for the dynamic
                // burner, spends 10_000 energy.
                if (power(m) >= capacity(m.kind) || dynamic && m.energy < 10_000) {
                    break;
                }
                if (!sacrifice(m, victim)) {
                    continue;
                }
                // Gain per kill, dynamic/plain: villager 20/15, monster 2/1, other 4/2. change
                // clamps the gain, so a plain burner at 99 that kills a villager stores only 100.
                int value = victim instanceof Villager ? (dynamic ? 20 : 15)
                        : victim instanceof Monster ? (dynamic ? 2 : 1) : (dynamic ? 4 : 2);
                change(m, value);
                if (dynamic) {
                    m.pay(10_000);
                }
            }
            return;
        }
        if (pylon(m.kind)) {
            transfer(m);
            return;
        }
        if (m.kind == MachineKind.EXISTENCE_CROP_FERTILISER) {
            fertilise(m);
            return;
        }
        if (m.kind == MachineKind.EXISTENCE_CROP_HARVESTER) {
            harvest(m);
            return;
        }
        // Needs 500_000 stored. Each tick at most one villager is sealed: the first with
        // "rensatorTreasure" and a seal of 0 gets 80, costing 500_000.
        if (m.kind == MachineKind.EXISTENCE_SEALING_DEVICE && power(m) >= 500_000) {
            for (Villager villager : m.server().m_45976_(Villager.class,
                    new AABB(m.m_58899_()).m_82400_(3))) {
                var data = villager.getPersistentData();
                if (data.m_128441_("rensatorTreasure") && data.m_128451_("rensatorSeal") == 0) {
                    data.m_128405_("rensatorSeal", 80);
                    change(m, -500_000);
                    return;
                }
            }
        }
    }

    /**
     * The link list is rebuilt when ticks % 20 == 1 or when it is missing. It holds the packed
     * positions of machines with nonzero capacity in a 15x3x15 box around the pylon, not counting
     * the pylon itself. Three passes follow in order: pull from running producers, push to plain
     * consumers, then push to running pylons. Because of this order, consumers are filled before
     * neighbouring pylons get anything.
     */
    private static void transfer(MachineEntity m) {
        if (m.ticks % 20 == 1 || !m.state.m_128441_("existenceLinks")) {
            ArrayList<Long> links = new ArrayList<>();
            for (BlockPos p : BlockPos.m_121940_(m.m_58899_().m_7918_(-7, -1, -7), m.m_58899_().m_7918_(7, 1, 7))) {
                if (!p.equals(m.m_58899_()) && MachineLogic.loaded(m, p) instanceof MachineEntity e
                        && capacity(e.kind) > 0) {
                    links.add(p.m_121878_());
                }
            }
            m.state.m_128428_("existenceLinks", links);
            m.changed();
        }
        ArrayList<MachineEntity> machines = new ArrayList<>();
        // Stored positions are resolved anew each tick, and a position no longer holding a
        // MachineEntity is skipped.
        for (long pos : m.state.m_128467_("existenceLinks")) {
            if (MachineLogic.loaded(m, BlockPos.m_122022_(pos)) instanceof MachineEntity e) {
                machines.add(e);
            }
        }
        for (MachineEntity machine : machines) {
            if (producer(machine.kind) && machine.runs()) {
                move(machine, m, rate(machine.kind));
            }
        }
        for (MachineEntity machine : machines) {
            if (!producer(machine.kind) && !pylon(machine.kind)) {
                // Consumers are fed whether or not they run, at their own kind's rate.
                move(m, machine, rate(machine.kind));
            }
        }
        for (MachineEntity machine : machines) {
            if (pylon(machine.kind) && machine.runs()) {
                move(m, machine, rate(machine.kind));
            }
        }
    }

    /**
     * Moves the smallest of rate, source power and destination free room; e.g. rate 25, source 10,
     * room 100 moves 10. Zero or negative room moves nothing.
     */
    private static void move(MachineEntity source, MachineEntity destination, int rate) {
        int moved = Math.min(rate, Math.min(power(source), capacity(destination.kind) - power(destination)));
        if (moved > 0) {
            change(source, -moved);
            change(destination, moved);
        }
    }

    /**
     * Acts only above 605 stored, over the 11x11 layer two blocks above the machine. Each
     * plantable position gets one action per tick: bonemealable plants grow for 30 when m_7370_
     * accepts, and other plantables tick for 5 when m_60823_ holds.
     */
    private static void fertilise(MachineEntity m) {
        if (power(m) <= 605) {
            return;
        }
        for (BlockPos p : BlockPos.m_121940_(m.m_58899_().m_7918_(-5, 2, -5), m.m_58899_().m_7918_(5, 2, 5))) {
            if (!WorldActions.allowed(m, p) || !WorldActions.mayBreak(m, p)) {
                continue;
            }
            BlockState state = m.server().m_8055_(p);
            if (!(state.m_60734_() instanceof IPlantable)) {
                continue;
            }
            if (state.m_60734_() instanceof BonemealableBlock fertilisable) {
                if (power(m) >= 30 && fertilisable.m_7370_(m.server(), p, state, false)) {
                    fertilisable.m_214148_(m.server(), m.server().f_46441_, p, state);
                    change(m, -30);
                }
            } else if (power(m) >= 5 && state.m_60823_()) {
                state.m_222972_(m.server(), p, m.server().f_46441_);
                change(m, -5);
            }
        }
    }

    /**
     * Runs only with every inventory slot empty and at least 30 stored. It scans the 11x11 layer
     * level with the machine and harvests at most one crop per tick. A position counts only if its
     * block is bonemealable, m_7370_ rejects it, and it has an integer property named "age".
     */
    private static void harvest(MachineEntity m) {
        for (int i = 0; i < m.inventory.getSlots(); i++) {
            if (!m.inventory.getStackInSlot(i).m_41619_()) {
                return;
            }
        }
        if (power(m) < 30) {
            return;
        }
        for (BlockPos p : BlockPos.m_121940_(m.m_58899_().m_7918_(-5, 0, -5), m.m_58899_().m_7918_(5, 0, 5))) {
            if (!WorldActions.allowed(m, p)) {
                continue;
            }
            BlockState state = m.server().m_8055_(p);
            if (!(state.m_60734_() instanceof BonemealableBlock crop)
                    || crop.m_7370_(m.server(), p, state, false)) {
                continue;
            }
            IntegerProperty age = state.m_61147_().stream()
                    .filter(property -> property instanceof IntegerProperty && property.m_61708_().equals("age"))
                    .map(property -> (IntegerProperty) property).findFirst().orElse(null);
            if (age == null || !WorldActions.mayBreak(m, p)) {
                continue;
            }
            // Replanting keeps the same block with its age set to the lowest allowed value.
            BlockState replant = state.m_61124_(age, Collections.min(age.m_6908_()));
            // Drops are worked out as if the crop were broken by a tool carrying one level of
            // Enchantments.f_44987_.
            ItemStack tool = new ItemStack(Items.f_42392_);
            tool.m_41663_(Enchantments.f_44987_, 1);
            List<ItemStack> drops = Block.m_49874_(state, m.server(), p, null, WorldActions.actor(m), tool);
            ItemStack expected = state.getCloneItemStack(
                    new BlockHitResult(Vec3.m_82512_(p), Direction.UP, p, false),
                    m.server(), p, WorldActions.actor(m));
            // One item matching the clone stack is taken out of the drops to pay for the replant;
            // a crop whose drops hold no such item is left alone.
            boolean found = false;
            for (ItemStack drop : drops) {
                if (!found && ItemStack.m_150942_(expected, drop)) {
                    drop.m_41774_(1);
                    found = true;
                }
            }
            if (!found) {
                continue;
            }
            // Drops are inserted one by one into a fresh handler with as many slots as the
            // inventory, which is known to be empty. Later drops therefore see the room earlier
            // ones used, and if any drop does not fit the whole tick ends.
            ItemStackHandler trial = new ItemStackHandler(m.inventory.getSlots());
            for (ItemStack drop : drops) {
                if (!ItemHandlerHelper.insertItemStacked(trial, drop, true).m_41619_()) {
                    return;
                }
                ItemHandlerHelper.insertItemStacked(trial, drop, false);
            }
            // Replacing comes before the real insertion, so a refused replacement leaves the
            // inventory untouched and the scan moves on.
            if (!WorldActions.replace(m, p, replant)) {
                continue;
            }
            for (ItemStack drop : drops) {
                ItemHandlerHelper.insertItemStacked(m.inventory, drop, false);
            }
            change(m, -30);
            return;
        }
    }

    /**
     * Only static members, so no instances.
     */
    private ExistenceLogic() {
    }
}
