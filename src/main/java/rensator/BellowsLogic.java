/*
 * Spends a machine's stored energy each tick to speed up or refuel the heat-using block it faces.
 * It picks the first matching case among an infernal furnace core, an alchemy furnace, a cooking
 * furnace, an Automagy distillery reached by reflection, and any external heat receiver. Each case
 * edits the target's saved tag or calls its API, charges the machine through pay(), and sets
 * active. tick() compares active with its value at entry, so machine.changed() runs only when the
 * flag flips.
 */
package rensator;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlastFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SmokerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandler;

import org.slf4j.LoggerFactory;

import tc4revival.aspect.AspectAmounts;
import tc4revival.content.AlchemyFurnaceBlockEntity;
import tc4revival.content.InfernalFurnaceBlockEntity;

import thaumcraft.api.devices.ExternalHeatReceiver;

public final class BellowsLogic {
    public static void tick(MachineEntity machine) {
        // Remember the old flag and clear it, so a tick where no branch fires reports inactive.
        boolean previous = machine.active;
        machine.active = false;
        if (machine.runs()) {
            BlockEntity target = MachineLogic.loaded(machine, machine.m_58899_().m_121945_(machine.facing()));
            // An infernal furnace core two steps along facing() takes priority over whatever is
            // directly in front; a non-core infernal block there is ignored.
            BlockEntity farBlock = MachineLogic.loaded(machine, machine.m_58899_().m_5484_(machine.facing(), 2));
            if (farBlock instanceof InfernalFurnaceBlockEntity farInfernal && farInfernal.core()) {
                target = farInfernal;
            }
            // base is the charge for the infernal furnace step; the alchemy, furnace and
            // distillery branches cost six times that, e.g. a config value of 10 gives a burst of
            // 60.
            int base = TechConfig.BELLOWS.get();
            int burst = base * 6;
            if (target instanceof InfernalFurnaceBlockEntity infernal && infernal.core()) {
                // Only works while more than 6 ticks of cook time remain, so subtracting 6 always
                // leaves CookTime at 1 or more.
                if (infernal.process().cookTime() > 6 && machine.energy >= base) {
                    // Cook time is changed through a save, edit and reload round trip of the
                    // process tag.
                    CompoundTag tag = new CompoundTag();
                    infernal.process().save(tag);
                    tag.m_128405_("CookTime", tag.m_128451_("CookTime") - 6);
                    infernal.process().load(tag);
                    infernal.changed();
                    machine.pay(base);
                    machine.active = true;
                }
            } else if (target instanceof AlchemyFurnaceBlockEntity alchemy) {
                AspectAmounts aspects = AlchemyFurnaceBlockEntity.inputAspects(alchemy.m_8020_(0));
                // Needs burst energy, an empty slot 1, aspects from the item in slot 0, room for
                // them strictly below capacity, and entry 1 of the furnace's data at most 2.
                if (machine.energy >= burst && alchemy.m_8020_(1).m_41619_()
                        && !aspects.isEmpty() && alchemy.vis() + aspects.total() < alchemy.capacity()
                        && alchemy.data.m_6413_(1) <= 2) {
                    // Rewrites the saved tag with 80 burn ticks and the speedBoost flag, loads it
                    // back, then syncs it out.
                    CompoundTag tag = alchemy.m_187482_();
                    tag.m_128405_("BurnTime", 80);
                    tag.m_128379_("speedBoost", true);
                    alchemy.m_142466_(tag);
                    sync(alchemy);
                    machine.pay(burst);
                    machine.active = true;
                }
            } else if (target instanceof AbstractFurnaceBlockEntity smelter && machine.energy >= burst) {
                // Picks the recipe type matching the furnace subclass, so a blast furnace or
                // smoker looks up only its own recipes and any other furnace uses the plain type.
                RecipeType<? extends AbstractCookingRecipe> type = smelter instanceof BlastFurnaceBlockEntity
                        ? RecipeType.f_44109_
                        : smelter instanceof SmokerBlockEntity ? RecipeType.f_44110_ : RecipeType.f_44108_;
                Optional<? extends AbstractCookingRecipe> recipe = machine.server().m_7465_()
                        .m_44015_(type, smelter, machine.server());
                if (recipe.isPresent()) {
                    ItemStack output = recipe.get().m_8043_(machine.server().m_9598_());
                    ItemStack slot = smelter.m_8020_(2);
                    // Boosting only helps if the result can land in slot 2: it must be empty, or
                    // match the result with room for all of it under both the stack and container
                    // limits. Example: 60 in a slot limited to 64 accepts a result of 4 but not 5.
                    if (!output.m_41619_() && (slot.m_41619_() || ItemStack.m_150942_(output, slot)
                            && output.m_41613_() + slot.m_41613_() <= Math.min(slot.m_41741_(), smelter.m_6893_()))) {
                        CompoundTag tag = smelter.m_187482_();
                        boolean changed = false;
                        // With 2 or fewer burn ticks left the furnace is refuelled with 80 at
                        // burst cost, and CookTimeTotal is reset from the recipe.
                        if (tag.m_128451_("BurnTime") <= 2) {
                            tag.m_128376_("BurnTime", (short) 80);
                            tag.m_128376_("CookTimeTotal", (short) recipe.get().m_43753_());
                            machine.pay(burst);
                            changed = true;
                        }
                        // On even ticks an in-progress cook gains one extra tick at no cost; the
                        // bound keeps CookTime at most CookTimeTotal - 1, so the furnace's own
                        // tick completes the item.
                        if (machine.ticks % 2L == 0L && tag.m_128451_("CookTime") > 0
                                && tag.m_128451_("CookTime") < tag.m_128451_("CookTimeTotal") - 1) {
                            tag.m_128376_("CookTime", (short) (tag.m_128451_("CookTime") + 1));
                            changed = true;
                        }
                        // The tag is written back only when something changed; where the block
                        // state has the checked property it is set true with update flag 3.
                        if (changed) {
                            smelter.m_142466_(tag);
                            sync(smelter);
                            BlockState state = smelter.m_58900_();
                            if (state.m_61138_(BlockStateProperties.f_61443_)) {
                                machine.server().m_7731_(smelter.m_58899_(),
                                        state.m_61124_(BlockStateProperties.f_61443_, true), 3);
                            }
                            machine.active = true;
                        }
                    }
                }
            } else if (target != null && machine.energy >= burst && AutomagyHeat.heat(target)) {
                machine.pay(burst);
                machine.active = true;
            } else if (target instanceof ExternalHeatReceiver receiver) {
                // The receiver is offered all stored energy and a heat amount of burst / 80, at
                // least 1, e.g. burst 60 gives 1 and burst 240 gives 3; its return is what gets
                // charged, and nothing is paid at 0.
                int cost = receiver.receiveHeat(machine.energy, Math.max(1, burst / 80), false, false);
                if (cost > 0) {
                    machine.pay(cost);
                    machine.active = true;
                }
            }
        }
        if (previous != machine.active) {
            machine.changed();
        }
    }
    /**
     * Flags the entity as changed and requests a block update with identical old and new states
     * and flag 3, so clients pick up the new data.
     */
    private static void sync(BlockEntity entity) {
        entity.m_6596_();
        entity.m_58904_().m_7260_(entity.m_58899_(), entity.m_58900_(), entity.m_58900_(), 3);
    }

