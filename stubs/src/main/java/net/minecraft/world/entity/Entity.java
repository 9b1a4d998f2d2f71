// Stand-in for Minecraft's Entity: the real one cannot be had here.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.extensions.IForgeEntity;

public abstract class Entity implements IForgeEntity {
    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random = RandomSource.create();
    private final CompoundTag persistentData = new CompoundTag();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot;
    private Vec3 motion = new Vec3(0, 0, 0);
    private boolean removed, invulnerable, shiftKeyDown;
    private int fireTicks;
    public int tickCount;
    public boolean hurtMarked;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public Level m_9236_() { return level; }
    public Level level() { return level; }
    public UUID m_20148_() { return uuid; }
    protected void setUUID(UUID id) { uuid = id; }
    public EntityType<?> m_6095_() { return type; }
    public RandomSource getRandom() { return random; }
    public CompoundTag getPersistentData() { return persistentData; }

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public double m_20275_(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
    public AABB getBoundingBox() { double w = type.width / 2; return new AABB(x - w, y, z - w, x + w, y + type.height, z + w); }
    public float getYRot() { return yRot; }
    public void setYRot(float rot) { yRot = rot; }
    public Vec3 getDeltaMovement() { return motion; }
    public void push(double dx, double dy, double dz) { motion = motion.m_82520_(dx, dy, dz); }

    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean m_20147_() { return invulnerable; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setSecondsOnFire(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public int getRemainingFireTicks() { return fireTicks; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_6084_() { return !removed; }
    public void m_146870_() { removed = true; }
    public boolean isRemoved() { return removed; }

    public void tick() {
        tickCount++;
        // Burns with no fire-immunity, water or lava checks, which Minecraft's entity tick does
        // make.
        if (fireTicks > 0 && fireTicks-- % 20 == 0 && !level.f_46443_) m_6469_(level.m_269111_().onFire(), 1);
    }
}
