/*
 * Block entity shared by every machine kind. It holds energy, mana, fuel, progress, essentia, an
 * item inventory and a fluid tank, and most behaviour branches on kind. Forge energy, item and
 * fluid capabilities are built lazily in initCaps and handed out per side by getCapability, while
 * essentia moves through insert/extract and the transport methods. tick works only on the server:
 * it hands the work to MachineLogic, RitualLogic and ExistenceLogic, then pushes pending changes
 * to clients at most once every 5 ticks. Changes made here go through changed(), which flags that
 * sync, and the saved tag is also what the update packet carries.
 */
package rensator;

import java.util.LinkedHashSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemStackAspects;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.EssentiaVessel;
import tc4revival.content.RevealedAspectContainer;

import rensator.compat.BotaniaMachine;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

/**
 * One class serves every machine kind. kind is fixed from the block at construction and the
 * members test it, so a new kind usually means new branches here and not a subclass; the exception
 * is the Botania variant picked in create.
 */
public class MachineEntity extends BlockEntity implements MenuProvider, IEssentiaStorage, EssentiaTransport, EssentiaVessel, RevealedAspectContainer {
  public final MachineKind kind;
  public UUID owner;
  public int energy;
  public int mana;
  public int fuel;
  public int progress;
  public int redstone;
  /**
   * An odd mode marks a mana exchanger as reversed: the fluid handler and the REVERSED block
   * property both test mode % 2 == 1.
   */
  public int mode;
  public boolean boost;
  public boolean active;
  /** Set once the machine's contents went into its dropped item, so its removal spills nothing. */
  public boolean dropped;
  /**
   * Counts server ticks since this entity was loaded. It is never saved and only paces client
   * syncs to every fifth tick.
   */
  public long ticks;
  /**
   * When set, only this aspect is accepted, and a creative jar reports a fixed 640 of it.
   */
  public Aspect filter;
  public AspectAmounts aspects = new AspectAmounts();
  /**
   * Free-form per-kind data, such as the ritual name, the fusor's "side"+ordinal and
   * "amount"+ordinal entries, and the "itemEscrow" item that dropContents spills.
   */
  public CompoundTag state = new CompoundTag();
  /**
   * Insertion-ordered positions, saved as packed longs. An essentia coil reports 1 essentia only
   * while this set is non-empty.
   */
  public final LinkedHashSet<BlockPos> links = new LinkedHashSet<>();
  public final ItemStackHandler inventory;
  public final FluidTank fluid;

  private LazyOptional<IEnergyStorage> energyCap;
  private LazyOptional<IItemHandler> itemCap;
  private LazyOptional<IFluidHandler> fluidCap;
  /**
   * Set by changed() and cleared by tick when it sends the block update, so several changes
   * between syncs cost one update.
   */
  private boolean dirtyForClient;

  public MachineEntity(BlockPos pos, BlockState block) {
    super(TechRegistry.MACHINE.get(), pos, block);
    kind = ((MachineBlock) block.m_60734_()).kind;
    // The crop harvester gets 9 slots and every other kind gets 2; through itemCap, slot 0 is the
    // only insertable slot and slot 1 the output.
    inventory = new ItemStackHandler(kind == MachineKind.EXISTENCE_CROP_HARVESTER ? 9 : 2) {
      @Override
      protected void onContentsChanged(int slot) {
        changed();
      }
    };
    // Default redstone mode: 0 = ignored, 1 = needs signal, 2 = needs no signal
    redstone = kind.dynamo() || kind == MachineKind.ELDRITCH_CONSUMER
        || kind == MachineKind.ESSENTIA_FUSOR ? 1 : 2;
    // This assignment overrides the default above, so processors, jars, the bellows and the two
    // fabricators start out ignoring redstone.
    if (kind.processor() || kind.jar() || kind == MachineKind.GALVANIZED_BELLOWS
        || kind == MachineKind.MANA_FABRICATOR || kind == MachineKind.BLOOD_FABRICATOR) {
      redstone = 0;
    }
    // Tank size is 1000 for the orderly lamp and mana exchanger, 8000 for the blood dynamo and
    // 10000 for every other kind, including kinds whose fluid capability is never exposed.
    fluid = new FluidTank(kind == MachineKind.ORDERLY_LAMP || kind == MachineKind.MANA_EXCHANGER
        ? 1000 : kind == MachineKind.BLOOD_DYNAMO ? 8000 : 10000) {
      @Override
      protected void onContentsChanged() {
        changed();
      }

      @Override
      public boolean isFluidValid(FluidStack stack) {
        // Fluid validity is decided per kind by MachineLogic; fluidCap.isFluidValid forwards here
        // as well.
        return MachineLogic.validFluid(MachineEntity.this, stack);
      }
    };
    // Runs after inventory and fluid are assigned, because the handlers it builds wrap those two
    // fields.
    initCaps();
  }

