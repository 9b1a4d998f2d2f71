// Stand-in for Minecraft's StringRepresentable: the real one cannot be had here.
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_();
}
