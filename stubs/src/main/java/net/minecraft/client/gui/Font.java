// Stand-in for Minecraft's Font: the real one cannot be had here. Every glyph is 6 pixels wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    private record Line(String text) implements FormattedCharSequence {
        public String toString() { return text; }
    }

    static String text(FormattedText t) { return t instanceof Component c ? c.getString() : String.valueOf(t); }

    public int m_92895_(String s) { return s.length() * 6; }
    public int m_92852_(FormattedText t) { return m_92895_(text(t)); }
    public String m_92834_(String s, int maxWidth) { return s.substring(0, Math.min(s.length(), maxWidth / 6)); }
    public List<FormattedCharSequence> m_92923_(FormattedText t, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text(t).split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                if (!line.isEmpty() && m_92895_(line + " " + word) > maxWidth) { lines.add(new Line(line)); line = ""; }
                line = line.isEmpty() ? word : line + " " + word;
            }
            lines.add(new Line(line));
        }
        return lines;
    }
}
