/*
 * One item class per purity stage, with the stage fixed at construction. Its name and tooltip are
 * built from the NBT that OreProcessing.output writes: the target ingot and the per-machine pass
 * counts.
 */
package rensator;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class PurifiedOreItem extends Item {
  public final int stage;

  public PurifiedOreItem(int stage) {
    super(new Properties());
    this.stage = stage;
  }

  @Override
  public Component getName(ItemStack stack) {
    var ingot = OreProcessing.ingot(stack);
    // Shows "?" when the stack has no valid ingot id.
    return Component.translatable("item.rensator.purified_ore", ingot.isEmpty() ? Component.literal("?") : ingot.getHoverName());
  }

  @Override
  public void appendHoverText(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
    lines.add(Component.translatable("tooltip.rensator.purity", stage + 1, stage + 2));
    var passes = stack.hasTag() ? stack.getTag().getIntArray("passes") : new int[0];
    // Labels follow the slot order of OreProcessing.index, and missing entries display as 0.
    for (int i = 0; i < 3; i++) lines.add(Component.translatable("tooltip.rensator.passes", new String[] {"Thaumcraft", "Botania", "Blood Magic"}[i], i < passes.length ? passes[i] : 0));
  }
}
