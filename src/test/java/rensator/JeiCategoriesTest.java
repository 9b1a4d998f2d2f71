/*
 * After boot and 11 ticks, reads JEI's categories, catalysts, recipe lists and ingredients for the
 * three processing machines. One test draws single recipes into a fresh GuiGraphics to check each
 * text and where it sits. The other replaces the server's recipes, posts tag-update events and
 * checks that the lists are rebuilt only after a client-side update and the ticks that follow.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;
import static rensator.MachineKind.*;

import java.util.List;

import host.Launcher;
import mezz.jei.JustEnoughItems;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.TagsUpdatedEvent.UpdateCause;
import org.junit.jupiter.api.*;
import rensator.client.RensatorJei.Processing;

/** JEI shows a category per processing machine with every step reachable from the ores. */
class JeiCategoriesTest extends GameTest {
    static JustEnoughItems jei;
    /**
     * Holds the slots from the latest drawn call, for the test to read after drawing.
     */
    static List<JustEnoughItems.Slot> slots;

    @BeforeAll
    static void boot() throws Exception {
        launch();
        jei = JustEnoughItems.instance;
        Launcher.tick(11);
    }

    /**
     * The type id is rensator:<machine id>, with Processing as the recipe class.
     */
    static RecipeType<Processing> type(MachineKind kind) { return RecipeType.create("rensator", kind.id(), Processing.class); }

    static List<Object> recipes() { return jei.recipes.get(type(IGNIS_INCINERATOR)); }

    static List<String> drawn(MachineKind kind, int i) {
        GuiGraphics g = new GuiGraphics();
        slots = jei.draw(type(kind), (Processing) jei.recipes.get(type(kind)).get(i), g);
        // Each drawn element is written as its text, '@', and its x1,y1 position, so one assertion
        // checks text and layout together.
        return g.drawn.stream().map(d -> d.text() + "@" + d.x1() + "," + d.y1()).toList();
    }

    @Test
    void categoriesShowEveryStepWithItsCost() {
        // The category order is part of what is checked.
        assertEquals(List.of("Ignis Incinerator", "Botanical Purifier", "Sanguine Infuser"), jei.categories.stream().map(c -> c.getTitle().getString()).toList());
        for (MachineKind kind : List.of(IGNIS_INCINERATOR, BOTANICAL_PURIFIER, SANGUINE_INFUSER)) {
            assertEquals(TechRegistry.item(kind.id()), jei.catalysts.get(type(kind)).get(0).getItem());
            // 18 steps per metal: each passes state below 6 where this machine passed under twice.
            assertEquals(36, jei.recipes.get(type(kind)).size());
        }
        assertEquals(List.of("minecraft:raw_iron x1@16,6", "rensator:purified_ore_1 x1@120,6", "→@73,10", "Takes 60 ticks (3 s)@8,32", "Costs 120 ignis in all@8,47"),
                drawn(IGNIS_INCINERATOR, 18));
        // The input slot of the recipe just drawn cycles raw iron and iron ore.
        assertEquals("[1 minecraft:raw_iron, 1 minecraft:iron_ore]", slots.get(0).stacks().toString());
        assertEquals("Costs 90000 mana in all@8,47", drawn(BOTANICAL_PURIFIER, 0).get(4));
        assertEquals("Costs 60000 LP in all@8,47", drawn(SANGUINE_INFUSER, 0).get(4));
        // 26 purified ores (ingot and passes) per metal, each its own subtype.
        assertEquals(52, jei.ingredients.size());
    }

    @Test
    void rediscoversAfterServerUpdates() {
        var manager = Launcher.server().getRecipeManager();
        List<Recipe<?>> all = List.copyOf(manager.getRecipes());
        // Drops every recipe whose path starts with gold_ingot_from, then posts a server data
        // load.
        manager.replaceRecipes(all.stream().filter(r -> !r.getId().getPath().startsWith("gold_ingot_from")).toList());
        MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(UpdateCause.SERVER_DATA_LOAD));
        Launcher.tick(11);
        // The server data load alone does not rebuild JEI's lists: after 11 ticks there are still
        // 36 recipes.
        assertEquals(36, recipes().size());
        MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(UpdateCause.CLIENT_PACKET_RECEIVED));
        Launcher.tick(1);
        // A client update does not rebuild them at once either; one tick later the count is
        // unchanged.
        assertEquals(36, recipes().size());
        Launcher.tick(10);
        // Ten more ticks bring the rebuild: the removed gold recipes leave 18, and ingredients
        // drop from 52 to 26.
        assertEquals(18, recipes().size());
        assertEquals(26, jei.ingredients.size());
    }
}
