/*
 * Turns forge-tagged ores and raw materials into purified ore items that are refined one pass at a
 * time by three machine kinds. Each purified stack carries the target ingot's registry id and a
 * three-slot pass count in its NBT. output() validates and advances that state, and tick() runs a
 * machine through a 60-step paid job that uses it. installSmelting() runs on server start and on
 * each full datapack sync. It rebuilds the recipe list with smelting recipes that turn each
 * purified stage into ingots, plus optional bonus recipes.
 */
package rensator;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.PartialNBTIngredient;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.InfernalBonusRecipe;

import rensator.compat.MagicIntegration;

@Mod.EventBusSubscriber(modid = "rensator")
public final class OreProcessing {
  private OreProcessing() {}

  /**
   * Reads the "ingot" string tag and returns one of that item, or empty when the stack has no tag,
   * the id does not parse or the id is not registered.
   */
  public static ItemStack ingot(ItemStack stack) {
    if (!stack.hasTag()) return ItemStack.EMPTY;
    var id = ResourceLocation.tryParse(stack.getTag().getString("ingot"));
    return id != null && ForgeRegistries.ITEMS.containsKey(id)
        ? new ItemStack(ForgeRegistries.ITEMS.getValue(id)) : ItemStack.EMPTY;
  }

  /**
   * Maps a machine kind to its slot in the passes array: incinerator 0, purifier 1, any other kind
   * 2.
   */
  private static int index(MachineKind kind) {
    return kind == MachineKind.IGNIS_INCINERATOR ? 0 : kind == MachineKind.BOTANICAL_PURIFIER ? 1 : 2;
  }

