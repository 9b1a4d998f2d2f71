/*
 * Lets a machine check and make block edits the way a player would. allowed checks the position,
 * mayBreak also checks hardness and posts a Forge break event for the fake player from actor.
 * place and replace post a Forge place event before setting the block, so other mods can veto any
 * edit.
 */
package rensator;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.level.BlockEvent;

/** Forge permission checks and world edits performed on behalf of machines. */
public final class WorldActions {
    public static FakePlayer actor(MachineEntity machine) {
        return actor(machine.server(), machine.m_58899_(), machine.owner);
    }

    /**
     * Ownerless machines all share one fixed UUID derived from a constant string. The factory
     * hands back a shared player per profile, so the position is reset to the block centre on
     * every call.
     */
    public static FakePlayer actor(ServerLevel level, BlockPos pos, UUID owner) {
        GameProfile profile = new GameProfile(owner == null
                ? UUID.nameUUIDFromBytes("rensator".getBytes(StandardCharsets.UTF_8)) : owner,
                "[Rensator]");
        FakePlayer player = FakePlayerFactory.get(level, profile);
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5);
        return player;
    }

    /**
     * The position must be loaded, inside the world border and within build height before any
     * event is posted.
     */
    public static boolean allowed(MachineEntity machine, BlockPos pos) {
        return machine.server().m_46805_(pos)
                && machine.server().m_6857_().m_61937_(pos)
                && !machine.server().m_151570_(pos);
    }

    public static boolean mayBreak(MachineEntity machine, BlockPos pos) {
        if (!allowed(machine, pos)) return false;
        BlockState state = machine.server().m_8055_(pos);
        // A destroy speed below zero marks unbreakable blocks. post returns true when a listener
        // cancels the event, which turns into false here.
        return state.m_60800_(machine.server(), pos) >= 0
                && !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(
                machine.server(), pos, state, actor(machine)));
    }

    public static boolean place(MachineEntity machine, BlockPos pos,
                                BlockState state) {
        // Only a replaceable block at the target is overwritten. The place event reports the block
        // below as the one placed against.
        if (!allowed(machine, pos) || !machine.server().m_8055_(pos).m_247087_())
            return false;
        BlockSnapshot snapshot = BlockSnapshot.create(
                machine.server().m_46472_(), machine.server(), pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot,
                machine.server().m_8055_(pos.m_7495_()), actor(machine))))
            return false;
        // Flag 3 updates neighbours and sends the change to clients.
        return machine.server().m_7731_(pos, state, 3);
    }

    public static boolean replace(MachineEntity machine, BlockPos pos,
                                  BlockState state) {
        // Unlike place, the target need not be replaceable: the break event from mayBreak must
        // pass first, then the place event.
        if (!mayBreak(machine, pos)) return false;
        BlockSnapshot snapshot = BlockSnapshot.create(
                machine.server().m_46472_(), machine.server(), pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot,
                machine.server().m_8055_(pos.m_7495_()), actor(machine))))
            return false;
        return machine.server().m_7731_(pos, state, 3);
    }

    private WorldActions() {}
}
