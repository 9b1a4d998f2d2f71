/*
 * Runs the per-tick behaviour and right-click handling for every kind of machine block entity.
 * tick sends the Essentia Fusor to its own side-buffer logic, lets most essentia holders pull from
 * neighbours, and then passes control to the dynamo, processor or per-kind branch. Much of the
 * state lives in the machine's CompoundTag under string keys: nodeFuel, matrix, stabilized,
 * redstoneItem, itemFilter, and the per-face side, aspect, amount and phial entries. interact and
 * fusorInteract change that state from player input, and the tick methods read it back later.
 */
package rensator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemStackAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.EssentiaPhialItem;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.InfusionMatrixBlockEntity;
import tc4revival.content.JarLabelItem;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.WorldBiomeChanges;
import tc4revival.research.KnowledgeSavedData;

import rensator.compat.MagicIntegration;

import thaumcraft.api.nodes.NodeApi;

public final class MachineLogic {
  /**
   * Returns null both for an empty tag and for a tag the aspect catalog does not know, so callers
   * must null-check.
   */
  public static Aspect aspect(String tag) { return tag.isEmpty() ? null : TCAspects.catalog().find(tag).orElse(null); }
  /**
   * Returns null when the guard call on pos fails, so the instanceof tests in callers simply skip
   * that position.
   */
  public static BlockEntity loaded(MachineEntity m, BlockPos pos) { return m.m_58904_().m_46805_(pos) ? m.m_58904_().m_7702_(pos) : null; }

  /**
   * The Fusor returns early, so it never reaches pullEssentia or the switch. Dynamos and ore
   * processors also return before the switch. Every other kind falls through to the switch.
   */
  public static void tick(MachineEntity m) {
    if (m.kind == MachineKind.ESSENTIA_FUSOR) {
      fusion(m);
      return;
    }
    // The consumer, condenser and creative jar are excluded here, so they never draw essentia from
    // neighbours through pullEssentia.
    if (m.kind.essentiaCapacity > 0 && m.kind != MachineKind.ELDRITCH_CONSUMER && m.kind != MachineKind.ENERGY_CONDENSER && m.kind != MachineKind.CREATIVE_JAR) {
      pullEssentia(m);
    }
    if (m.kind.dynamo()) {
      dynamo(m);
      return;
    }
    if (m.kind.processor()) {
      OreProcessing.tick(m);
      return;
    }
    switch (m.kind) {
      case ENERGY_CONDENSER -> {
        // Each tick that the machine runs and pay succeeds adds one potentia, up to a stored
        // amount of 64.
        if (m.runs() && m.amount() < 64 && m.pay(TechConfig.CONDENSER.get())) {
          m.aspects.add(aspect("potentia"), 1);
          m.changed();
        }
      }
      case NODE_FABRICATOR -> nodes(m);
      case ORDERLY_LAMP -> lamp(m);
      case ECOLOGIC_TRANSMUTER -> {
        // The energy check comes before pay and pay's result is ignored. Each run converts two
        // random columns, not one.
        if (m.runs() && m.energy >= TechConfig.BIOME.get()) {
          biome(m);
          biome(m);
          m.pay(TechConfig.BIOME.get());
        }
      }
      case GALVANIZED_BELLOWS -> BellowsLogic.tick(m);
      case ADVANCED_DECONSTRUCTION_TABLE -> deconstruct(m);
      case ESSENTIA_COIL, ITEM_COIL -> CoilLogic.tick(m);
      case ELDRITCH_CONSUMER -> ConsumerLogic.tick(m);
      case BLOOD_FABRICATOR, MANA_FABRICATOR, MANA_EXCHANGER -> MagicIntegration.tick(m);
      default -> {}
    }
  }

