/*
 * Shows the mod's purified-ore processing chains in JEI under one recipe category per enabled
 * machine kind. discover() builds the recipes from the current client level. JEI's registration
 * callbacks store that result, and the extra ingredients are its distinct outputs. After JEI
 * starts, or after recipes or client-side tags are updated, a client tick countdown rebuilds the
 * recipes. It swaps them into the live runtime only when their fingerprint differs from the
 * registered set. All of this shared state is static and is reset when JEI's runtime goes away.
 */
package rensator.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IExtraIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RecipesUpdatedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.LoggerFactory;

import rensator.MachineKind;
import rensator.OreProcessing;
import rensator.PurifiedOreItem;
import rensator.TechRegistry;
import rensator.Rensator;

@JeiPlugin
public class RensatorJei implements IModPlugin {
    /**
     * The order of this list matters: a kind's index here selects its counter in the "passes"
     * array read during discovery.
     */
    private static final List<MachineKind> KINDS = List.of(MachineKind.IGNIS_INCINERATOR, MachineKind.BOTANICAL_PURIFIER, MachineKind.SANGUINE_INFUSER);
    private static final Map<MachineKind, RecipeType<Processing>> TYPES = new EnumMap<>(MachineKind.class);
    static { for (MachineKind kind : KINDS) TYPES.put(kind, RecipeType.create("rensator", kind.id(), Processing.class)); }
    /**
     * refreshDelay is a countdown in client ticks; -1 means no refresh is pending. listening makes
     * the event listeners get added at most once, however many instances are built.
     */
    private static IJeiRuntime runtime; private static boolean listening; private static int refreshDelay = -1;
    /**
     * The last recipe set handed to JEI; tick() compares against it and hides it before adding a
     * new set.
     */
    private static Map<MachineKind, List<Processing>> registered = new EnumMap<>(MachineKind.class);
    private static List<ItemStack> extra = List.of();

    public RensatorJei() {
        // The listeners are static, so registering them again would make every event arm the
        // countdown several times.
        if (!listening) { listening = true;
            MinecraftForge.EVENT_BUS.addListener(RensatorJei::tick);
            MinecraftForge.EVENT_BUS.addListener((RecipesUpdatedEvent event) -> refreshDelay = 10);
            // Only tag updates received from a server packet re-arm the refresh; other update
            // causes are ignored.
            MinecraftForge.EVENT_BUS.addListener((TagsUpdatedEvent event) -> { if (event.getUpdateCause() == TagsUpdatedEvent.UpdateCause.CLIENT_PACKET_RECEIVED) refreshDelay = 10; });
        }
    }

    @Override public ResourceLocation getPluginUid() { return Rensator.id("processing"); }

    @Override public void registerItemSubtypes(ISubtypeRegistration registration) {
        // The six purified-ore items are told apart by signature(), so JEI lists each ingot/passes
        // combination as its own subtype.
        for (int i = 1; i <= 6; i++) registration.registerSubtypeInterpreter(TechRegistry.item("purified_ore_" + i), (stack, context) -> signature(stack));
    }

    /**
     * Joins the "ingot" string with the printed "passes" array, e.g. "iron" and [1, 0, 0] give
     * "iron[1, 0, 0]". Stacks that fail the first check all share the key "unconfigured".
     */
    private static String signature(ItemStack stack) { return stack.m_41782_() ? stack.m_41783_().m_128461_("ingot") + Arrays.toString(stack.m_41783_().m_128465_("passes")) : "unconfigured"; }

    @Override public void registerCategories(IRecipeCategoryRegistration registration) {
        for (MachineKind kind : KINDS) if (kind.enabled()) registration.addRecipeCategories(new Category(kind, registration.getJeiHelpers().getGuiHelper()));
    }

