/*
 * Builds, checks, removes and rotates the 3x3 frame of part blocks around a fabricator, with the
 * machine at the bottom middle. Every cell position comes from cells, and create, clear and intact
 * all agree with NodePartBlock.base, so each part can find its machine again. Placement and
 * rotation ask the Forge event bus for permission first. Rotation also snapshots every block it
 * touches so it can roll back.
 */
package rensator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;

public final class NodeStructure {
	public static List<BlockPos> cells(BlockPos base, Direction facing) {
		var result=new ArrayList<BlockPos>();
		var right=facing.m_122427_();
		// Eight cells: three columns along the clockwise side by three rows, skipping the
		// machine's own cell.
		for (int y=0;y<3;y++) for (int x=-1;x<=1;x++) if (x!=0||y!=0) result.add(base.m_5484_(right, x).m_6630_(y));
		return result;
	}
	public static boolean room(Level level, BlockPos base, Direction facing) {
		if (facing.m_122434_()==Direction.Axis.Y) return false;
		// Every cell must be loaded, inside build height and the world border, and empty.
		for (var cell:cells(base, facing)) if (!level.m_46805_(cell)||level.m_151570_(cell)||!level.m_6857_().m_61937_(cell)||!level.m_46859_(cell)) return false;
		return true;
	}
	public static boolean belongs(BlockState state, BlockPos pos, BlockPos base) {
		// A part belongs only if it points back to this exact base, so a neighbouring frame's
		// parts don't count.
		return state.m_60713_(TechRegistry.NODE_PART.get())&&NodePartBlock.base(pos, state).equals(base);
	}
	public static boolean intact(MachineEntity machine) {
		for (var cell:cells(machine.m_58899_(), machine.facing())) if (!machine.m_58904_().m_46805_(cell)||!belongs(machine.m_58904_().m_8055_(cell), cell, machine.m_58899_())) return false;
		return true;
	}
	public static boolean create(MachineEntity machine) {
		if (!room(machine.m_58904_(), machine.m_58899_(), machine.facing())) return false;
		// All place events are checked before any block is set, so one cancelled cell leaves the
		// world untouched.
		for (var cell:cells(machine.m_58899_(), machine.facing())) if (!mayPlace(machine, cell)) return false;
		var right=machine.facing().m_122427_();
		for (int y=0;y<3;y++) for (int x=-1;x<=1;x++) if (x!=0||y!=0) {
			var cell=machine.m_58899_().m_5484_(right, x).m_6630_(y);
			var state=TechRegistry.NODE_PART.get().m_49966_().m_61124_(NodePartBlock.FACING, machine.facing()).m_61124_(NodePartBlock.COLUMN, x+1).m_61124_(NodePartBlock.ROW, y);
			// A failed set removes the parts already placed.
			if (!machine.m_58904_().m_7731_(cell, state, 3)) {
				clear(machine.m_58904_(), machine.m_58899_(), machine.facing());
				return false;
			}
		}
		return true;
	}
	private static boolean mayPlace(MachineEntity machine, BlockPos pos) {
		var snapshot=BlockSnapshot.create(machine.server().m_46472_(), machine.server(), pos);
		return !MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, machine.server().m_8055_(pos.m_7495_()), WorldActions.actor(machine)));
	}
	public static void clear(Level level, BlockPos base, Direction facing) {
		// Removes only parts of this base and leaves any other blocks in the cells alone.
		for (var cell:cells(base, facing)) if (level.m_46805_(cell)&&belongs(level.m_8055_(cell), cell, base)) level.m_7731_(cell, Blocks.f_50016_.m_49966_(), 3);
	}
	public static boolean rotate(MachineEntity machine, Player player) {
		// Turns the frame clockwise; the machine keeps its position.
		var newFacing=machine.facing().m_122427_();
		var oldFacing=machine.facing();
		if (!intact(machine)) return false;
		var saved=new LinkedHashMap<BlockPos, BlockState>();
		saved.put(machine.m_58899_(), machine.m_58900_());
		for (var pos:cells(machine.m_58899_(), oldFacing)) saved.put(pos, machine.server().m_8055_(pos));
		// Break permission is needed for the machine and all old cells before anything changes.
		for (Map.Entry<BlockPos, BlockState> entry:saved.entrySet()) if (!WorldActions.allowed(machine, entry.getKey())||MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(machine.server(), entry.getKey(), entry.getValue(), player))) return false;
		for (var pos:cells(machine.m_58899_(), newFacing)) {
			// New cells must be empty or already parts of this frame; the middle column above the
			// machine is shared by both facings.
			if (!WorldActions.allowed(machine, pos)||(!machine.server().m_46859_(pos)&&!belongs(machine.server().m_8055_(pos), pos, machine.m_58899_()))) return false;
			var snapshot=BlockSnapshot.create(machine.server().m_46472_(), machine.server(), pos);
			if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, machine.server().m_8055_(pos.m_7495_()), player))) return false;
			// Where cells overlap, the state from the old frame is kept, so a rollback puts the
			// old part back.
			saved.putIfAbsent(pos, machine.server().m_8055_(pos));
		}
		clear(machine.server(), machine.m_58899_(), oldFacing);
		boolean ok=machine.server().m_7731_(machine.m_58899_(), machine.m_58900_().m_61124_(MachineBlock.FACING, newFacing), 3);
		var right=newFacing.m_122427_();
		// Stops at the first failed set, leaving ok false for the rollback below.
		for (int y=0;y<3&&ok;y++) for (int x=-1;x<=1&&ok;x++) if (x!=0||y!=0) {
			var cell=machine.m_58899_().m_5484_(right, x).m_6630_(y);
			var state=TechRegistry.NODE_PART.get().m_49966_().m_61124_(NodePartBlock.FACING, newFacing).m_61124_(NodePartBlock.COLUMN, x+1).m_61124_(NodePartBlock.ROW, y);
			ok=machine.server().m_7731_(cell, state, 3);
		}
		if (ok) {
			machine.changed();
			return true;
		}
		// Restore every block captured before the rotation started
		saved.forEach((pos, state) -> machine.server().m_7731_(pos, state, 3));
		machine.changed();
		return false;
	}
	private NodeStructure() {}
}
