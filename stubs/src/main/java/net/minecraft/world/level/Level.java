// Stand-in for Minecraft's Level (a flat map of states, block entities and entities): the real one cannot be had here.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import host.Net;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld"));
    public final boolean f_46443_, isClientSide;
    public final RandomSource f_46441_ = RandomSource.create();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, Runnable> tickers = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Scheduled> scheduled = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    private final DamageSources damageSources = new DamageSources();
    private long time;
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();

    private record Scheduled(BlockPos pos, Block block, long due) {}

    protected Level(boolean clientSide) { f_46443_ = isClientSide = clientSide; }

    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public Map<BlockPos, BlockState> states() { return states; }
    public Collection<BlockEntity> blockEntities() { return blockEntities.values(); }
    /**
     * Only the world border decides here, unlike Minecraft, where hasChunkAt depends on the chunk
     * being loaded.
     */
    public boolean m_46805_(BlockPos pos) { return border.m_61937_(pos); }
    public boolean hasChunkAt(BlockPos pos) { return m_46805_(pos); }
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }
    public boolean m_151570_(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }
    public boolean isOutsideBuildHeight(BlockPos pos) { return m_151570_(pos); }
    public WorldBorder m_6857_() { return border; }
    public WorldBorder getWorldBorder() { return border; }
    public ResourceKey<Level> m_46472_() { return OVERWORLD; }
    public ResourceKey<Level> dimension() { return OVERWORLD; }
    public long m_46467_() { return time; }
    public boolean m_46461_() { return time % 24000 < 13000; }
    public Holder<Biome> m_204166_(BlockPos pos) { return biomes.getOrDefault(new BlockPos(pos.m_123341_(), 0, pos.m_123343_()), Bootstrap.PLAINS); }
    // Biomes are kept per column; a server change is resent to the client copy.
    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(new BlockPos(pos.m_123341_(), 0, pos.m_123343_()), biome);
        Level client = Net.clientLevel.get();
        if (!f_46443_ && client != null && client != this) Net.toClient(() -> client.setBiome(pos, biome));
    }
    public DamageSources m_269111_() { return damageSources; }
    public RecipeManager m_7465_() { return MinecraftServer.recipes(); }
    public RecipeManager getRecipeManager() { return m_7465_(); }
    public RegistryAccess m_9598_() { return Bootstrap.ACCESS; }
    public RegistryAccess registryAccess() { return Bootstrap.ACCESS; }
    public boolean m_7966_(Player player, BlockPos pos) { return border.m_61937_(pos); }
    public void m_245747_(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {}

    // The server runs onRemove/onPlace around the write; the client only mirrors states and block entities.
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos) || !m_46805_(pos)) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) states.remove(pos); else states.put(pos, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
        else if (!old.m_60713_(state.m_60734_())) m_46747_(pos);
        loadBlockEntity(pos, state);
        if (!f_46443_) state.m_60734_().m_6807_(state, this, pos, old, false);
        if ((flags & 1) != 0) m_46672_(pos, old.m_60734_());
        if ((flags & 2) != 0) sync(pos);
        return true;
    }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_8055_(pos).m_60819_().m_76178_() && m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && this instanceof ServerLevel server) Block.m_49874_(state, server, pos, m_7702_(pos), breaker, ItemStack.f_41583_).forEach(s -> Block.popResource(this, pos, s));
        return m_7471_(pos, false);
    }
    public void m_46747_(BlockPos pos) {
        BlockEntity entity = blockEntities.remove(pos);
        tickers.remove(pos);
        if (entity != null) entity.m_7651_();
    }

    private void loadBlockEntity(BlockPos pos, BlockState state) {
        if (!(state.m_60734_() instanceof EntityBlock block)) return;
        BlockEntity entity = m_7702_(pos);
        if (entity == null) {
            entity = block.m_142194_(pos, state);
            if (entity == null) return;
            entity.setLevel(this);
            blockEntities.put(pos, entity);
            entity.onLoad();
        } else entity.setBlockState(state);
        @SuppressWarnings({"unchecked", "rawtypes"})
        BlockEntityTicker<BlockEntity> ticker = block.m_142354_(this, state, (net.minecraft.world.level.block.entity.BlockEntityType) entity.getType());
        BlockEntity e = entity;
        if (ticker == null) tickers.remove(pos); else tickers.put(pos, () -> ticker.m_155252_(this, pos, e.m_58900_(), e));
    }

    // Block changes and block entity data reach the client copy after the server tick, as packets would.
    private void sync(BlockPos pos) {
        Level client = Net.clientLevel.get();
        if (f_46443_ || client == null || client == this) return;
        BlockState state = m_8055_(pos);
        Net.toClient(() -> {
            client.m_7731_(pos, state, 0);
            client.loadBlockEntity(pos, state);
            BlockEntity server = m_7702_(pos), copy = client.m_7702_(pos);
            if (server != null && copy != null && server.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) copy.onDataPacket(null, packet);
        });
    }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { sync(pos); }

    public int getSignal(BlockPos pos, Direction side) { BlockState s = m_8055_(pos); return s.m_60734_().m_6378_(s, this, pos, side); }
    public int getLightEmission(BlockPos pos) { return m_8055_(pos).m_60791_(); }
    public boolean m_276867_(BlockPos pos) {
        for (Direction d : Direction.values()) if (getSignal(pos.m_121945_(d), d) > 0) return true;
        return false;
    }
    public void m_46672_(BlockPos pos, Block from) {
        for (Direction d : Direction.values()) { BlockPos n = pos.m_121945_(d); BlockState s = m_8055_(n); s.m_60734_().neighborChanged(s, this, n, from, pos, false); }
    }
    public void m_186460_(BlockPos pos, Block block, int delay) {
        if (!f_46443_ && scheduled.stream().noneMatch(t -> t.pos.equals(pos) && t.block == block)) scheduled.add(new Scheduled(pos, block, time + delay));
    }

    public void tick() {
        time++;
        for (Scheduled t : new ArrayList<>(scheduled)) if (t.due <= time) {
            scheduled.remove(t);
            BlockState s = m_8055_(t.pos);
            if (s.m_60713_(t.block)) t.block.m_213897_(s, (ServerLevel) this, t.pos, f_46441_);
        }
        for (Entity e : new ArrayList<>(entities)) { if (!e.isRemoved()) e.tick(); if (e.isRemoved()) entities.remove(e); }
        for (BlockPos pos : new ArrayList<>(tickers.keySet())) { Runnable r = tickers.get(pos); if (r != null) r.run(); }
    }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }
    public List<Player> players() { return m_45976_(Player.class, null); }
    public Player m_46003_(UUID id) { return players().stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null); }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && !e.isRemoved() && (box == null || e.getBoundingBox().intersects(box)) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return m_45976_(type, box); }

    // Hurts living entities in reach with the vanilla falloff; blocks are left standing.
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        double reach = radius * 2;
        if (!f_46443_) for (LivingEntity e : m_45976_(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
            double impact = 1 - Math.sqrt(e.m_20275_(x, y, z)) / reach;
            if (impact > 0) e.m_6469_(damageSources.explosion(source), (float) ((impact * impact + impact) / 2 * 7 * reach + 1));
        }
        return new Explosion(new Vec3(x, y, z), radius);
    }
    public Explosion explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) { return m_255391_(source, x, y, z, radius, fire, interaction); }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
