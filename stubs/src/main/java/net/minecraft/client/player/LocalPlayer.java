// Stand-in for Minecraft's LocalPlayer: the real one cannot be had here.
package net.minecraft.client.player;

import java.util.*;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public final List<Component> messages = new ArrayList<>();

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
    // Chat and action-bar messages received, oldest first.
    @Override public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
}