  // Single ingot produced by smelting a forge ore or raw material, or empty
  private static ItemStack smeltableOre(ItemStack stack, Level level) {
    // Only items with a forge tag under ores/ or raw_materials/ qualify; a null level or empty
    // stack also yields empty.
    if (level == null || stack.isEmpty() || stack.getTags().noneMatch(t -> t.location().getNamespace().equals("forge") && (t.location().getPath().startsWith("ores/") || t.location().getPath().startsWith("raw_materials/")))) return ItemStack.EMPTY;
    var recipe = level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, new SimpleContainer(stack), level);
    if (recipe.isEmpty()) return ItemStack.EMPTY;
    var result = recipe.get().getResultItem(level.registryAccess());
    // The smelting result must itself carry a forge ingots/ tag; the count is cut to 1 because
    // callers only use the item identity.
    return result.getTags().anyMatch(t -> t.location().getNamespace().equals("forge") && t.location().getPath().startsWith("ingots/")) ? result.copyWithCount(1) : ItemStack.EMPTY;
  }

  /**
   * A raw ore yields purified_ore_1 with one pass recorded. A purified input with stage field s
   * yields purified_ore_(s+2), but only if its stored passes sum to s+1.
   */
  public static ItemStack output(ItemStack stack, MachineKind kind, Level level) {
    int stage = 0;
    int[] passes = new int[3];
    ItemStack ingot;
    if (stack.getItem() instanceof PurifiedOreItem pure) {
      if (pure.stage >= 5 || !stack.hasTag()) return ItemStack.EMPTY;
      stage = pure.stage + 1;
      int[] stored = stack.getTag().getIntArray("passes");
      // A missing or short array stays zero-padded, and a longer one is cut to three entries.
      System.arraycopy(stored, 0, passes, 0, Math.min(3, stored.length));
      // Each machine count must be 0..2 and their total must match the stage, so a tampered or
      // inconsistent tag gives no output.
      if (Arrays.stream(passes).anyMatch(n -> n < 0 || n > 2) || Arrays.stream(passes).sum() != stage) return ItemStack.EMPTY;
      ingot = ingot(stack);
    } else ingot = smeltableOre(stack, level);
    // Each machine kind may contribute at most two passes; for example passes [2,1,0] fed to the
    // incinerator return empty.
    if (ingot.isEmpty() || passes[index(kind)] >= 2) return ItemStack.EMPTY;
    passes[index(kind)]++;
    var result = new ItemStack(TechRegistry.item("purified_ore_" + (stage + 1)));
    // The ingot id is copied forward so every later stage still knows which metal it smelts into.
    result.getOrCreateTag().putString("ingot", ForgeRegistries.ITEMS.getKey(ingot.getItem()).toString());
    result.getOrCreateTag().putIntArray("passes", passes);
    return result;
  }

  public static void tick(MachineEntity m) {
    // The purifier pulls mana on every tick, even when it has no valid job.
    if (m.kind == MachineKind.BOTANICAL_PURIFIER) MagicIntegration.pullMana(m, 5000);
    var input = m.inventory.getStackInSlot(0);
    var result = output(input, m.kind, m.getLevel());
    // With no valid output the machine idles and clears its job. changed() is called only if
    // progress or the job was actually reset.
    if (result.isEmpty()) { m.active = false; if (m.progress != 0 || m.state.contains("job")) { m.progress = 0; m.state.remove("job"); m.changed(); } return; }
    // A simulated insert into slot 1; if the output cannot fully fit, the machine idles but keeps
    // its progress.
    if (!m.inventory.insertItem(1, result, true).isEmpty()) { m.active = false; return; }
    var fingerprint = input.copyWithCount(1).save(new CompoundTag());
    // The job is fingerprinted by a one-count copy of the input, so swapping the input restarts
    // progress at 0.
    if (!fingerprint.equals(m.state.getCompound("job"))) { m.progress = 0; m.state.put("job", fingerprint); m.changed(); }
    int stage = ((PurifiedOreItem) result.getItem()).stage;
    // The count is read after output() incremented it, so a kind's first pass gives 1. For
    // example, result stage 2 with reprocess 1 costs 4 ignis, 1800 mana or 1200 blood.
    int reprocess = result.getTag().getIntArray("passes")[index(m.kind)];
    boolean paid = false;
    if (m.kind == MachineKind.IGNIS_INCINERATOR) {
      int cost = Math.max(1, stage + 2 * reprocess);
      if (m.aspects.amount(MachineLogic.aspect("ignis")) >= cost) { m.extract(MachineLogic.aspect("ignis"), cost, false); paid = true; }
    } else if (m.kind == MachineKind.BOTANICAL_PURIFIER) { int cost = stage * 150 + 1500 * reprocess; if (m.mana >= cost) { m.mana -= cost; paid = true; } }
    else paid = MagicIntegration.payBlood(m, stage * 100 + 1000 * reprocess);
    // The cost is charged on every tick and progress moves only on paid ticks, so a job costs 60
    // payments.
    m.active = paid; if (!paid) return; m.progress++; m.changed();
    // After 60 paid ticks, one input is consumed, the result is inserted and the job is cleared.
    if (m.progress >= 60) { m.inventory.extractItem(0, 1, false); m.inventory.insertItem(1, result, false); m.progress = 0; m.state.remove("job"); }
  }

  @SubscribeEvent
  public static void started(ServerStartedEvent e) { installSmelting(e.getServer()); }
  /**
   * A null player means the sync is for the whole server, so recipes are rebuilt once per reload
   * and not on each player join.
   */
  @SubscribeEvent
  public static void reload(OnDatapackSyncEvent e) { if (e.getPlayer() == null) installSmelting(e.getPlayerList().getServer()); }

  /**
   * Must run against the server's live recipe manager; the overworld is the level used for the
   * smelting lookups.
   */
  public static void installSmelting(MinecraftServer server) {
    var level = server.overworld(); var manager = server.getRecipeManager();
    var metals = new TreeMap<String, Item>();
    // Every registered item is probed. The TreeMap keyed by ingot id merges ores that share an
    // ingot and fixes the recipe order.
    for (var item : ForgeRegistries.ITEMS) { var ingot = smeltableOre(new ItemStack(item), level); if (!ingot.isEmpty()) metals.put(ForgeRegistries.ITEMS.getKey(ingot.getItem()).toString(), ingot.getItem()); }
    var recipes = new ArrayList<net.minecraft.world.item.crafting.Recipe<?>>();
    // Previously installed purified/ and infernal_bonus/ recipes are dropped so repeated runs do
    // not duplicate them.
    for (var r : manager.getRecipes()) if (!(r.getId().getNamespace().equals("rensator") && (r.getId().getPath().startsWith("purified/") || r.getId().getPath().startsWith("infernal_bonus/")))) recipes.add(r);
    // Six recipes per metal. Stage item s+1 matches by partial NBT on its ingot id and smelts into
    // s+2 ingots, so purified_ore_3 of minecraft:iron_ingot gives 4 iron ingots.
    for (var entry : metals.entrySet()) for (int s = 0; s < 6; s++) {
      var tag = new CompoundTag(); tag.putString("ingot", entry.getKey());
      var id = Rensator.id("purified/" + entry.getKey().replace(':', '/') + "/" + (s + 1));
      recipes.add(new SmeltingRecipe(id, "rensator:purified", CookingBookCategory.MISC, PartialNBTIngredient.of(TechRegistry.item("purified_ore_" + (s + 1)), tag), new ItemStack(entry.getValue(), s + 2), 1.0F, 200));
    }
    if (TechConfig.SMELTING_BONUS.get()) for (var metal : new String[] {"gold", "iron", "cinnabar", "copper", "tin", "silver", "lead"}) {
      var nugget = switch (metal) { case "iron", "gold" -> "minecraft:" + metal + "_nugget"; case "cinnabar" -> "thaumcraft:quicksilver_drop"; default -> "thaumcraft:" + metal + "_nugget"; };
      // Metals whose nugget item is not registered get no bonus recipe.
      if (ForgeRegistries.ITEMS.containsKey(ResourceLocation.tryParse(nugget))) {
        var json = new JsonObject();
        var ingredient = new JsonObject(); ingredient.addProperty("tag", "forge:ores/" + metal); json.add("ingredient", ingredient);
        var result = new JsonObject(); result.addProperty("item", nugget); json.add("result", result);
        json.addProperty("base_count", 0);
        json.addProperty("legacy_order", -100);
        recipes.add(new InfernalBonusRecipe.Serializer().fromJson(Rensator.id("infernal_bonus/" + metal), json));
      }
    }
    // The whole list is installed at once, replacing what the manager held.
    manager.replaceRecipes(recipes);
  }
}
