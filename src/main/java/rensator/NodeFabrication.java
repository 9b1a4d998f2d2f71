/*
 * Drives a pair of fabricators that turn their combined auram and vitium into an aura node placed
 * between them, and then keeps feeding that node. Two fabricators face each other six blocks apart
 * on a horizontal axis, and each needs an intact part frame. begin stores the pooled charge in the
 * machine's state under running. tick then advances progress until it reaches 200, checks energy
 * and stock again, places and configures the node, and drains the charge from both machines. Once
 * a node stands at the target, tick spends energy to insert one aspect unit into it, or to
 * permanently grow its base amount.
 */
package rensator;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlock;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.content.LegacyBiomeProfiles;
import tc4revival.content.TCArcane;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.nodes.NodeApi;

public final class NodeFabrication {
	/**
	 * Node settings derived from a charge: strength is half the charge total, and energy is the
	 * cost of fabricating the node.
	 */
	public record Parameters(AuraNodeType type, AuraNodeModifier modifier, int strength, int energy) {}

	/**
	 * Type rules are tried in order, so a pure total wins over the others. Example: aura 150 and
	 * taint 60 give a total of 210. That is not pure and not above 256, and 150-64=86 exceeds 60,
	 * so the type is UNSTABLE. Since 210 lies in 201..255 the modifier is BRIGHT, and strength is
	 * 105.
	 */
	public static Parameters parameters(int aura, int taint) {
		final int sum=aura+taint;
		var type=AuraNodeType.NORMAL;
		AuraNodeModifier modifier=null;
		// Equal halves with one of the four listed totals make a pure node, e.g. 61 and 61.
		if (aura==taint&&(sum==122||sum==152||sum==218||sum==510)) type=AuraNodeType.PURE;
		else if (sum>256) type=AuraNodeType.HUNGRY;
		else if (aura-64>taint) type=AuraNodeType.UNSTABLE;
		else if (taint-64>aura) type=taint>96?AuraNodeType.TAINTED:AuraNodeType.DARK;
		// The modifier stays null for totals 80 to 200 and 256 to 350. A total of 510 is BRIGHT,
		// never PALE.
		if (sum<80) modifier=AuraNodeModifier.FADING;
		else if (sum>200&&sum<256||sum==510) modifier=AuraNodeModifier.BRIGHT;
		else if (sum>350&&sum!=510) modifier=AuraNodeModifier.PALE;
		final int strength=sum/2;
		// Energy grows with the square of strength: strength 61 costs round(3721 * 762.939453125)
		// = 2838898.
		return new Parameters(type, modifier, strength, (int)Math.round((double)strength*strength*762.939453125D));
	}
	/**
	 * The partner is the fabricator six blocks ahead that faces back toward this one. A vertical
	 * facing or a broken frame on either side yields null.
	 */
	private static MachineEntity partner(MachineEntity machine) {
		if (machine.facing().m_122434_()==Direction.Axis.Y||!NodeStructure.intact(machine)) return null;
		var other=MachineLogic.loaded(machine, machine.m_58899_().m_5484_(machine.facing(), 6));
		return other instanceof MachineEntity partner&&partner.kind==MachineKind.NODE_FABRICATOR&&partner.facing()==machine.facing().m_122424_()&&NodeStructure.intact(partner)?partner:null;
	}
	/**
	 * The node spot is three blocks ahead and one up, halfway to the partner.
	 */
	public static BlockPos target(MachineEntity machine) { return machine.m_58899_().m_5484_(machine.facing(), 3).m_7494_(); }
	public static boolean accepts(MachineEntity machine, Aspect aspect) {
		// Any aspect is accepted before a level exists, while unpaired, or once a node stands at
		// the target, since stock is then fed into the node.
		if (machine.m_58904_()==null||!machine.active||MachineLogic.loaded(machine, target(machine)) instanceof AuraNodeBlockEntity) return true;
		// While paired with no node yet, north- or west-facing machines take only auram, and their
		// opposite-facing partner takes only vitium.
		return aspect.tag().equals(machine.facing()==Direction.NORTH||machine.facing()==Direction.WEST ? "auram" : "vitium");
	}
	public static void begin(MachineEntity machine) {
		var other=partner(machine);
		// Both machines must be runnable and neither may be running already, so a pair starts only
		// once even if begin is called on both.
		if (other==null||!machine.runs()||!other.runs()||machine.state.m_128471_("running")||other.state.m_128471_("running")) return;
		final Aspect aura=MachineLogic.aspect("auram"), taint=MachineLogic.aspect("vitium");
		final int auraAmount=machine.aspects.amount(aura)+other.aspects.amount(aura);
		final int taintAmount=machine.aspects.amount(taint)+other.aspects.amount(taint);
		// Needs more than 64 pooled units, enough energy in this machine alone, and an empty
		// target block.
		if (auraAmount+taintAmount<=64||machine.energy<parameters(auraAmount, taintAmount).energy()||!machine.server().m_46859_(target(machine))) return;
		machine.state.m_128379_("running", true);
		// The charge amounts are fixed here; tick sizes the node from them, not from current
		// stock.
		machine.state.m_128405_("chargeAura", auraAmount);
		machine.state.m_128405_("chargeTaint", taintAmount);
		machine.progress=0;
		machine.changed();
	}
	public static void tick(MachineEntity machine) {
		var other=partner(machine);
		// Losing the partner cancels a run and discards its progress.
		machine.active=other!=null;
		if (other==null) {
			if (machine.state.m_128471_("running")) {
				machine.state.m_128379_("running", false);
				machine.progress=0;
				machine.changed();
			}
			return;
		}
		final BlockPos target=target(machine);
		var existing=MachineLogic.loaded(machine, target);
		if (existing instanceof AuraNodeBlockEntity node) {
			if (!machine.runs()||machine.amount()==0) return;
			var aspect=machine.aspect();
			var wrapped=thaumcraft.api.aspects.Aspect.wrap(aspect);
			// The insert is simulated first, so energy and aspect are spent only when the node
			// accepts the unit.
			if (machine.energy>=1000&&NodeApi.insert(node, wrapped, 1, true)==1) {
				machine.pay(1000);
				machine.extract(aspect, 1, false);
				NodeApi.insert(node, wrapped, 1, false);
			} else if (machine.boost&&machine.energy>=10000&&machine.aspects.amount(aspect)>=10) {
				var base=NodeApi.getBase(node);
				if (base.getAmount(wrapped)<Short.MAX_VALUE) {
					base.add(wrapped, 1);
					NodeApi.edit(node, base, node.permanentType(), node.permanentModifier());
					NodeApi.insert(node, wrapped, 1, false);
					machine.pay(10000);
					machine.extract(aspect, 10, false);
				}
			}
			return;
		}
		if (!machine.state.m_128471_("running")||!machine.runs()||!other.runs()) return;
		// A block appearing at the target aborts the run.
		if (!machine.server().m_46859_(target)) {
			machine.state.m_128379_("running", false);
			machine.progress=0;
			machine.changed();
			return;
		}
		machine.progress++;
		machine.changed();
		// 200 ticks of progress are needed before the node is made.
		if (machine.progress<200) return;
		final int aura=machine.state.m_128451_("chargeAura"), taint=machine.state.m_128451_("chargeTaint");
		var data=parameters(aura, taint);
		final int auraAmount=machine.aspects.amount(MachineLogic.aspect("auram"))+other.aspects.amount(MachineLogic.aspect("auram"));
		final int taintAmount=machine.aspects.amount(MachineLogic.aspect("vitium"))+other.aspects.amount(MachineLogic.aspect("vitium"));
		// Stock may have dropped since begin; a shortfall aborts without spending anything.
		if (machine.energy<data.energy()||auraAmount<aura||taintAmount<taint) {
			machine.state.m_128379_("running", false);
			machine.progress=0;
			return;
		}
		if (!WorldActions.place(machine, target, TCArcane.AURA_NODE.get().m_49966_())) {
			machine.state.m_128379_("running", false);
			machine.progress=0;
			return;
		}
		if (machine.server().m_7702_(target) instanceof AuraNodeBlockEntity node) {
			// The aspect comes from a random tag of the biome's node profile. It falls back to a
			// random primal when the list is empty or the tag maps to no aspect.
			var tags=LegacyBiomeProfiles.get(machine.server().m_204166_(target)).node().aspectTags();
			var tag=tags.isEmpty() ? null : tags.get(machine.server().f_46441_.m_188503_(tags.size()));
			var preferred=tag == null ? null : MachineLogic.aspect(tag);
			var aspect=preferred != null ? preferred : TCAspects.catalog().primals().get(machine.server().f_46441_.m_188503_(TCAspects.catalog().primals().size()));
			NodeApi.configure(node, AspectList.from(new AspectAmounts().add(aspect, data.strength())), data.type(), data.modifier(), false);
			machine.pay(data.energy());
			consume(machine, other, "auram", aura);
			consume(machine, other, "vitium", taint);
		}
		machine.state.m_128379_("running", false);
		machine.progress=0;
		machine.changed();
	}
	/**
	 * Drains the first machine as far as it can and takes the remainder from the second.
	 */
	private static void consume(MachineEntity source, MachineEntity second, String tag, int amount) {
		final var aspect=MachineLogic.aspect(tag);
		final int taken = source.extract(aspect, amount, false);
		second.extract(aspect, amount-taken, false);
	}
	private NodeFabrication() {}
}
