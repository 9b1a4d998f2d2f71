// Stand-in for Minecraft's MutableComponent: the real one cannot be had here.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;

    MutableComponent(String text, String key, Object... args) { this.text = text; this.key = key; this.args = args; }
    public String getKey() { return key; }

    public String getString() {
        if (text != null) return text;
        String format = Language.get(key);
        try {
            return String.format(Locale.ROOT, format, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
        } catch (IllegalFormatException e) {
            return format;
        }
    }
    /**
     * Gives the shown text in this stub; Minecraft's MutableComponent toString prints a debug form
     * instead.
     */
    @Override public String toString() { return getString(); }
}