    @Override public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        for (MachineKind kind : KINDS) if (kind.enabled()) registration.addRecipeCatalyst(new ItemStack(TechRegistry.item(kind.id())), TYPES.get(kind));
    }

    @Override public void registerExtraIngredients(IExtraIngredientRegistration registration) {
        // Runs its own discovery, separate from registerRecipes, so both calls depend on the level
        // being present at registration time.
        extra = extras(discover());
        registration.addExtraIngredients(VanillaTypes.ITEM_STACK, extra);
    }

    @Override public void registerRecipes(IRecipeRegistration registration) {
        registered = discover();
        registered.forEach((kind, recipes) -> registration.addRecipes(TYPES.get(kind), recipes));
    }

    /**
     * Arms a refresh 10 ticks out, so recipes found at registration get rechecked once a world is
     * loaded.
     */
    @Override public void onRuntimeAvailable(IJeiRuntime value) { runtime = value; refreshDelay = 10; }

    /**
     * Resetting to an empty map, an empty list and -1 leaves tick() idle and makes the next
     * refresh compare against nothing.
     */
    @Override public void onRuntimeUnavailable() { runtime = null; registered = new EnumMap<>(MachineKind.class); extra = List.of(); refreshDelay = -1; }

    private static List<ItemStack> extras(Map<MachineKind, List<Processing>> recipes) {
        LinkedHashMap<String, ItemStack> seen = new LinkedHashMap<>();
        // Keyed by signature, so duplicate outputs collapse to one entry. A later duplicate
        // replaces the stored stack but keeps the first one's position.
        recipes.values().forEach(values -> values.forEach(value -> seen.put(signature(value.output()), value.output())));
        return new ArrayList<>(seen.values());
    }

    /**
     * Compares recipe sets by value: each kind's inputs as serialized tags, plus the output
     * signature and cost. The EnumMap and TreeMap ordering keeps this string stable between
     * discoveries.
     */
    private static String fingerprint(Map<MachineKind, List<Processing>> recipes) {
        return recipes.entrySet().stream()
                .map(entry -> entry.getKey() + ":" + entry.getValue().stream().map(value -> value.inputs().stream().map(stack -> stack.m_41739_(new CompoundTag()).toString()).toList() + "->" + signature(value.output()) + ":" + value.cost()).toList())
                .toList().toString();
    }

    private static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || runtime == null || refreshDelay < 0 || Minecraft.m_91087_().f_91073_ == null) return;
        // With a delay of 10, ten eligible ticks only count down. The eleventh sees 0, drops the
        // delay to -1 and refreshes exactly once.
        if (refreshDelay-- > 0) return;
        Map<MachineKind, List<Processing>> next = discover();
        // An identical fingerprint means JEI already shows these recipes; the countdown has
        // already dropped to -1, so nothing repeats.
        if (fingerprint(next).equals(fingerprint(registered))) return;
        // Old recipes are hidden rather than removed before the new set is added.
        registered.forEach((kind, recipes) -> runtime.getRecipeManager().hideRecipes(TYPES.get(kind), recipes));
        // Extra ingredients are removed and re-added as a whole, so stale purified-ore variants
        // leave the ingredient list.
        if (!extra.isEmpty()) runtime.getIngredientManager().removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, extra);
        extra = extras(next);
        if (!extra.isEmpty()) runtime.getIngredientManager().addIngredientsAtRuntime(VanillaTypes.ITEM_STACK, extra);
        next.forEach((kind, recipes) -> runtime.getRecipeManager().addRecipes(TYPES.get(kind), recipes));
        registered = next;
        LoggerFactory.getLogger("RensatorJEI").info("Refreshed processing recipes after world/tag synchronization: {}", next.entrySet().stream().map(entry -> entry.getKey() + "=" + entry.getValue().size()).toList());
    }

    /**
     * Every enabled kind gets a list, even an empty one, so callers can look up any enabled kind.
     * Without a level, only those empty lists come back.
     */
    private static Map<MachineKind, List<Processing>> discover() {
        EnumMap<MachineKind, List<Processing>> results = new EnumMap<>(MachineKind.class);
        for (MachineKind kind : KINDS) if (kind.enabled()) results.put(kind, new ArrayList<>());
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return results;
        // Groups every registered item by the ingot name of its incinerator output. The TreeMap
        // keeps the groups sorted by that name.
        TreeMap<String, List<ItemStack>> ores = new TreeMap<>();
        for (Item item : ForgeRegistries.ITEMS) {
            ItemStack in = new ItemStack(item);
            ItemStack purified = OreProcessing.output(in, MachineKind.IGNIS_INCINERATOR, level);
            if (!purified.m_41619_()) ores.computeIfAbsent(purified.m_41783_().m_128461_("ingot"), ignored -> new ArrayList<>()).add(in);
        }
        // Follow every processing chain reachable from each group of raw ores.
        for (List<ItemStack> base : ores.values()) {
            // Breadth-first walk from one ore group. seen is per group, so chains from different
            // groups are traced separately even if they reach the same output.
            ArrayDeque<List<ItemStack>> pending = new ArrayDeque<>();
            pending.add(base);
            HashSet<String> seen = new HashSet<>();
            while (!pending.isEmpty()) {
                List<ItemStack> inputs = pending.removeFirst();
                for (MachineKind kind : KINDS) {
                    if (!kind.enabled()) continue;
                    // Only the first stack is processed and stands in for the whole group; the
                    // recipe still lists every stack as an alternative input.
                    ItemStack out = OreProcessing.output(inputs.get(0), kind, level);
                    if (out.m_41619_()) continue;
                    int stage = ((PurifiedOreItem) out.m_41720_()).stage;
                    // The counter for this machine's own passes, taken from the output at this
                    // kind's index in KINDS.
                    int pass = out.m_41783_().m_128465_("passes")[KINDS.indexOf(kind)];
                    // For example, stage 2 with pass 1 gives incinerator max(1, 2+2)=4 (×60=240),
                    // purifier 300+1500=1800 (×60=108000) and infuser 200+1000=1200 (×60=72000).
                    int baseCost = kind == MachineKind.IGNIS_INCINERATOR ? Math.max(1, stage + pass * 2) : kind == MachineKind.BOTANICAL_PURIFIER ? stage * 150 + pass * 1500 : stage * 100 + pass * 1000;
                    results.get(kind).add(new Processing(inputs, out, baseCost * 60));
                    // An output is expanded only the first time its signature appears, which ends
                    // the walk once outputs repeat.
                    if (seen.add(signature(out))) pending.add(List.of(out));
                }
            }
        }
        return results;
    }

    public record Processing(List<ItemStack> inputs, ItemStack output, int cost) {}

    private static class Category implements IRecipeCategory<Processing> {
        private final MachineKind kind; private final IDrawable background; private final IDrawable icon;
        /**
         * A blank 154×64 panel; all visuals come from the slots and from draw().
         */
        Category(MachineKind kind, IGuiHelper gui) { this.kind = kind; this.background = gui.createBlankDrawable(154, 64); this.icon = gui.createDrawableItemStack(new ItemStack(TechRegistry.item(kind.id()))); }
        @Override public RecipeType<Processing> getRecipeType() { return TYPES.get(kind); }
        @Override public Component getTitle() { return Component.m_237115_("block.rensator." + kind.id()); }
        @Override public IDrawable getBackground() { return background; }
        @Override public IDrawable getIcon() { return icon; }
        /**
         * The input slot cycles through every stack in the group; the single output sits at the
         * right edge.
         */
        @Override public void setRecipe(IRecipeLayoutBuilder builder, Processing recipe, IFocusGroup focuses) { builder.addSlot(RecipeIngredientRole.INPUT, 16, 6).addItemStacks(recipe.inputs()); builder.addSlot(RecipeIngredientRole.OUTPUT, 120, 6).addItemStack(recipe.output()); }
        @Override public void draw(Processing recipe, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
            Font font = Minecraft.m_91087_().f_91062_;
            graphics.m_280056_(font, "→", 73, 10, 0xFF353535, false);
            graphics.m_280614_(font, Component.m_237115_("jei.rensator.duration"), 8, 32, 0xFF353535, false);
            // Any kind other than the two named falls back to the "lp" cost label.
            String key = kind == MachineKind.IGNIS_INCINERATOR ? "ignis" : kind == MachineKind.BOTANICAL_PURIFIER ? "mana" : "lp";
            graphics.m_280614_(font, Component.m_237110_("jei.rensator.cost." + key, recipe.cost()), 8, 47, 0xFF353535, false);
        }
    }
}