  /**
   * Each face can move at most one unit per tick, so a machine open on all six faces gains up to
   * six units. The source's suction must be strictly below this machine's suction for that face,
   * and its minimum suction must not exceed it. Insertion is simulated first so nothing is taken
   * from the source unless it fits. Only the amount actually taken is then inserted.
   */
  public static void pullEssentia(MachineEntity m) {
    for (Direction side : Direction.values()) {
      if (!m.canInput(side) || m.amount() >= m.capacity()) continue;
      if (!(loaded(m, m.m_58899_().m_121945_(side)) instanceof EssentiaTransport source) || !source.canOutput(side.m_122424_())) continue;
      Aspect aspect = source.essentiaType(side.m_122424_());
      if (aspect == null || !m.accepts(aspect) || source.suction(side.m_122424_()) >= m.suction(side) || source.minimumSuction() > m.suction(side)) continue;
      if (m.insert(aspect, 1, true) < 1) continue;
      int taken = source.takeEssentia(aspect, 1, side.m_122424_());
      if (taken > 0) m.insert(aspect, taken, false);
    }
  }

  private static void dynamo(MachineEntity m) {
    // Every 21 ticks, while fewer than 16 node points are banked, the node dynamo scans the 9x9x9
    // cube centred on itself (offsets -4 to 4) for aura nodes.
    if (m.kind == MachineKind.NODE_DYNAMO && m.ticks % 21L == 0 && m.state.m_128451_("nodeFuel") < 16) {
      List<AuraNodeBlockEntity> nodes = new ArrayList<>();
      for (BlockPos pos : BlockPos.m_121940_(m.m_58899_().m_7918_(-4, -4, -4), m.m_58899_().m_7918_(4, 4, 4))) {
        if (loaded(m, pos) instanceof AuraNodeBlockEntity node) nodes.add(node);
      }
      // The shuffle is seeded from the server random so the node that gets drained varies between
      // scans.
      Collections.shuffle(nodes, new Random(m.server().f_46441_.m_188505_()));
      // Drain one point from the first node (in random order) that holds more than one of some aspect
      nodeLoop:
      for (AuraNodeBlockEntity node : nodes) {
        for (Map.Entry<Aspect, Integer> aspect : NodeApi.snapshot(node).charge().unwrap().view().entrySet()) {
          // Aspects at 1 or less are skipped, so a node is never drained below one point of any
          // aspect.
          if (aspect.getValue() <= 1) continue;
          NodeApi.extract(node, thaumcraft.api.aspects.Aspect.wrap(aspect.getKey()), 1, false);
          m.state.m_128405_("nodeFuel", m.state.m_128451_("nodeFuel") + 1);
          m.changed();
          break nodeLoop;
        }
      }
    }
    if (m.kind == MachineKind.HIPPIE_DYNAMO) MagicIntegration.pullMana(m, 100);
    // Output is 80 energy per burning tick, or 320 when boosted. Generation stops once another
    // tick would push energy past 40000. For example, 39950 > 39920 stops an unboosted dynamo.
    int rate = m.boost ? 320 : 80;
    if (!m.runs() || m.energy > 40000 - rate) {
      m.active = false;
    } else {
      // Fuel is only refilled below 32 ticks. A boosted machine pays four times the input for the
      // same fuel. For example, a boosted node dynamo spends 4 banked points for 30 ticks.
      if (m.fuel < 32) {
        int multiplier = m.boost ? 4 : 1;
        if (m.kind == MachineKind.ESSENTIA_DYNAMO && m.amount() >= multiplier) {
          Aspect aspect = m.aspect();
          m.extract(aspect, multiplier, false);
          m.fuel += dynamoFuel(aspect, m);
        } else if (m.kind == MachineKind.NODE_DYNAMO && m.state.m_128451_("nodeFuel") >= multiplier) {
          m.state.m_128405_("nodeFuel", m.state.m_128451_("nodeFuel") - multiplier);
          m.fuel += 30;
        } else if (m.kind == MachineKind.HIPPIE_DYNAMO && m.mana >= 20 * multiplier) {
          m.mana -= 20 * multiplier;
          m.fuel += 160;
        } else if (m.kind == MachineKind.BLOOD_DYNAMO && m.fluid.getFluidAmount() >= 100 * multiplier) {
          m.fluid.drain(100 * multiplier, IFluidHandler.FluidAction.EXECUTE);
          m.fuel += 400;
        }
      }
      // Each tick of fuel burned gives one tick of rate energy. With no fuel the machine goes
      // inactive even if it is allowed to run.
      if (m.fuel > 0) {
        m.energy += rate;
        m.fuel--;
        m.active = true;
        m.changed();
      } else {
        m.active = false;
      }
    }
    // The push runs whether or not generation happened this tick. It offers at most 320 per tick
    // to the block in front, through that block's opposite face.
    BlockEntity target = loaded(m, m.m_58899_().m_121945_(m.facing()));
    if (target == null || m.energy <= 0) return;
    target.getCapability(ForgeCapabilities.ENERGY, m.facing().m_122424_()).ifPresent(cap -> {
      int moved = cap.receiveEnergy(Math.min(320, m.energy), false);
      if (moved > 0) {
        m.energy -= moved;
        m.changed();
      }
    });
  }

