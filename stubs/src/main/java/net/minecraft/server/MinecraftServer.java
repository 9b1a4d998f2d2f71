// Stand-in for Minecraft's integrated server: the real one cannot be had here.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private static MinecraftServer current;
    private final RecipeManager recipes = new RecipeManager();
    private final PlayerList players = new PlayerList(this);
    private final ServerLevel overworld;

    public MinecraftServer() { current = this; overworld = new ServerLevel(this); }
    // One JVM: a client level sees the recipes the server synced to it.
    public static RecipeManager recipes() { return current == null ? new RecipeManager() : current.recipes; }

    public ServerPlayer addPlayer(GameProfile profile) {
        ServerPlayer player = new ServerPlayer(this, overworld, profile);
        // Every player is placed at 0.5, 64, 0.5 in this stub, unlike Minecraft, which uses the
        // level's spawn point.
        player.m_6034_(.5, 64, .5);
        players.getPlayers().add(player);
        overworld.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }
    public void tick() { overworld.tick(); }
    public ServerLevel overworld() { return overworld; }
    public RecipeManager getRecipeManager() { return recipes; }
    public PlayerList m_6846_() { return players; }
}
