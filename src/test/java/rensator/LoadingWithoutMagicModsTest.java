/*
 * Boots with jei as the only optional mod and compares the creative tab, minus its last entry,
 * with LoadingTest's list made without magic. Every machine item and the mana condensate bucket
 * must still be in the item registry.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Boots without botania and bloodmagic; the registries stay the same, the tab follows the mod list. */
class LoadingWithoutMagicModsTest extends GameTest {
    @BeforeAll
    static void boot() throws IOException { launchWithMods("jei"); }

    @Test
    void magicMachinesAndBucketLeaveTheTabButStayRegistered() {
        assertFalse(ModList.get().isLoaded("botania"));
        List<ItemStack> tab = LoadingTest.tab();
        assertEquals(LoadingTest.expected(false), LoadingTest.ids(tab.subList(0, tab.size() - 1)));
        for (MachineKind kind : MachineKind.values())
            assertTrue(ForgeRegistries.ITEMS.containsKey(Rensator.id(kind.id())), kind.id());
        assertTrue(ForgeRegistries.ITEMS.containsKey(Rensator.id("mana_condensate_bucket")));
    }
}
