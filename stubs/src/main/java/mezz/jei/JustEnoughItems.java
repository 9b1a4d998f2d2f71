// Stand-in for the JEI mod: the real one cannot be had here. It finds the plugins and runs them in JEI's order.
package mezz.jei;

import java.util.*;

import host.ModScan;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.drawable.*;
import mezz.jei.api.helpers.*;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.*;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.*;
import mezz.jei.api.runtime.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RecipesUpdatedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("jei")
public class JustEnoughItems implements ISubtypeRegistration, IExtraIngredientRegistration, IRecipeCategoryRegistration, IRecipeCatalystRegistration,
        IRecipeRegistration, IJeiRuntime, IRecipeManager, IIngredientManager, IJeiHelpers, IGuiHelper {
    private record Drawable(int getWidth, int getHeight, ItemStack stack) implements IDrawableStatic {
        public void draw(GuiGraphics graphics, int x, int y) { graphics.renderItem(stack, x, y); }
    }
    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> list) { stacks.addAll(list); return this; }
        public IRecipeSlotBuilder addItemStack(ItemStack stack) { stacks.add(stack); return this; }
    }

    public static JustEnoughItems instance;
    public final List<IModPlugin> plugins = new ArrayList<>();
    public final Map<Item, IIngredientSubtypeInterpreter<ItemStack>> subtypes = new HashMap<>();
    public final Map<String, Object> ingredients = new LinkedHashMap<>();
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new HashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();
    private boolean tags, recipesSeen, running;

    public JustEnoughItems() {
        instance = this;
        for (String name : ModScan.find("Lmezz/jei/api/JeiPlugin;")) {
            try {
                Class<?> c = Class.forName(name);
                if (IModPlugin.class.isAssignableFrom(c)) plugins.add((IModPlugin) c.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("JEI plugin " + name + " failed", e);
            }
        }
        MinecraftForge.EVENT_BUS.addListener((TagsUpdatedEvent e) -> { if (e.getUpdateCause() == TagsUpdatedEvent.UpdateCause.CLIENT_PACKET_RECEIVED) { tags = true; start(); } });
        MinecraftForge.EVENT_BUS.addListener((RecipesUpdatedEvent e) -> { recipesSeen = true; start(); });
    }

    private void start() {
        if (!tags || !recipesSeen || Minecraft.m_91087_().f_91073_ == null) return;
        tags = recipesSeen = false;
        if (running) plugins.forEach(IModPlugin::onRuntimeUnavailable);
        subtypes.clear(); ingredients.clear(); categories.clear(); catalysts.clear(); recipes.clear();
        plugins.forEach(p -> p.registerItemSubtypes(this));
        plugins.forEach(p -> p.registerExtraIngredients(this));
        plugins.forEach(p -> p.registerCategories(this));
        plugins.forEach(p -> p.registerRecipeCatalysts(this));
        plugins.forEach(p -> p.registerRecipes(this));
        running = true;
        plugins.forEach(p -> p.onRuntimeAvailable(this));
    }

    // The recipe screen's drawing of one recipe at the origin: background, each slot's first ingredient, the category's own drawing.
    @SuppressWarnings("unchecked")
    public <T> List<Slot> draw(RecipeType<T> type, T recipe, GuiGraphics graphics) {
        IRecipeCategory<T> c = (IRecipeCategory<T>) categories.stream().filter(k -> k.getRecipeType().equals(type)).findFirst().orElseThrow();
        List<Slot> slots = new ArrayList<>();
        c.getBackground().draw(graphics, 0, 0);
        // The category gets an empty focus group here and an empty slots view below, where JEI
        // passes the current focuses and the built slots.
        c.setRecipe((role, x, y) -> { Slot s = new Slot(role, x, y, new ArrayList<>()); slots.add(s); return s; }, recipe, new IFocusGroup() {});
        // Always the first stack of each slot, where JEI's recipe screen cycles through a slot's
        // ingredients over time.
        slots.forEach(s -> graphics.renderItem(s.stacks.get(0), s.x, s.y));
        c.draw(recipe, new IRecipeSlotsView() {}, graphics, 0, 0);
        return slots;
    }

    // JEI tells ingredients apart by uid: the item id and the subtype interpreter's answer.
    private String uid(Object v) {
        // Non-item values are keyed by toString and the ingredient type is never consulted, where
        // JEI asks the type's ingredient helper for the uid.
        if (!(v instanceof ItemStack s)) return String.valueOf(v);
        IIngredientSubtypeInterpreter<ItemStack> i = subtypes.get(s.m_41720_());
        return ForgeRegistries.ITEMS.getKey(s.m_41720_()) + (i == null ? "" : ":" + i.apply(s, UidContext.Ingredient));
    }

    public void registerSubtypeInterpreter(Item item, IIngredientSubtypeInterpreter<ItemStack> interpreter) { subtypes.put(item, interpreter); }
    public <V> void addExtraIngredients(IIngredientType<V> type, Collection<V> list) { addIngredientsAtRuntime(type, list); }
    public IJeiHelpers getJeiHelpers() { return this; }
    public void addRecipeCategories(IRecipeCategory<?>... list) { categories.addAll(List.of(list)); }
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types) { for (RecipeType<?> t : types) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(catalyst); }
    public <T> void addRecipes(RecipeType<T> type, List<T> list) { recipes.computeIfAbsent(type, k -> new ArrayList<>()).addAll(list); }
    /**
     * Hidden recipes are deleted from the list, where JEI keeps them and only hides them, so that
     * unhideRecipes can bring them back.
     */
    public <T> void hideRecipes(RecipeType<T> type, Collection<T> list) { recipes.getOrDefault(type, new ArrayList<>()).removeAll(list); }
    public IRecipeManager getRecipeManager() { return this; }
    public IIngredientManager getIngredientManager() { return this; }
    public <V> void addIngredientsAtRuntime(IIngredientType<V> type, Collection<V> list) { list.forEach(v -> ingredients.put(uid(v), v)); }
    public <V> void removeIngredientsAtRuntime(IIngredientType<V> type, Collection<V> list) { list.forEach(v -> ingredients.remove(uid(v))); }
    public IGuiHelper getGuiHelper() { return this; }
    public IDrawableStatic createBlankDrawable(int width, int height) { return new Drawable(width, height, ItemStack.f_41583_); }
    public IDrawable createDrawableItemStack(ItemStack stack) { return new Drawable(16, 16, stack); }
}
