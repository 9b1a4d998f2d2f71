/*
 * Checks that client-visible text is English: screen strings, item tooltips and chat messages are
 * gathered from frames drawn by the client host, and none may look like a raw translation key. The
 * player and POS are set up once for both tests.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.List;

import host.ClientHost;
import host.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Screens, tooltips and messages read as English, with no translation key left. */
class EnglishTextsTest extends GameTest {
    static Minecraft mc;
    static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void boot() throws IOException {
        launch();
        mc = Minecraft.m_91087_();
        standEastOf(POS);
        set(POS.m_7495_(), Blocks.f_50075_);
    }

    // A key left raw shows as dot-joined words.
    static List<String> english(List<String> texts) {
        // Any word character, a dot and another word character, as in a.b, fails with the text as
        // the message. A full stop followed by a space passes.
        for (String t : texts) assertFalse(t.matches(".*\\w\\.\\w.*"), t);
        return texts;
    }

    static List<String> texts(int x, int y) {
        // Item draws are skipped, since their text is an id and count such as
        // rensator:purified_ore_2 x1.
        return english(ClientHost.frame(x, y).drawn.stream().filter(d -> d.text() != null && !d.kind().equals("item")).map(d -> d.text()).toList());
    }

    @Test
    void machineScreenOreTooltipAndCouplerMessage() {
        click(POS.m_7495_(), item("mana_exchanger"));
        // Clicking the placed exchanger empty-handed opens its screen.
        click(POS, ItemStack.f_41583_);
        var ore = item("purified_ore_2");
        var tag = ore.getOrCreateTag();
        tag.putString("ingot", "minecraft:iron_ingot");
        // A one-element passes array shows as 1 Thaumcraft pass and 0 Botania passes in the
        // tooltip.
        tag.putIntArray("passes", new int[] {1});
        hold(ore);
        Launcher.tick(1);
        assertTrue(texts(0, 0).containsAll(List.of("Mana Exchanger", "Energy: 0 / 10000 RF", "Mana: 0", "Mode", "Mana to condensate")));
        // Hovering the ore in the hotbar row.
        var icon = ClientHost.frame(0, 0).drawn.stream().filter(d -> "rensator:purified_ore_2 x1".equals(d.text())).findFirst().orElseThrow();
        // The texts are read again with the pointer one pixel inside the icon's corner.
        assertTrue(texts(icon.x1() + 1, icon.y1() + 1).containsAll(List.of("Purified Ore (Iron Ingot)",
                "Purity stage 2: smelts into 3 ingots", "Thaumcraft passes: 1", "Botania passes: 0")));

        click(POS.m_7495_(), item("coil_coupler"));
        Launcher.tick(1);
        // With no coil selected, the coupler used on a block answers with the first chat message.
        assertEquals("Select a coil first.", mc.f_91074_.messages.get(0).getString());
    }

    @Test
    void everyItemOfTheModHasAnEnglishNameAndTooltip() {
        for (var item : ForgeRegistries.ITEMS) if (ForgeRegistries.ITEMS.getKey(item).getNamespace().equals(Rensator.ID)) {
            List<Component> lines = item.m_7968_().getTooltipLines(player, TooltipFlag.NORMAL);
            english(lines.stream().map(Component::getString).toList());
            // Tooltips of TechItem items have 2 lines, except existence_gem, whose third line is
            // the charge checked below.
            if (item instanceof TechItem t) assertEquals(t.id.equals("existence_gem") ? 3 : 2, lines.size());
        }
        // No ingot named shows "?"; a fresh gem has no charge.
        assertEquals("Purified Ore (?)", item("purified_ore_1").getHoverName().getString());
        assertEquals("Charge: 0/100", TechRegistry.item("existence_gem").m_7968_().getTooltipLines(player, TooltipFlag.NORMAL).get(2).getString());
    }
}
