// Stand-in for Minecraft's Player: the real one cannot be had here.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final GameProfile profile;
    private int containerCounter;
    public AbstractContainerMenu f_36096_;
    public boolean creative;

    public Player(Level level, GameProfile profile) { super(EntityType.PLAYER, level); this.profile = profile; setUUID(profile.getId()); }
    public GameProfile getGameProfile() { return profile; }
    public Inventory getInventory() { return inventory; }
    public boolean m_7500_() { return creative; }
    public int nextContainerId() { return containerCounter = containerCounter % 100 + 1; }
    public void m_5661_(Component message, boolean actionBar) {}
    /**
     * Always true, unlike Minecraft, which checks the build ability and the adventure-mode place
     * rules.
     */
    public boolean m_36204_(BlockPos pos, Direction side, ItemStack stack) { return true; }
    // An empty-handed hit: the fist's 1 damage.
    public void attack(Entity target) { target.m_6469_(m_9236_().m_269111_().playerAttack(this), 1); }
    public boolean m_36356_(ItemStack stack) { return inventory.add(stack); }
    public ItemEntity m_36176_(ItemStack stack, boolean withThrower) {
        if (stack.m_41619_()) return null;
        // No throw velocity or pickup delay is set, unlike Minecraft's drop.
        ItemEntity entity = new ItemEntity(m_9236_(), getX(), getY() + 1.32, getZ(), stack);
        if (!m_9236_().f_46443_) m_9236_().m_7967_(entity);
        return entity;
    }

    @Override public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0); }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack); else inventory.offhand.set(0, stack);
    }
    @Override public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        inventory.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
