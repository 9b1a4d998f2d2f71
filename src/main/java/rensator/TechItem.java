/*
 * One Item class serves several named items, switching on its id string for properties and
 * behaviour. A potency_gem used on an upgradeable MachineEntity turns its boost on through
 * MachineLogic. A coil_coupler first stores a coil's position and dimension in its own stack tag,
 * then adds a later-clicked block to that coil's links and linkFaces state. Treasure ids trigger
 * PlayerEvents effects from m_6883_, and ritual_tome opens the tome screen through TechClient.
 */
package rensator;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.DistExecutor;

import tc4revival.content.EssentiaTransport;
import tc4revival.content.EssentiaVessel;

import rensator.client.TechClient;

import thaumcraft.api.aspects.IEssentiaStorage;

public class TechItem extends Item {
    /**
     * Key that selects every behaviour below; it is also the suffix of the tooltip translation
     * key.
     */
    public final String id;

    public TechItem(String id) {
        // existence_gem is tested first, so it gets m_41503_(100) and never reaches the stack-size
        // branch; potency_gem gets 64 and every other id gets 1.
        super(id.equals("existence_gem")
                ? new Properties().m_41503_(100)
                : new Properties().m_41487_(id.equals("potency_gem") ? 64 : 1));
        this.id = id;
    }

    public ItemStack m_7968_() {
        ItemStack stack = super.m_7968_();
        if (id.equals("existence_gem")) stack.m_41721_(100);
        return stack;
    }

    /**
     * True for an existence_gem whose m_41773_ is 0, the case in which the tooltip charge reads
     * 100; otherwise the result comes from Item.
     */
    public boolean m_5812_(ItemStack stack) {
        return id.equals("existence_gem") && stack.m_41773_() == 0
                || super.m_5812_(stack);
    }

    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs only when f_46443_ is false, and only for players and ids listed in
        // PlayerEvents.TREASURES.
        if (!level.f_46443_ && entity instanceof Player player
                && PlayerEvents.TREASURES.contains(id)) PlayerEvents.treasureEffect(player, id);
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (id.equals("ritual_tome")) {
            // DistExecutor keeps the TechClient call confined to Dist.CLIENT; the result passes
            // f_46443_ as its flag on both sides.
            if (level.f_46443_) DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TechClient.openTome());
            return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
        }
        return super.m_7203_(level, player, hand);
    }

    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        if (player == null) return InteractionResult.PASS;
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockEntity target = level.m_7702_(pos);
        ItemStack stack = context.m_43722_();
        if (id.equals("potency_gem")) {
            if (target instanceof MachineEntity m && upgradeable(m.kind)) {
                // An already boosted machine returns PASS, so a second gem is not spent on it.
                if (m.boost) return InteractionResult.PASS;
                if (!level.f_46443_) {
                    MachineLogic.setBoost(m, true, player);
                    // One gem is removed per boost unless player.m_7500_() holds.
                    if (!player.m_7500_()) stack.m_41774_(1);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }
        if (!id.equals("coil_coupler")) return InteractionResult.PASS;
        // All coupler tag writes and link changes happen only where f_46443_ is false; the other
        // side just reports SUCCESS.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        CompoundTag tag = stack.m_41784_();
        // Clicking a coil while m_6144_ holds clears its links; otherwise the coil's packed
        // position and dimension key are saved on the coupler for the next click.
        if (target instanceof MachineEntity coil
                && (coil.kind == MachineKind.ITEM_COIL || coil.kind == MachineKind.ESSENTIA_COIL)) {
            if (player.m_6144_()) {
                coil.links.clear();
                coil.changed();
                message(player, "links_cleared");
            } else {
                tag.m_128356_("coil", pos.m_121878_());
                tag.m_128359_("dimension", level.m_46472_().m_135782_().toString());
                message(player, "link_selected");
            }
            return InteractionResult.CONSUME;
        }
        if (!tag.m_128441_("coil")) {
            message(player, "link_select_first");
            return InteractionResult.FAIL;
        }
        // Links stay within one dimension: the stored key must equal the current level's key
        // string.
        if (!tag.m_128461_("dimension").equals(level.m_46472_().m_135782_().toString())) {
            message(player, "link_dimension");
            return InteractionResult.FAIL;
        }
        BlockPos coilPos = BlockPos.m_122022_(tag.m_128454_("coil"));
        // The stored coil must pass level.m_46805_ and still be a MachineEntity, otherwise
        // link_missing is shown.
        if (!level.m_46805_(coilPos) || !(level.m_7702_(coilPos) instanceof MachineEntity linkedCoil)) {
            message(player, "link_missing");
            return InteractionResult.FAIL;
        }
        // A target with no block entity, the coil itself, or a stored machine that is no longer a
        // coil fails with no message.
        if (target == null || coilPos.equals(pos)
                || linkedCoil.kind != MachineKind.ITEM_COIL && linkedCoil.kind != MachineKind.ESSENTIA_COIL)
            return InteractionResult.FAIL;
        // Item coils need an item handler capability on the clicked face; essentia coils need the
        // target to be one of three essentia types.
        boolean valid = linkedCoil.kind == MachineKind.ITEM_COIL
                ? target.getCapability(ForgeCapabilities.ITEM_HANDLER, context.m_43719_()).isPresent()
                : target instanceof IEssentiaStorage || target instanceof EssentiaTransport
                        || target instanceof EssentiaVessel;
        if (!valid) {
            message(player, "link_incompatible");
            return InteractionResult.FAIL;
        }
        linkedCoil.links.add(pos.m_7949_());
        // linkFaces maps the target's packed position, written as a decimal string, to the clicked
        // face's m_122411_ value; a target packing to 42 gets key "42".
        CompoundTag faces = linkedCoil.state.m_128469_("linkFaces");
        faces.m_128405_(Long.toString(pos.m_121878_()), context.m_43719_().m_122411_());
        linkedCoil.state.m_128365_("linkFaces", faces);
        linkedCoil.changed();
        message(player, "linked");
        return InteractionResult.CONSUME;
    }

    /**
     * Every dynamo kind plus four named kinds accept the potency gem.
     */
    public static boolean upgradeable(MachineKind k) {
        return k.dynamo() || k == MachineKind.NODE_FABRICATOR
                || k == MachineKind.ADVANCED_DECONSTRUCTION_TABLE
                || k == MachineKind.ESSENTIA_COIL
                || k == MachineKind.ITEM_COIL;
    }

    private static void message(Player p, String key) {
        p.m_5661_(Component.m_237115_("message.rensator." + key), true);
    }

    /**
     * Every item shows its own tooltip key. The existence gem adds a charge of 100 minus m_41773_,
     * so a value of 70 shows 30.
     */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.rensator." + id));
        if (id.equals("existence_gem")) tooltip.add(Component.m_237110_(
                "tooltip.rensator.gem_charge", 100 - stack.m_41773_()));
    }
}
