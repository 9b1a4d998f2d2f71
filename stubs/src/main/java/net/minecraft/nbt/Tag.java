// Stand-in for Minecraft's NBT Tag: the real one cannot be had here.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
}
