// Stand-in for the Botania mod class: the real one cannot be had here.
package vazkii.botania;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import vazkii.botania.api.mana.ManaPool;

// Only a mana pool: the one block of Botania the mana machines work against.
@Mod("botania")
public class Botania {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "botania");
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "botania");
    /**
     * No ticker is given, so this pool never charges items or infuses as Botania's ticking pool
     * does.
     */
    public static final RegistryObject<Block> MANA_POOL = BLOCKS.register("mana_pool", () -> new BaseEntityBlock(BlockBehaviour.Properties.of()) {
        @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new Pool(pos, state); }
    });
    private static final RegistryObject<BlockEntityType<Pool>> POOL = ENTITIES.register("mana_pool", () -> BlockEntityType.Builder.m_155273_(Pool::new, MANA_POOL.get()).m_58966_(null));

    public Botania() { BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus()); ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus()); }

    public static class Pool extends BlockEntity implements ManaPool {
        /**
         * Mana is never saved or loaded, so it resets on reload, unlike Botania's pool.
         */
        private int mana;
        public Pool(BlockPos pos, BlockState state) { super(POOL.get(), pos, state); }
        public Level getManaReceiverLevel() { return f_58857_; }
        public BlockPos getManaReceiverPos() { return f_58858_; }
        public int getCurrentMana() { return mana; }
        public int getMaxMana() { return 1_000_000; }
        public boolean isFull() { return mana >= getMaxMana(); }
        public void receiveMana(int amount) { mana = Math.max(0, Math.min(getMaxMana(), mana + amount)); m_6596_(); }
        public boolean canReceiveManaFromBursts() { return true; }
        public boolean isOutputtingPower() { return false; }
        public Optional<DyeColor> getColor() { return Optional.empty(); }
        public void setColor(Optional<DyeColor> color) {}
    }
}