  /**
   * Returns how many burn ticks one extraction of the aspect yields, and some aspects depend on
   * where and when the dynamo runs. For example, auram gives 600 inside the biome id it checks and
   * 100 elsewhere. Vacuos gives 200 below y 60. Aspects not listed give 25.
   */
  public static int dynamoFuel(Aspect aspect, MachineEntity m) {
    ServerLevel level = m.server();
    Holder<Biome> biome = level.m_204166_(m.m_58899_());
    String loc = biome.m_203543_().map(key -> key.m_135782_().toString()).orElse("");
    return switch (aspect.tag()) {
      case "auram" -> loc.equals("thaumcraft:magical_forest") ? 600 : 100;
      case "vitium" -> loc.equals("thaumcraft:tainted_land") ? 600 : 100;
      case "vacuos" -> m.m_58899_().m_123342_() < 60 ? 200 : 50;
      case "ignis", "potentia" -> 800;
      case "aqua" -> biome.m_203334_().getModifiedClimateSettings().f_47683_() > 0.85F ? 200 : 50;
      case "praecantatio", "alienis" -> loc.equals("minecraft:the_end") || loc.equals("thaumcraft:magical_forest") ? 300 : 75;
      case "aer", "ordo", "machina", "metallum", "motus", "instrumentum", "vinculum", "perfodio", "fabrico", "iter", "vitreus", "perditio" -> 75;
      case "volatus" -> m.m_58899_().m_123342_() > 150 ? 200 : 50;
      case "tenebrae" -> level.m_46461_() ? 50 : 300;
      case "lux" -> level.m_46461_() ? 300 : 50;
      case "exanimis" -> loc.equals("minecraft:the_end") ? 100 : 25;
      // Random from 0 to 1199, so a unit can yield nothing.
      case "permutatio" -> level.f_46441_.m_188503_(1200);
      // Seeded from chunk coordinates, with x >> 4 so x 35 maps to chunk 2, plus the world seed. A
      // fixed one in ten chunks gives 200 and the others 100.
      case "limus" -> WorldgenRandom.m_224681_(m.m_58899_().m_123341_() >> 4, m.m_58899_().m_123343_() >> 4, level.m_7328_(), 987234911L).m_188503_(10) == 0 ? 200 : 100;
      case "arbor", "herba", "meto", "pannus", "corpus" -> 40;
      case "humanus", "sensus", "sano", "messis", "fames", "mortuus", "bestia", "venenum", "cognitio", "spiritus", "telum", "tempestas" -> 30;
      default -> 25;
    };
  }

  /**
   * Matches on the fluid's registry id string. Kinds without a case accept no fluid.
   */
  public static boolean validFluid(MachineEntity m, FluidStack fluid) {
    String id = String.valueOf(ForgeRegistries.FLUIDS.getKey(fluid.getFluid()));
    return switch (m.kind) {
      case BLOOD_FABRICATOR, BLOOD_DYNAMO -> id.equals("bloodmagic:life_essence_fluid");
      case ORDERLY_LAMP -> id.equals("thaumcraft:flux_goo");
      case MANA_EXCHANGER -> id.equals("rensator:mana_condensate");
      default -> false;
    };
  }

