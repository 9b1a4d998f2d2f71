// Stand-in for Minecraft's Options: the real one cannot be had here.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