  /**
   * Use this instead of the constructor. A kind that depends on "botania" gets the Botania
   * subclass only when that mod is loaded; otherwise, and for every other kind, a plain
   * MachineEntity is made.
   */
  public static MachineEntity create(BlockPos pos, BlockState state) {
    return ((MachineBlock) state.m_60734_()).kind.dependency.equals("botania")
        && ModList.get().isLoaded("botania")
        ? BotaniaMachine.createBotania(pos, state) : new MachineEntity(pos, state);
  }

  /**
   * Called from the constructor and from reviveCaps. Each call replaces all three LazyOptionals,
   * so the handlers always wrap this entity's current fields.
   */
  private void initCaps() {
    energyCap = LazyOptional.of(() -> new IEnergyStorage() {
      @Override
      public int receiveEnergy(int maxReceive, boolean simulate) {
        // The amount is clamped to the request and to the free room. For example, capacity 10000,
        // energy 9800 and a request of 500 gives 200, while a negative request gives 0.
        int accepted = Math.min(Math.max(0, maxReceive),
            Math.max(0, kind.energyCapacity - energy));
        // Dynamos and kinds with zero capacity take nothing, whatever was computed above.
        if (!canReceive()) {
          return 0;
        }
        if (!simulate && accepted > 0) {
          energy += accepted;
          changed();
        }
        return accepted;
      }

      @Override
      public int extractEnergy(int maxExtract, boolean simulate) {
        // At most 320 leaves per call: with 1000 stored, a request of 500 yields 320, and with 100
        // stored it yields 100.
        int extracted = Math.min(Math.max(0, maxExtract), Math.min(320, energy));
        // Only dynamos give energy out.
        if (!canExtract()) {
          return 0;
        }
        if (!simulate && extracted > 0) {
          energy -= extracted;
          changed();
        }
        return extracted;
      }

      @Override
      public int getEnergyStored() {
        return energy;
      }

      @Override
      public int getMaxEnergyStored() {
        return kind.energyCapacity;
      }

      @Override
      public boolean canExtract() {
        return kind.dynamo();
      }

      @Override
      public boolean canReceive() {
        return !kind.dynamo() && kind.energyCapacity > 0;
      }
    });
    itemCap = LazyOptional.of(() -> new IItemHandler() {
      @Override
      public int getSlots() {
        return inventory.getSlots();
      }

      @Override
      public ItemStack getStackInSlot(int slot) {
        return inventory.getStackInSlot(slot);
      }

      @Override
      public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // Only slot 0 accepts, and only items acceptsItem approves; a refused stack is returned
        // unchanged.
        return isItemValid(slot, stack) ? inventory.insertItem(slot, stack, simulate) : stack;
      }

      @Override
      public ItemStack extractItem(int slot, int count, boolean simulate) {
        // Only slot 1, the output, can be extracted from, except on the crop harvester, where any
        // of its 9 slots can; other slots yield nothing.
        return slot == 1 || kind == MachineKind.EXISTENCE_CROP_HARVESTER
            ? inventory.extractItem(slot, count, simulate)
            : ItemStack.f_41583_;
      }

      @Override
      public int getSlotLimit(int slot) {
        // Reports 64 for every slot, whatever the wrapped handler allows.
        return 64;
      }

      @Override
      public boolean isItemValid(int slot, ItemStack stack) {
        return slot == 0 && acceptsItem(stack);
      }
    });
    // Blood dynamos and reversed mana exchangers only take fluid in; the others only give it out
    fluidCap = LazyOptional.of(() -> new IFluidHandler() {
      @Override
      public int getTanks() {
        return 1;
      }

      @Override
      public FluidStack getFluidInTank(int tank) {
        return fluid.getFluid();
      }

      @Override
      public int getTankCapacity(int tank) {
        return fluid.getCapacity();
      }

      @Override
      public boolean isFluidValid(int tank, FluidStack stack) {
        return fluid.isFluidValid(stack);
      }

      @Override
      public int fill(FluidStack resource, FluidAction action) {
        // Uses the same test as both drain methods, so at any moment the tank is either fill-only
        // or drain-only; for the exchanger the direction flips with the parity of mode.
        return kind == MachineKind.BLOOD_DYNAMO
            || kind == MachineKind.MANA_EXCHANGER && mode % 2 == 1
            ? fluid.fill(resource, action) : 0;
      }

      @Override
      public FluidStack drain(int maxDrain, FluidAction action) {
        return kind == MachineKind.BLOOD_DYNAMO
            || kind == MachineKind.MANA_EXCHANGER && mode % 2 == 1
            ? FluidStack.EMPTY : fluid.drain(maxDrain, action);
      }

      @Override
      public FluidStack drain(FluidStack resource, FluidAction action) {
        return kind == MachineKind.BLOOD_DYNAMO
            || kind == MachineKind.MANA_EXCHANGER && mode % 2 == 1
            ? FluidStack.EMPTY : fluid.drain(resource, action);
      }
    });
  }

  @Override
  public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
    // While m_58901_() holds, which is the same check tick uses after a ritual removes the entity,
    // no capability is handed out.
    if (m_58901_()) {
      return LazyOptional.empty();
    }
    // Energy is offered only by kinds with capacity and only on the sides energySide allows.
    if (cap == ForgeCapabilities.ENERGY && kind.energyCapacity > 0 && energySide(side)) {
      return energyCap.cast();
    }
    if (cap == ForgeCapabilities.ITEM_HANDLER && (kind.processor()
        || kind == MachineKind.ADVANCED_DECONSTRUCTION_TABLE
        || kind == MachineKind.EXISTENCE_CROP_HARVESTER)) {
      return itemCap.cast();
    }
    // A blood dynamo offers fluid on every side but its front, and also for a null side. For the
    // exchanger a null side passes too, because null is not UP.
    if (cap == ForgeCapabilities.FLUID_HANDLER && (kind == MachineKind.ORDERLY_LAMP
        || (kind == MachineKind.BLOOD_DYNAMO && (side == null || side != facing()))
        || kind == MachineKind.BLOOD_FABRICATOR
        || kind == MachineKind.MANA_EXCHANGER && side != Direction.UP)) {
      return fluidCap.cast();
    }
    return super.getCapability(cap, side);
  }

  @Override
  public void invalidateCaps() {
    // All three LazyOptionals are invalidated with the entity's own; reviveCaps then builds fresh
    // ones rather than reusing invalidated ones.
    super.invalidateCaps();
    energyCap.invalidate();
    itemCap.invalidate();
    fluidCap.invalidate();
  }

  @Override
  public void reviveCaps() {
    super.reviveCaps();
    initCaps();
  }

  /**
   * A null side is always allowed. Dynamos connect only through their facing side, the mana
   * exchanger on any side but the top, and the blood fabricator and existence burner only from
   * below.
   */
  private boolean energySide(Direction side) {
    if (side == null) {
      return true;
    }
    if (kind.dynamo()) {
      return side == facing();
    } else if (kind == MachineKind.MANA_EXCHANGER) {
      return side != Direction.UP;
    } else if (kind == MachineKind.BLOOD_FABRICATOR
        || kind == MachineKind.DYNAMIC_EXISTENCE_BURNER) {
      return side == Direction.DOWN;
    } else {
      return true;
    }
  }

  public Direction facing() {
    return m_58900_().m_61143_(MachineBlock.FACING);
  }

  @Override
  public AABB getRenderBoundingBox() {
    // Catalysts running a ritual whose name starts with "black_hole" get a box grown by 9, and the
    // node fabricator one grown by 6, so their visuals are not culled early; other kinds keep the
    // default box.
    return kind.catalyst() && state.m_128461_("ritual").startsWith("black_hole")
        ? new AABB(f_58858_).m_82400_(9) : kind == MachineKind.NODE_FABRICATOR
        ? new AABB(f_58858_).m_82400_(6) : super.getRenderBoundingBox();
  }

  /**
   * The cast holds only where the level is a ServerLevel, as on the server path of tick.
   */
  public ServerLevel server() {
    return (ServerLevel) f_58857_;
  }

  /**
   * A node fabricator that is not facing up or down also counts as powered when any of its
   * structure cells gets a signal.
   */
  public boolean runs() {
    boolean powered = f_58857_.m_276867_(f_58858_);
    if (kind == MachineKind.NODE_FABRICATOR && facing().m_122434_() != Direction.Axis.Y) {
      powered |= NodeStructure.cells(f_58858_, facing()).stream()
          .anyMatch(cell -> f_58857_.m_46805_(cell) && f_58857_.m_276867_(cell));
    }
    // Precedence reads this as (redstone == 1) == powered: mode 1 runs only when powered and mode
    // 2 only when unpowered. Mode 0, or a boosted item or essentia coil, runs regardless, and a
    // disabled kind never runs.
    return kind.enabled() && (boost && (kind == MachineKind.ITEM_COIL
        || kind == MachineKind.ESSENTIA_COIL)
        || redstone == 0 || redstone == 1 == powered);
  }

  /**
   * Fails without side effects on a negative cost or too little energy; for example, 50 stored and
   * a cost of 80 returns false. A cost of 0 succeeds.
   */
  public boolean pay(int cost) {
    if (cost < 0 || energy < cost) {
      return false;
    }
    energy -= cost;
    changed();
    return true;
  }

  /**
   * Marks the entity changed and flags the client sync; the fluid tank, the inventory and the
   * capability handlers all route their changes here.
   */
  public void changed() {
    m_6596_();
    dirtyForClient = true;
  }

  public void tick() {
    // Nothing runs without a level or on the client side, so client copies only ever receive
    // state.
    if (f_58857_ == null || f_58857_.f_46443_) {
      return;
    }
    ticks++;
    boolean wasActive = active;
    // Disabled kinds skip the logic but still count ticks and still sync pending changes.
    if (kind.enabled()) {
      MachineLogic.tick(this);
      if (kind.catalyst()) {
        RitualLogic.tick(this);
      }
      // Kinds whose enum name contains "EXISTENCE" also run ExistenceLogic, after MachineLogic and
      // any ritual logic.
      if (kind.name().contains("EXISTENCE")) {
        ExistenceLogic.tick(this);
      }
    }
    // A finished ritual removes this block entity; writing its state now would put the block back.
    if (m_58901_()) {
      return;
    }
    // A flip of active made by any of the logic calls schedules a sync.
    if (wasActive != active) {
      changed();
    }
    // Changes are pushed only every fifth tick; the flag is cleared before the update is sent, and
    // changes made on other ticks wait for the next multiple of 5.
    if (ticks % 5 == 0 && dirtyForClient) {
      dirtyForClient = false;
      f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
      // The ACTIVE and REVERSED block properties are written only when they differ from the
      // entity's values, which avoids a block change on every sync.
      if (m_58900_().m_61143_(MachineBlock.ACTIVE) != active) {
        f_58857_.m_7731_(f_58858_,
            m_58900_().m_61124_(MachineBlock.ACTIVE, active), 3);
      }
      if (kind == MachineKind.MANA_EXCHANGER
          && m_58900_().m_61143_(MachineBlock.REVERSED) != (mode % 2 == 1)) {
        f_58857_.m_7731_(f_58858_,
            m_58900_().m_61124_(MachineBlock.REVERSED, mode % 2 == 1),
            3);
      }
    }
  }

  /**
   * Processors accept items with a non-empty ore output, and the advanced deconstruction table
   * accepts items that resolve to at least one aspect; every other kind accepts nothing through
   * the item capability.
   */
  public boolean acceptsItem(ItemStack stack) {
    if (kind.processor()) {
      return !OreProcessing.output(stack, kind, f_58857_).m_41619_();
    } else if (kind == MachineKind.ADVANCED_DECONSTRUCTION_TABLE) {
      return !ItemStackAspects.resolve(stack).orElse(new AspectAmounts()).isEmpty();
    } else {
      return false;
    }
  }

  /**
   * The first player to activate the machine becomes its owner; a null player leaves the owner
   * unset.
   */
  public void activate(Player player) {
    if (player != null && owner == null) {
      owner = player.m_20148_();
    }
    if (kind == MachineKind.NODE_FABRICATOR) {
      MachineLogic.beginNode(this);
    } else if (kind.catalyst()) {
      RitualLogic.activate(this, player);
    }
  }

  public boolean interact(Player player, InteractionHand hand, Direction face) {
    return MachineLogic.interact(this, player, hand, face);
  }

  /**
   * Spills copies of each non-empty slot, a potency gem if boosted, and any item held under
   * "itemEscrow", all at the block's centre.
   */
  public void dropContents() {
    for (int i = 0; i < inventory.getSlots(); i++) {
      ItemStack stack = inventory.getStackInSlot(i);
      if (!stack.m_41619_()) {
        Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5,
            f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, stack.m_41777_());
      }
    }
    if (boost) {
      Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5,
          f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5,
          new ItemStack(TechRegistry.item("potency_gem")));
    }
    ItemStack escrow = ItemStack.m_41712_(state.m_128469_("itemEscrow"));
    if (!escrow.m_41619_()) {
      Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5,
          f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, escrow);
    }
  }

  /**
   * Returns the filter if set, otherwise the first stored aspect, otherwise null.
   */
  public Aspect aspect() {
    return filter != null ? filter : aspects.aspects().stream().findFirst().orElse(null);
  }

  /**
   * A filtered creative jar always reports 640; every other machine reports its stored total cast
   * to int.
   */
  public int amount() {
    return kind == MachineKind.CREATIVE_JAR && filter != null ? 640 : (int) aspects.total();
  }

  public int capacity() {
    return kind.essentiaCapacity;
  }

  public boolean acceptsPhials() {
    return kind.essentiaCapacity > 0
        && kind != MachineKind.ELDRITCH_CONSUMER
        && kind != MachineKind.ENERGY_CONDENSER
        && kind != MachineKind.ESSENTIA_FUSOR
        && kind != MachineKind.CREATIVE_JAR;
  }

  /**
   * The incinerator takes only "ignis" and the lamp only "ordo". The node fabricator must pass
   * NodeFabrication before the general rule applies, and the consuming, condensing, creative and
   * fusor kinds refuse everything here.
   */
  public boolean accepts(Aspect aspect) {
    if (aspect == null || kind.essentiaCapacity == 0) {
      return false;
    }
    if (kind == MachineKind.IGNIS_INCINERATOR) {
      return aspect.tag().equals("ignis");
    } else if (kind == MachineKind.ORDERLY_LAMP) {
      return aspect.tag().equals("ordo");
    } else if (kind == MachineKind.NODE_FABRICATOR && !NodeFabrication.accepts(this, aspect)) {
      return false;
    } else if (kind == MachineKind.ELDRITCH_CONSUMER
        || kind == MachineKind.ENERGY_CONDENSER
        || kind == MachineKind.CREATIVE_JAR
        || kind == MachineKind.ESSENTIA_FUSOR) {
      return false;
    }
    // The aspect must match the filter, if there is one, and a non-empty store takes only an
    // aspect it already holds, so a jar with 10 of one aspect refuses any other.
    return (filter == null || filter.equals(aspect))
        && (aspects.isEmpty() || aspects.amount(aspect) > 0);
  }

  /**
   * A negative amount is never contained. contents() is used, so a filtered creative jar reports
   * 640 of its aspect.
   */
  public boolean contains(Aspect aspect, int amount) {
    return amount >= 0 && contents().amount(aspect) >= amount;
  }

  /**
   * Checks first, so a failed take removes nothing; a creative jar reports success without losing
   * any essentia.
   */
  public boolean takeFromContainer(Aspect aspect, int amount) {
    if (!contains(aspect, amount)) {
      return false;
    }
    return extract(aspect, amount, false) == amount;
  }

  /**
   * Returns what did not fit: offering 10 where only 6 fit returns 4.
   */
  public int addToContainer(Aspect aspect, int amount) {
    return amount - insert(aspect, amount, false);
  }

  @Override
  public AspectAmounts contents() {
    // A copy is returned, so callers cannot change the stored amounts; a filtered creative jar
    // instead yields a fresh 640 of its filter.
    return kind == MachineKind.CREATIVE_JAR && filter != null
        ? new AspectAmounts().add(filter, 640) : aspects.copy();
  }

  public AspectAmounts revealedAspects() {
    return contents();
  }

  public int totalCapacity() {
    return capacity();
  }

  /**
   * The fusor asks fusionTransfer with a simulated insert of Integer.MAX_VALUE.
   */
  public int capacity(Aspect aspect) {
    if (kind == MachineKind.ESSENTIA_FUSOR) {
      return aspects.amount(aspect) + MachineLogic.fusionTransfer(this, aspect,
          Integer.MAX_VALUE, true, true);
    }
    // The amount held plus the free room, if the aspect is accepted: capacity 250 with 200 of that
    // aspect gives 250, while a refused aspect reports only what is held.
    return accepts(aspect) ? aspects.amount(aspect)
        + Math.max(0, capacity() - (int) aspects.total())
        : aspects.amount(aspect);
  }

  @Override
  public int insert(Aspect aspect, int amount, boolean simulate) {
    if (amount < 0) {
      throw new IllegalArgumentException("Negative essentia");
    }
    if (kind == MachineKind.ESSENTIA_FUSOR) {
      return MachineLogic.fusionTransfer(this, aspect, amount, simulate, true);
    }
    // Clamped to the request and the free room: capacity 250, 240 stored and 20 offered inserts
    // 10.
    int inserted = accepts(aspect) ? Math.min(amount,
        Math.max(0, capacity() - (int) aspects.total())) : 0;
    if (inserted > 0 && !simulate) {
      aspects.add(aspect, inserted);
      changed();
      // The storage API is notified after the entity is marked, and only on a real, non-zero
      // insert.
      EssentiaStorageApi.changed(this);
    }
    return inserted;
  }

  @Override
  public int extract(Aspect aspect, int amount, boolean simulate) {
    if (amount < 0) {
      throw new IllegalArgumentException("Negative essentia");
    }
    if (kind == MachineKind.ESSENTIA_FUSOR) {
      return MachineLogic.fusionTransfer(this, aspect, amount, simulate, false);
    }
    // Taken from contents(), so a creative jar hands out up to 640 per call; the guard below then
    // leaves its store untouched.
    int extracted = Math.min(amount, contents().amount(aspect));
    if (extracted > 0 && !simulate && kind != MachineKind.CREATIVE_JAR) {
      aspects.remove(aspect, extracted);
      changed();
      EssentiaStorageApi.changed(this);
    }
    return extracted;
  }

  /**
   * An essentia coil connects only on its facing side. Other kinds need essentia capacity; a null
   * side then always passes, quantum and creative jars connect only from above, and the node
   * fabricator never through its front.
   */
  public boolean connectable(Direction side) {
    if (kind == MachineKind.ESSENTIA_COIL) {
      return side == facing();
    }
    return kind.essentiaCapacity > 0
        && (side == null || (kind != MachineKind.QUANTUM_JAR
        && kind != MachineKind.CREATIVE_JAR || side == Direction.UP)
        && (kind != MachineKind.NODE_FABRICATOR || side != facing()));
  }

  /**
   * A fusor takes input only on sides whose "side"+ordinal entry in state is 1, and never for a
   * null side.
   */
  @Override
  public boolean canInput(Direction side) {
    return connectable(side) && kind != MachineKind.ESSENTIA_COIL
        && kind != MachineKind.CREATIVE_JAR && kind != MachineKind.ELDRITCH_CONSUMER
        && kind != MachineKind.ENERGY_CONDENSER && (kind != MachineKind.ESSENTIA_FUSOR
        || side != null && state.m_128451_("side" + side.ordinal()) == 1);
  }

  /**
   * Outputs are jars, the node fabricator, the condenser, the eldritch consumer, and fusor sides
   * set to 2; the coil answers for its facing side only.
   */
  @Override
  public boolean canOutput(Direction side) {
    if (kind == MachineKind.ESSENTIA_COIL) {
      return side == facing();
    }
    return connectable(side)
        && (kind.jar() || kind == MachineKind.NODE_FABRICATOR
        || kind == MachineKind.ENERGY_CONDENSER
        || kind == MachineKind.ELDRITCH_CONSUMER
        || kind == MachineKind.ESSENTIA_FUSOR && side != null
        && state.m_128451_("side" + side.ordinal()) == 2);
  }

  public Aspect suctionType(Direction side) {
    return kind == MachineKind.ESSENTIA_FUSOR ? MachineLogic.sideAspect(this, side)
        : kind == MachineKind.ORDERLY_LAMP ? MachineLogic.aspect("ordo")
        : kind == MachineKind.IGNIS_INCINERATOR ? MachineLogic.aspect("ignis")
        : aspect();
  }

  @Override
  public int suction(Direction side) {
    // Suction applies only while input is possible and the store is not full. A quantum jar pulls
    // with 48 (56 if filtered) plus amount/50, so a filtered jar holding 500 pulls 66; the node
    // fabricator pulls 48 and other kinds 128.
    return canInput(side) && amount() < capacity()
        ? kind == MachineKind.QUANTUM_JAR ? (filter == null ? 48 : 56) + amount() / 50
        : kind == MachineKind.NODE_FABRICATOR ? 48 : 128 : 0;
  }

  @Override
  public int minimumSuction() {
    // Uses the same quantum-jar formula as suction, so its minimum rises as it fills; the node
    // fabricator uses 32 and other kinds 0.
    return kind == MachineKind.QUANTUM_JAR ? (filter == null ? 48 : 56) + amount() / 50
        : kind == MachineKind.NODE_FABRICATOR ? 32 : 0;
  }

  @Override
  public Aspect essentiaType(Direction side) {
    return kind == MachineKind.ESSENTIA_FUSOR ? MachineLogic.sideAspect(this, side) : aspect();
  }

  /**
   * A coil reports 1 while it has links. A fusor reports its per-side "amount"+ordinal entry, or
   * its total for a null side, and other kinds report 0 on unconnectable sides.
   */
  public int essentiaAmount(Direction side) {
    if (kind == MachineKind.ESSENTIA_COIL) {
      return links.isEmpty() ? 0 : 1;
    }
    return kind == MachineKind.ESSENTIA_FUSOR
        ? side == null ? amount() : state.m_128451_("amount" + side.ordinal())
        : side != null && !connectable(side) ? 0 : amount();
  }

  @Override
  public int takeEssentia(Aspect aspect, int amount, Direction side) {
    // A coil does not store essentia; its request is passed on to CoilLogic.
    if (kind == MachineKind.ESSENTIA_COIL) {
      return CoilLogic.supply(this, aspect, amount, side);
    }
    // Fusor output is taken per side; every other kind extracts from its shared store, and a side
    // that cannot output yields 0.
    return canOutput(side)
        ? kind == MachineKind.ESSENTIA_FUSOR
        ? MachineLogic.sideExtract(this, aspect, amount, side)
        : extract(aspect, amount, false) : 0;
  }

  public int addEssentia(Aspect aspect, int amount, Direction side) {
    return canInput(side) ? kind == MachineKind.ESSENTIA_FUSOR
        ? MachineLogic.sideInsert(this, aspect, amount, side)
        : insert(aspect, amount, false) : 0;
  }

  @Override
  public Component m_5446_() {
    return m_58900_().m_60734_().m_49954_();
  }

  @Override
  public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
    return new MachineMenu(id, inv, this);
  }

  @Override
  protected void m_183515_(CompoundTag tag) {
    // Writes schema 1, the scalar fields, owner and filter only when set, then the essentia,
    // inventory, fluid, a copy of state and the packed links; ticks and the sync flag are not
    // saved.
    super.m_183515_(tag);
    tag.m_128405_("schema", 1);
    tag.m_128405_("energy", energy);
    tag.m_128405_("mana", mana);
    tag.m_128405_("fuel", fuel);
    tag.m_128405_("progress", progress);
    tag.m_128405_("redstone", redstone);
    tag.m_128405_("mode", mode);
    tag.m_128379_("boost", boost);
    tag.m_128379_("active", active);
    if (owner != null) {
      tag.m_128362_("owner", owner);
    }
    if (filter != null) {
      tag.m_128359_("filter", filter.tag());
    }
    CompoundTag aspectData = new CompoundTag();
    AspectNbt.write(aspectData, aspects);
    tag.m_128365_("essentia", aspectData);
    tag.m_128365_("inventory", inventory.serializeNBT());
    tag.m_128365_("fluid", fluid.writeToNBT(new CompoundTag()));
    tag.m_128365_("state", state.m_6426_());
    tag.m_128388_("links", links.stream().mapToLong(BlockPos::m_121878_).toArray());
  }

  @Override
  public void m_142466_(CompoundTag tag) {
    super.m_142466_(tag);
    // Negative saved values are raised to 0.
    energy = Math.max(0, tag.m_128451_("energy"));
    mana = Math.max(0, tag.m_128451_("mana"));
    fuel = Math.max(0, tag.m_128451_("fuel"));
    progress = Math.max(0, tag.m_128451_("progress"));
    // Wrapped into the range 0 to 2, so -1 becomes 2 and 4 becomes 1; a tag without "redstone"
    // keeps the constructor's default for the kind.
    redstone = tag.m_128441_("redstone") ? Math.floorMod(tag.m_128451_("redstone"), 3) : redstone;
    mode = Math.max(0, tag.m_128451_("mode"));
    boost = tag.m_128471_("boost");
    active = tag.m_128471_("active");
    // Owner and filter are cleared when absent, so a loaded tag fully replaces them rather than
    // merging.
    owner = tag.m_128403_("owner") ? tag.m_128342_("owner") : null;
    filter = MachineLogic.aspect(tag.m_128461_("filter"));
    aspects = AspectNbt.read(tag.m_128469_("essentia"), TCAspects.catalog()).amounts();
    if (tag.m_128425_("inventory", 10)) {
      // The saved tag is copied before its Size is overwritten, so the caller's tag is left as it
      // was.
      CompoundTag saved = tag.m_128469_("inventory").m_6426_();
      // Keep the handler at this kind's slot count whatever size was saved
      saved.m_128405_("Size", inventory.getSlots());
      inventory.deserializeNBT(saved);
    }
    fluid.readFromNBT(tag.m_128469_("fluid"));
    state = tag.m_128469_("state").m_6426_();
    // Cleared first so that repeated loads, such as client updates, replace the links rather than
    // adding to them.
    links.clear();
    for (long pos : tag.m_128467_("links")) {
      links.add(BlockPos.m_122022_(pos));
    }
  }

  @Override
  public CompoundTag m_5995_() {
    return m_187482_();
  }

  public ClientboundBlockEntityDataPacket getUpdatePacket() {
    return ClientboundBlockEntityDataPacket.m_195640_(this);
  }

  @Override
  public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
    // A packet without a tag leaves client state untouched; otherwise the same loader as for saves
    // runs, so the client mirrors every saved field.
    if (packet.m_131708_() != null) {
      m_142466_(packet.m_131708_());
    }
  }

  @Override
  public Packet m_58483_() {
    return getUpdatePacket();
  }
}
