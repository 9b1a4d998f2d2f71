/*
 * Boots with every optional mod present and checks the creative tab against the list built by
 * expected, then checks that the research categories tied to the magic mods are enabled. tab, ids
 * and expected are static so that the test without the magic mods can reuse them.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import tc4revival.content.CastingWandItem;
import thaumcraft.api.research.ResearchCategories;

/** Boots the mod with every optional mod loaded; each test class runs in its own JVM. */
class LoadingTest extends GameTest {
    @BeforeAll
    static void boot() throws IOException { launch(); }

    static List<ItemStack> tab() {
        // Looks up the creative tab registered as rensator:rensator and returns its contents in
        // tab order.
        return ForgeRegistries.byKey(Registries.f_279569_).getValue(Rensator.id("rensator")).contents();
    }

    static List<String> ids(List<ItemStack> stacks) {
        List<String> ids = new ArrayList<>();
        // String.valueOf turns an item missing from the registry into "null" instead of throwing.
        for (ItemStack stack : stacks) ids.add(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
        return ids;
    }

    /** The tab's expected ids up to the wand: machines, blocks, materials and, with botania, the bucket. */
    static List<String> expected(boolean magic) {
        List<String> ids = new ArrayList<>();
        for (MachineKind kind : MachineKind.values())
            if (magic || kind.dependency.isEmpty()) ids.add("rensator:" + kind.id());
        for (String id : List.of("quantized_glass", "quantized_glass_pane", "basalt", "neutronized_metal",
                "enchanted_coil", "neutronized_gear", "pen_core", "sacrificial_ingot", "life_coil", "mana_coil",
                "manasteel_gear", "energized_wand_core", "technoturge_scepter_core", "coil_coupler", "potency_gem",
                "ritual_tome", "existence_gem", "fire_gem", "pure_existence_plate", "magical_beast_wing", "pen",
                "technoturge_scepter", "fusion_focus"))
            ids.add("rensator:" + id);
        if (magic) ids.add("rensator:mana_condensate_bucket");
        return ids;
    }

    @Test
    void creativeTabListsMachinesBlocksMaterialsBucketAndWand() {
        List<ItemStack> tab = tab();
        // 42 machine kinds, the 23 listed ids, the bucket and the wand.
        assertEquals(42 + 3 + 20 + 1 + 1, tab.size());
        // The last entry, the wand, is left out here and checked on its own below.
        assertEquals(expected(true), ids(tab.subList(0, tab.size() - 1)));
        // The existence gem in the tab carries a damage value of 100.
        assertEquals(100, tab.get(ids(tab).indexOf("rensator:existence_gem")).m_41773_());
        ItemStack wand = tab.get(tab.size() - 1);
        assertTrue(wand.m_41720_() instanceof CastingWandItem);
    }

    @Test
    void researchCategoriesAreEnabledWithTheirMods() {
        assertTrue(ResearchCategories.isEnabled("rensator:BOTANIA"));
        assertTrue(ResearchCategories.isEnabled("rensator:BLOODMAGIC"));
    }
}
