/*
 * Gives machine entities Botania's mana receiver interface, backed by the inherited mana field and
 * its changed() notification. createBotania picks the entity class by looking at the block's kind.
 * Mana fabricators get the pool-capable Fabricator subclass, and every other machine gets the
 * plain receiver.
 */
package rensator.compat;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import rensator.MachineBlock;
import rensator.MachineEntity;
import rensator.MachineKind;

import vazkii.botania.api.mana.ManaPool;
import vazkii.botania.api.mana.ManaReceiver;

/** Machine entities exposed to Botania as mana receivers; the mana fabricator also acts as a pool. */
public class BotaniaMachine extends MachineEntity implements ManaReceiver {
    public BotaniaMachine(BlockPos pos, BlockState state) { super(pos, state); }

    public static MachineEntity createBotania(BlockPos pos, BlockState state) {
        return ((MachineBlock) state.m_60734_()).kind == MachineKind.MANA_FABRICATOR ? new Fabricator(pos, state) : new BotaniaMachine(pos, state);
    }

    @Override public Level getManaReceiverLevel() { return m_58904_(); }
    @Override public BlockPos getManaReceiverPos() { return m_58899_(); }
    @Override public int getCurrentMana() { return mana; }
    /**
     * The purifier holds ten times the mana of the other machines, matching the cap used when
     * pulling from nearby pools.
     */
    @Override public int getMaxMana() { return kind == MachineKind.BOTANICAL_PURIFIER ? 1_000_000 : 100_000; }
    @Override public boolean isFull() { return mana >= getMaxMana(); }
    /**
     * The sum is done in long and clamped to 0..max, so negative amounts drain without going below
     * zero. For example, 99_950 plus 100 on a 100_000 cap stores 100_000.
     */
    @Override public void receiveMana(int amount) { mana = (int) Math.max(0L, Math.min(getMaxMana(), (long) mana + amount)); changed(); }
    /**
     * Only the dynamo and the purifier accept mana bursts; the other machines have to pull from
     * pools.
     */
    @Override public boolean canReceiveManaFromBursts() { return kind == MachineKind.HIPPIE_DYNAMO || kind == MachineKind.BOTANICAL_PURIFIER; }

    /**
     * Always reports that it is outputting power. It has no colour, and setColor ignores its
     * argument.
     */
    public static class Fabricator extends BotaniaMachine implements ManaPool {
        public Fabricator(BlockPos pos, BlockState state) { super(pos, state); }
        @Override public boolean isOutputtingPower() { return true; }
        @Override public Optional<DyeColor> getColor() { return Optional.empty(); }
        @Override public void setColor(Optional<DyeColor> color) {}
    }
}