    /**
     * Reflective bridge to the Automagy distillery API, so this class needs no compile-time link
     * to that mod. checked and failed are static and shared: handles are looked up once, and any
     * reflective or linkage error sets failed, turning this path off for the rest of the run.
     */
    private static final class AutomagyHeat {
        private static boolean checked;
        private static boolean failed;
        private static Class<?> api;
        private static Method burn;
        private static Method writeBurn;
        private static Method stored;
        private static Method capacity;
        private static Method boost;
        private static Method aspects;
        private static boolean heat(BlockEntity entity) {
            if (failed || !ModList.get().isLoaded("automagy")) {
                return false;
            }
            try {
                if (!checked) {
                    checked = true;
                    api = Class.forName("automagy.api.EssentiaDistillery");
                    burn = api.getMethod("burnTime");
                    writeBurn = api.getMethod("burnTime", int.class);
                    stored = api.getMethod("storedEssentia");
                    capacity = api.getMethod("essentiaCapacity");
                    boost = api.getMethod("speedBoosted", boolean.class);
                    aspects = Class.forName("automagy.logic.BoilerFluids").getMethod("aspects", FluidStack.class);
                }
                // Only a distillery with burn time 2 or less is refuelled, the same threshold the
                // furnace branches use.
                if (!api.isInstance(entity) || (int)burn.invoke(entity) > 2) {
                    return false;
                }
                Optional<IItemHandler> items = entity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
                if (items.isEmpty()) {
                    return false;
                }
                // Any non-empty item slot aborts the boost.
                for (int i = 0; i < items.get().getSlots(); i++) {
                    if (!items.get().getStackInSlot(i).m_41619_()) {
                        return false;
                    }
                }
                Optional<IFluidHandler> fluid = entity.getCapability(ForgeCapabilities.FLUID_HANDLER).resolve();
                if (fluid.isEmpty() || fluid.get().getTanks() == 0) {
                    return false;
                }
                FluidStack input = fluid.get().getFluidInTank(0);
                // Tank 0 must hold at least 1000 units before its aspect yield is checked.
                if (input.getAmount() < 1000) {
                    return false;
                }
                AspectAmounts yield = (AspectAmounts)aspects.invoke(null, input);
                // The fluid's yield must fit on top of stored essentia; reaching capacity exactly
                // is allowed, unlike the alchemy furnace's strict check.
                if (yield.isEmpty() || yield.total() + (int)stored.invoke(entity) > (int)capacity.invoke(entity)) {
                    return false;
                }
                writeBurn.invoke(entity, 80);
                boost.invoke(entity, true);
                sync(entity);
                return true;
            } catch (ReflectiveOperationException | LinkageError exception) {
                failed = true;
                LoggerFactory.getLogger("Rensator")
                        .warn("Automagy public distillery API is unavailable; electric heating disabled for this integration", exception);
                return false;
            }
        }
    }

    private BellowsLogic() {}
}
