// Stand-in for Minecraft's chat Component: the real one cannot be had here.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }
    static MutableComponent literal(String text) { return m_237113_(text); }
}