  /**
   * Works every 10 ticks. The matrix position is cached in state so the 20x10x20 search box
   * (offsets -10 to 9, -5 to 4, -10 to 9) is only scanned when the cached block is gone.
   */
  private static void lamp(MachineEntity m) {
    if (m.ticks % 10 != 0) return;
    BlockPos previous = m.state.m_128441_("matrix") ? BlockPos.m_122022_(m.state.m_128454_("matrix")) : null;
    InfusionMatrixBlockEntity matrix = previous == null ? null : loaded(m, previous) instanceof InfusionMatrixBlockEntity found ? found : null;
    if (matrix == null) {
      for (BlockPos pos : BlockPos.m_121940_(m.m_58899_().m_7918_(-10, -5, -10), m.m_58899_().m_7918_(9, 4, 9))) {
        if (loaded(m, pos) instanceof InfusionMatrixBlockEntity found) {
          matrix = found;
          m.state.m_128356_("matrix", pos.m_121878_());
          break;
        }
      }
    }
    if (matrix == null) return;
    // While the matrix is idle the stabilized flag is cleared, so the next infusion can be
    // stabilized again.
    if (!matrix.crafting()) {
      if (m.state.m_128471_("stabilized")) {
        m.state.m_128379_("stabilized", false);
        m.changed();
      }
      return;
    }
    // Stabilize at most once per infusion
    if (m.state.m_128471_("stabilized")) return;
    // n is the smallest of the matrix's instability, 5, stored ordo / 5 and free tank space / 200.
    // For example, instability 3, 12 ordo and 1000 mB free give min(3, 5, 2, 5) = 2. That takes 10
    // ordo, lowers instability by 2 and adds 400 mB of goo.
    int n = Math.min(matrix.instability(), Math.min(5, Math.min(m.aspects.amount(aspect("ordo")) / 5, (m.fluid.getCapacity() - m.fluid.getFluidAmount()) / 200)));
    Fluid goo = ForgeRegistries.FLUIDS.getValue(new ResourceLocation("thaumcraft", "flux_goo"));
    // Returns without setting stabilized, so a lamp short on ordo or tank space retries every 10
    // ticks during the same infusion.
    if (n <= 0 || goo == null || goo == Fluids.f_76191_) return;
    m.extract(aspect("ordo"), n * 5, false);
    matrix.addInstability(-n);
    m.fluid.fill(new FluidStack(goo, 200 * n), IFluidHandler.FluidAction.EXECUTE);
    m.state.m_128379_("stabilized", true);
    m.changed();
  }

