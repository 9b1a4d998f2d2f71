/*
 * Turns mobs, dropped items and blocks in an area below the machine into aspects stored on it,
 * paying a configured energy cost per action. Each tick it stops early if energy is short or
 * stored aspects are near full, then hits each mob in the box, absorbs ground items one at a time,
 * and advances a quarry cursor in machine.state through up to 512 positions to consume one block.
 * mode picks radius and depth from two parallel tables.
 */
package rensator;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemStackAspects;

public final class ConsumerLogic {
    /**
     * Indexed by mode modulo length; a negative height reaches down to the world's minimum height,
     * otherwise the box extends that many blocks below the machine.
     */
    private static final int[] RADII = {9, 1, 0, 5, 4, 16};
    private static final int[] HEIGHTS = {-1, 1, 1, -1, 9, -1};
    public static void tick(MachineEntity machine) {
        machine.active = false;
        // Stops when energy is below one action's cost, aspects.size() is 4 or more, or any single
        // count exceeds 4.
        if (!machine.runs() || machine.energy < TechConfig.CONSUMER.get() || machine.aspects.size() >= 4
                || machine.aspects.view().values().stream().anyMatch(count -> count > 4)) {
            return;
        }
        int radius = RADII[machine.mode % RADII.length];
        int heightOffset = HEIGHTS[machine.mode % HEIGHTS.length];
        int bottom = heightOffset < 0 ? machine.server().m_141937_() : machine.m_58899_().m_123342_() - heightOffset;
        BlockPos origin = machine.m_58899_();
        // The box spans radius blocks either side in x and z, the +1 making the far edge
        // inclusive, from bottom up to the machine's own height.
        AABB bounds = new AABB(origin.m_123341_() - radius, bottom, origin.m_123343_() - radius,
                origin.m_123341_() + radius + 1, origin.m_123342_(), origin.m_123343_() + radius + 1);
        for (Mob mob : machine.server().m_6443_(Mob.class, bounds, e -> e.m_6084_() && !e.m_20147_())) {
            if (machine.energy < TechConfig.CONSUMER.get()) {
                break;
            }
            // Each selected mob is hit for Float.MAX_VALUE; energy is paid only when the hit is
            // accepted.
            if (mob.m_6469_(machine.server().m_269111_().m_269425_(), Float.MAX_VALUE)) {
                machine.pay(TechConfig.CONSUMER.get());
                machine.active = true;
            }
        }
        for (ItemEntity item : machine.server().m_6443_(ItemEntity.class, bounds, e -> e.m_6084_())) {
            if (machine.energy < TechConfig.CONSUMER.get()) break;
            AspectAmounts values = ItemStackAspects.resolve(item.m_32055_()).orElseGet(AspectAmounts::new);
            // Items whose aspects would overflow capacity, or that pay() refuses, are skipped;
            // otherwise the stack shrinks by one, so a stack of 10 loses one per tick.
            if (machine.aspects.total() + values.total() > machine.capacity() || !machine.pay(TechConfig.CONSUMER.get())) continue;
            append(machine, values);
            item.m_32055_().m_41774_(1);
            if (item.m_32055_().m_41619_()) item.m_146870_();
            machine.active = true;
        }
        if (machine.energy < TechConfig.CONSUMER.get()) return;
        int width = radius * 2 + 1;
        int height = origin.m_123342_() - bottom;
        int total = width * width * height;
        if (total <= 0) return;
        // The cursor indexes width x width layers from one below the machine downward. Example:
        // radius 1 gives width 3; i = 10 is layer 1 (y two below), x = 10 % 3 - 1 = 0, z = 10 / 3
        // % 3 - 1 = -1.
        int cursor = Math.floorMod(machine.state.m_128451_("quarryCursor"), total);
        for (int scanned = 0; scanned < Math.min(total, 512); scanned++) {
            int i = (cursor + scanned) % total;
            int y = origin.m_123342_() - 1 - i / (width * width);
            int x = i % width - radius;
            int z = i / width % width - radius;
            BlockPos pos = new BlockPos(origin.m_123341_() + x, y, origin.m_123343_() + z);
            if (!WorldActions.allowed(machine, pos)) continue;
            BlockState block = machine.server().m_8055_(pos);
            // Air, negative destroy values and positions the machine may not break are skipped.
            if (block.m_60795_() || block.m_60800_(machine.server(), pos) < 0 || !WorldActions.mayBreak(machine, pos)) continue;
            // Blocks with a non-empty fluid state are replaced with air, costing energy but
            // yielding no aspects.
            if (!block.m_60819_().m_76178_()) {
                if (machine.server().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3)) {
                    machine.pay(TechConfig.CONSUMER.get());
                    machine.active = true;
                    machine.state.m_128405_("quarryCursor", (i + 1) % total);
                    machine.changed();
                    return;
                }
                continue;
            }
            List<ItemStack> drops = Block.m_49874_(block, machine.server(), pos,
                    machine.server().m_7702_(pos), WorldActions.actor(machine), ItemStack.f_41583_);
            AspectAmounts values = new AspectAmounts();
            for (ItemStack drop : drops) {
                AspectAmounts tags = ItemStackAspects.resolve(drop).orElseGet(AspectAmounts::new);
                for (Map.Entry<Aspect, Integer> entry : tags.view().entrySet()) {
                    // multiplyExact throws on overflow instead of wrapping.
                    values.add(entry.getKey(), Math.multiplyExact(entry.getValue(), drop.m_41613_()));
                }
            }
            // The block breaks only if its drops' aspects fit; the cursor then resumes right after
            // it next tick.
            if (machine.aspects.total() + values.total() > machine.capacity()
                    || !machine.server().m_7471_(pos, false)) continue;
            machine.pay(TechConfig.CONSUMER.get());
            machine.active = true;
            append(machine, values);
            machine.state.m_128405_("quarryCursor", (i + 1) % total);
            machine.changed();
            return;
        }
        // With nothing consumed the cursor jumps past the 512-position window, wrapping at total.
        machine.state.m_128405_("quarryCursor", (cursor + 512) % total);
        machine.changed();
    }
    private static void append(MachineEntity machine, AspectAmounts values) {
        values.view().forEach(machine.aspects::add);
        machine.changed();
    }

    private ConsumerLogic() {}
}
