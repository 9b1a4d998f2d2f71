/*
 * Shows an 18-page book that is paged with wrapping arrow buttons. Page 0 is the basics text, page
 * 1 is the existence text, and pages 2 to 17 each show the RitualLogic.definitions() entry at
 * index page - 2. Each render draws the background, the centred title, the description wrapped to
 * 192 pixels, an enlarged picture on ritual pages and a page counter. The page field is the only
 * state, and only the buttons change it.
 */
package rensator.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import rensator.RitualLogic;
import rensator.Rensator;

public class RitualTomeScreen extends Screen {
    /**
     * Stays within 0 to 17 and starts at 0.
     */
    private int page;

    public RitualTomeScreen() { super(Component.m_237115_("item.rensator.ritual_tome")); }

    @Override
    protected void m_7856_() {
        int left = (f_96543_ - 256) / 2, top = (f_96544_ - 256) / 2;
        // floorMod makes page 0 go back to 17 instead of -1. The forward button's % 18 wraps 17 to
        // 0.
        m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> page = Math.floorMod(page - 1, 18))
                .m_252987_(left + 19, top + 230, 22, 16).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> page = (page + 1) % 18)
                .m_252987_(left + 215, top + 230, 22, 16).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(left + 100, top + 230, 56, 16).m_253136_());
    }

    @Override public boolean m_7043_() { return false; }

    /**
     * Maps a ritual id to its picture name. "fountain" and "extraction" are fixed. Any other id
     * must end in a separator plus a single digit: the digit becomes the tier and the two
     * characters are dropped. For example, black_hole_3 gives blackholet3, and ids shorter than
     * two characters throw.
     */
    private static String picture(String id) {
        if (id.equals("fountain")) return "fountain";
        if (id.equals("extraction")) return "extract";
        int tier = id.charAt(id.length() - 1) - '0';
        String family = id.substring(0, id.length() - 2);
        String name = switch (family) {
            case "black_hole" -> "blackhole";
            case "cave_in" -> "cavein";
            default -> family;
        };
        return name + "t" + tier;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        m_280273_(graphics);
        int left = (f_96543_ - 256) / 2, top = (f_96544_ - 256) / 2;
        graphics.m_280163_(Rensator.id("textures/gui/tomebackritual.png"), left, top, 0, 0, 256, 256, 256, 256);
        // Pages 2 to 17 need definitions() to hold at least 16 entries, or get throws.
        String key = page == 0 ? "basics" : page == 1 ? "existence" : RitualLogic.definitions().get(page - 2).id();
        // The title is centred by moving half its width left of x 128.
        graphics.m_280614_(f_96547_, Component.m_237115_("ritual.rensator." + key), left + 128 - f_96547_.m_92852_(Component.m_237115_("ritual.rensator." + key)) / 2, top + 16, 0x342B1D, false);
        int y = top + 36;
        // Each wrapped line is drawn 11 pixels below the previous one, starting at top + 36.
        for (FormattedCharSequence line : f_96547_.m_92923_(Component.m_237115_("ritual.rensator." + key + ".description"), 192)) {
            graphics.m_280649_(f_96547_, line, left + 32, y, 0x342B1D, false);
            y += 11;
        }
        if (page >= 2) {
            // The 32-pixel picture is scaled by 3.75 to 120 pixels at offset (68, 90). The pop
            // afterwards keeps that scale from reaching the counter and buttons.
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(left + 68, top + 90, 0);
            graphics.m_280168_().m_85841_(3.75f, 3.75f, 1f);
            graphics.m_280163_(Rensator.id("textures/gui/" + picture(key) + ".png"), 0, 0, 0, 0, 32, 32, 32, 32);
            graphics.m_280168_().m_85849_();
        }
        // Shown one-based, so page 0 reads "1 / 18".
        String pageText = (page + 1) + " / 18";
        graphics.m_280056_(f_96547_, pageText, left + 128 - f_96547_.m_92895_(pageText) / 2, top + 215, 0x342B1D, false);
        // Called last so the buttons draw over the page.
        super.m_88315_(graphics, mouseX, mouseY, partial);
    }
}