  private static void biome(MachineEntity m) {
    // Each offset is the difference of two rolls from 0 to 99, so it ranges from -99 to 99 and
    // clusters near zero. The y of the machine is kept.
    int x = m.m_58899_().m_123341_() + m.server().f_46441_.m_188503_(100) - m.server().f_46441_.m_188503_(100);
    int z = m.m_58899_().m_123343_() + m.server().f_46441_.m_188503_(100) - m.server().f_46441_.m_188503_(100);
    BlockPos p = new BlockPos(x, m.m_58899_().m_123342_(), z);
    if (!m.server().m_46805_(p)) return;
    Optional<Holder.Reference<Biome>> target = m.server().m_9598_().m_175515_(Registries.f_256952_)
      .m_203636_(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("thaumcraft", new String[]{"magical_forest", "eerie", "tainted_land"}[m.mode % 3])));
    if (target.isEmpty()) return;
    WorldBiomeChanges.changeColumns(m.server(), List.of(p), target.get().m_203543_().orElseThrow());
  }

  private static void deconstruct(MachineEntity m) {
    // Does nothing, not even progress, unless the owner resolves to a player through the server
    // lookup.
    if (m.owner == null || m.server().m_7654_().m_6846_().m_11259_(m.owner) == null) return;
    ItemStack input = m.inventory.getStackInSlot(0);
    AspectAmounts parts = ItemStackAspects.resolve(input).orElseGet(AspectAmounts::new);
    // Items with no resolvable aspects reset progress rather than pausing it.
    if (parts.isEmpty()) {
      m.progress = 0;
      return;
    }
    m.progress++;
    m.changed();
    // Needs 80 ticks per item, or 40 when boosted.
    if (m.progress < (m.boost ? 40 : 80)) return;
    m.progress = 0;
    AspectAmounts primals = TCAspects.catalog().toPrimals(parts, AspectCatalog.Reduction.SUM);
    // The item is consumed before the reward roll, so most items yield nothing.
    m.inventory.extractItem(0, 1, false);
    // The reward chance is total/80 times 1/8. For example, 20 primal points give 20/80 * 1/8 =
    // 1/32. A total of 80 or more makes the first roll always pass.
    if (primals.isEmpty() || m.server().f_46441_.m_188503_(80) >= primals.total() || m.server().f_46441_.m_188503_(8) != 0) return;
    Aspect gained = primals.aspects().get(m.server().f_46441_.m_188503_(primals.size()));
    KnowledgeSavedData.get(m.server().m_7654_()).update(m.owner, m.server().f_46441_::m_188503_, data -> {
      // Adds one point of a random primal to the owner's pool, capped at Short.MAX_VALUE.
      if (data.poolAmount(gained) < Short.MAX_VALUE) data.changePool(gained, 1);
      return null;
    });
  }

  /**
   * Branches are tried in order and the first match wins. Sneaking with an empty hand therefore
   * removes a boost before it can clear a coil or jar filter. State changes only on the server
   * side, but true is returned on both sides so the click counts as handled. Unmatched clicks fall
   * through to the generic fluid container interaction.
   */
  public static boolean interact(MachineEntity m, Player p, InteractionHand hand, Direction side) {
    ItemStack held = p.m_21120_(hand);
    if (held.m_41619_() && p.m_6144_() && m.boost && TechItem.upgradeable(m.kind)) {
      if (!m.m_58904_().f_46443_) {
        setBoost(m, false, p);
        returnItem(p, new ItemStack(TechRegistry.item("potency_gem")));
      }
      return true;
    }
    if (held.m_150930_(Items.f_41978_) || held.m_150930_(Items.f_42403_) || held.m_150930_(Items.f_42451_)) {
      // A boosted coil has its redstone setting fixed by setBoost, so the three redstone items are
      // refused.
      if (m.boost && (m.kind == MachineKind.ITEM_COIL || m.kind == MachineKind.ESSENTIA_COIL)) return true;
      // The first listed item gives setting 2, the third 1 and the second 0. redstoneItem stores
      // setting + 1, which refundRedstone maps back to the same item.
      int setting = held.m_150930_(Items.f_41978_) ? 2 : held.m_150930_(Items.f_42451_) ? 1 : 0;
      if (!m.m_58904_().f_46443_ && m.redstone != setting) {
        refundRedstone(m, p);
        m.redstone = setting;
        // Creative players neither spend the item nor record it, so nothing is refunded for their
        // settings later.
        if (!p.m_7500_()) {
          held.m_41774_(1);
          m.state.m_128405_("redstoneItem", setting + 1);
        }
        m.changed();
      }
      return true;
    }
    if (m.kind == MachineKind.ITEM_COIL && (p.m_6144_() || !held.m_41619_())) {
      if (!m.m_58904_().f_46443_) {
        if (p.m_6144_()) m.state.m_128473_("itemFilter");
        else m.state.m_128365_("itemFilter", held.m_255036_(1).m_41739_(new CompoundTag()));
        m.changed();
      }
      return true;
    }
    if ((m.kind == MachineKind.QUANTUM_JAR || m.kind == MachineKind.ESSENTIA_COIL) && held.m_41720_() instanceof JarLabelItem label) {
      AspectAmounts aspects = label.storedAspects(held);
      // A label with no aspect falls back to the jar's current aspect. The click is rejected only
      // when both are missing.
      Aspect aspect = aspects.aspects().isEmpty() ? null : aspects.aspects().get(0);
      if (aspect == null) aspect = m.aspect();
      if (aspect == null) return false;
      if (!m.m_58904_().f_46443_) {
        m.filter = aspect;
        m.changed();
        if (!p.m_7500_()) held.m_41774_(1);
      }
      return true;
    }
    if ((m.kind.jar() || m.kind == MachineKind.ESSENTIA_COIL) && held.m_41619_() && p.m_6144_()) {
      if (!m.m_58904_().f_46443_) {
        m.filter = null;
        m.changed();
      }
      return true;
    }
    if (m.kind == MachineKind.BLOOD_DYNAMO && new ResourceLocation("bloodmagic", "divinationsigil").equals(ForgeRegistries.ITEMS.getKey(held.m_41720_()))) {
      if (!m.m_58904_().f_46443_) {
        p.m_5661_(Component.m_237110_("screen.rensator.energy", m.energy, m.kind.energyCapacity), false);
        p.m_5661_(Component.m_237110_("screen.rensator.fluid", m.fluid.getFluidAmount()), false);
      }
      return true;
    }
    // Only creative players can set the creative jar's aspect, and only from an item holding
    // exactly one aspect.
    if (m.kind == MachineKind.CREATIVE_JAR && p.m_7500_() && held.m_41720_() instanceof StoredAspectItem stored) {
      AspectAmounts aspects = stored.storedAspects(held);
      if (aspects.size() != 1) return false;
      if (!m.m_58904_().f_46443_) {
        m.filter = aspects.aspects().get(0);
        m.changed();
      }
      return true;
    }
    return FluidUtil.interactWithFluidHandler(p, hand, m.m_58904_(), m.m_58899_(), side);
  }

  /**
   * Items that do not fit the inventory are dropped at the player.
   */
  private static void returnItem(Player player, ItemStack stack) {
    if (!player.m_36356_(stack)) player.m_36176_(stack, false);
  }

  /**
   * Returns the item recorded when the current redstone setting was applied, then forgets it so it
   * cannot be refunded twice.
   */
  private static void refundRedstone(MachineEntity m, Player player) {
    int stored = m.state.m_128451_("redstoneItem");
    if (stored <= 0) return;
    returnItem(player, new ItemStack(stored == 1 ? Items.f_42403_ : stored == 2 ? Items.f_42451_ : Items.f_41978_));
    m.state.m_128473_("redstoneItem");
  }

  public static void setBoost(MachineEntity m, boolean value, Player player) {
    m.boost = value;
    if (m.kind == MachineKind.ITEM_COIL || m.kind == MachineKind.ESSENTIA_COIL) {
      refundRedstone(m, player);
      // Boosted coils are forced to setting 0 and unboosted ones to 2, after any stored redstone
      // item is returned.
      m.redstone = value ? 0 : 2;
      CoilLogic.signal(m, false);
    }
    m.changed();
  }

  /**
   * A null face means the whole machine, which uses the machine's own aspect. Otherwise the
   * per-face aspect tag is looked up.
   */
  public static Aspect sideAspect(MachineEntity m, Direction face) { return face == null ? m.aspect() : aspect(m.state.m_128461_("aspect" + face.ordinal())); }

  /**
   * Spreads a request over every face whose mode matches the direction, with 1 for input and 2 for
   * output, and whose aspect equals the requested one. Each face's 64-unit buffer limits its
   * share. For example, inserting 100 into faces holding 10 and 60 moves 54 then 4, returning 58.
   * Simulation reports the same total without changing state.
   */
  public static int fusionTransfer(MachineEntity m, Aspect aspect, int amount, boolean simulate, boolean insert) {
    int done = 0;
    for (Direction face : Direction.values()) {
      if (m.state.m_128451_("side" + face.ordinal()) != (insert ? 1 : 2) || !Objects.equals(aspect, sideAspect(m, face))) continue;
      int current = m.state.m_128451_("amount" + face.ordinal());
      int n = Math.min(amount - done, insert ? 64 - current : current);
      if (n > 0 && !simulate) {
        if (insert) sideInsert(m, aspect, n, face);
        else sideExtract(m, aspect, n, face);
      }
      done += Math.max(0, n);
    }
    return done;
  }

  /**
   * Rejects null faces, negative amounts, non-input faces and mismatched aspects. It keeps the
   * per-face buffer and the shared aspect total in step.
   */
  public static int sideInsert(MachineEntity m, Aspect aspect, int amount, Direction face) {
    if (face == null || amount < 0 || m.state.m_128451_("side" + face.ordinal()) != 1 || !Objects.equals(aspect, sideAspect(m, face))) return 0;
    String key = "amount" + face.ordinal();
    int moved = Math.min(amount, 64 - m.state.m_128451_(key));
    if (moved > 0) {
      m.state.m_128405_(key, m.state.m_128451_(key) + moved);
      m.aspects.add(aspect, moved);
      m.changed();
    }
    return moved;
  }

  /**
   * The output-side mirror of sideInsert. It never removes more than the face's buffer holds.
   */
  public static int sideExtract(MachineEntity m, Aspect aspect, int amount, Direction face) {
    if (face == null || amount < 0 || m.state.m_128451_("side" + face.ordinal()) != 2 || !Objects.equals(aspect, sideAspect(m, face))) return 0;
    String key = "amount" + face.ordinal();
    int moved = Math.min(amount, m.state.m_128451_(key));
    if (moved > 0) {
      m.state.m_128405_(key, m.state.m_128451_(key) - moved);
      m.aspects.remove(aspect, moved);
      m.changed();
    }
    return moved;
  }

  private static List<Direction> inputSides(MachineEntity m) { return Arrays.stream(Direction.values()).filter(d -> m.state.m_128451_("side" + d.ordinal()) == 1).toList(); }
  public static Direction outputSide(MachineEntity m) { return Arrays.stream(Direction.values()).filter(d -> m.state.m_128451_("side" + d.ordinal()) == 2).findFirst().orElse(null); }

  /**
   * Only horizontal faces can be configured. An empty hand clears a configured face, and a phial
   * configures an unset face.
   */
  public static boolean fusorInteract(MachineEntity m, Player p, InteractionHand hand, Direction side) {
    if (side.m_122434_() == Direction.Axis.Y) return false;
    ItemStack held = p.m_21120_(hand);
    int mode = m.state.m_128451_("side" + side.ordinal());
    if (held.m_41619_() && mode != 0) {
      Direction output = outputSide(m);
      // A side can only be cleared while it and the output are empty
      if (m.state.m_128451_("amount" + side.ordinal()) != 0 || output != null && m.state.m_128451_("amount" + output.ordinal()) != 0) return true;
      if (!m.m_58904_().f_46443_) {
        ItemStack phial = ItemStack.m_41712_(m.state.m_128469_("phial" + side.ordinal()));
        m.state.m_128473_("side" + side.ordinal());
        m.state.m_128473_("aspect" + side.ordinal());
        m.state.m_128473_("phial" + side.ordinal());
        // Clearing an input also clears the output's derived aspect, so fusion stops until both
        // inputs are set again.
        if (output != null) m.state.m_128473_("aspect" + output.ordinal());
        if (!phial.m_41619_()) returnItem(p, phial);
        m.changed();
      }
      return true;
    }
    if (held.m_41720_() instanceof EssentiaPhialItem && mode == 0) {
      // The phial is kept in state so it can be returned when the face is cleared. Only one item
      // is taken from the held stack.
      if (!m.m_58904_().f_46443_ && markSide(m, held, side)) {
        m.state.m_128365_("phial" + side.ordinal(), held.m_255036_(1).m_41739_(new CompoundTag()));
        held.m_41774_(1);
        m.changed();
      }
      return true;
    }
    return false;
  }

  /**
   * An empty phial marks the output face when none exists. A single-aspect phial marks an input
   * face when fewer than two exist, and only if it combines with the existing input. Any other
   * phial returns false and leaves the face unset.
   */
  private static boolean markSide(MachineEntity m, ItemStack held, Direction side) {
    if (m.state.m_128451_("side" + side.ordinal()) != 0) return false;
    AspectAmounts aspects = ((StoredAspectItem) held.m_41720_()).storedAspects(held);
    // An empty phial marks the output side, a filled one an input side
    if (aspects.isEmpty() && outputSide(m) == null) {
      m.state.m_128405_("side" + side.ordinal(), 2);
    } else if (aspects.size() == 1 && inputSides(m).size() < 2) {
      Aspect input = aspects.aspects().get(0);
      List<Direction> existing = inputSides(m);
      if (!existing.isEmpty() && TCAspects.catalog().combine(input, sideAspect(m, existing.get(0))).isEmpty()) return false;
      m.state.m_128405_("side" + side.ordinal(), 1);
      m.state.m_128359_("aspect" + side.ordinal(), input.tag());
    } else return false;
    List<Direction> inputs = inputSides(m);
    Direction output = outputSide(m);
    // Once two inputs and an output are present, the output face takes the aspect the two inputs
    // combine into.
    if (inputs.size() == 2 && output != null) TCAspects.catalog().combine(sideAspect(m, inputs.get(0)), sideAspect(m, inputs.get(1))).ifPresent(aspect -> m.state.m_128359_("aspect" + output.ordinal(), aspect.tag()));
    m.changed();
    return true;
  }

  /**
   * Needs exactly two input faces and an output face with a derived aspect. Each tick pulls one
   * unit per input from the neighbour, using a fixed suction of 128.
   */
  private static void fusion(MachineEntity m) {
    List<Direction> inputs = inputSides(m);
    Direction output = outputSide(m);
    if (inputs.size() != 2 || output == null || sideAspect(m, output) == null) return;
    for (Direction face : inputs) {
      if (m.state.m_128451_("amount" + face.ordinal()) >= 64 || !(loaded(m, m.m_58899_().m_121945_(face)) instanceof EssentiaTransport source)) continue;
      Aspect aspect = sideAspect(m, face);
      if (!source.canOutput(face.m_122424_()) || !Objects.equals(aspect, source.essentiaType(face.m_122424_())) || source.suction(face.m_122424_()) >= 128 || source.minimumSuction() > 128) continue;
      sideInsert(m, aspect, source.takeEssentia(aspect, 1, face.m_122424_()), face);
    }
    // Each operation needs the machine to run, the output buffer below 64, at least one unit in
    // each input and a successful pay. It turns one unit from each input into one unit of the
    // output aspect.
    if (!m.runs() || m.state.m_128451_("amount" + output.ordinal()) >= 64 || inputs.stream().anyMatch(face -> m.state.m_128451_("amount" + face.ordinal()) < 1) || !m.pay(TechConfig.FUSOR.get())) return;
    for (Direction face : inputs) {
      m.state.m_128405_("amount" + face.ordinal(), m.state.m_128451_("amount" + face.ordinal()) - 1);
      m.aspects.remove(sideAspect(m, face), 1);
    }
    m.state.m_128405_("amount" + output.ordinal(), m.state.m_128451_("amount" + output.ordinal()) + 1);
    m.aspects.add(sideAspect(m, output), 1);
    m.changed();
  }

  public static void beginNode(MachineEntity m) { NodeFabrication.begin(m); }

  private static void nodes(MachineEntity m) { NodeFabrication.tick(m); }

  private MachineLogic() {}
}
