// Stand-in for tc4revival's infernal furnace: the real one cannot be had here.
package tc4revival.content;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

// The core smelts slot 0 into slot 1; its process counts the cook time left down to 0.
public class InfernalFurnaceBlockEntity extends BlockEntity implements Container, DeviceBlock.Ticking {
    public static final class Process {
        private int cookTime;
        public int cookTime() { return cookTime; }
        public void save(CompoundTag tag) { tag.m_128405_("CookTime", cookTime); }
        public void load(CompoundTag tag) { cookTime = tag.m_128451_("CookTime"); }
    }

    private final boolean core;
    private final Process process = new Process();
    private final ItemStack[] items = { ItemStack.f_41583_, ItemStack.f_41583_ };

    public InfernalFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, boolean core) { super(type, pos, state); this.core = core; }
    public boolean core() { return core; }
    public Process process() { return process; }
    public void changed() { m_6596_(); }
    public int getContainerSize() { return 2; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public void serverTick() {
        Optional<SmeltingRecipe> recipe = core ? f_58857_.m_7465_().m_44015_(RecipeType.f_44108_, this, f_58857_) : Optional.empty();
        ItemStack out = recipe.map(r -> r.m_8043_(f_58857_.m_9598_())).orElse(ItemStack.f_41583_), done = items[1];
        if (out.m_41619_() || !done.m_41619_() && !(ItemStack.m_150942_(out, done) && done.m_41613_() + out.m_41613_() <= done.m_41741_())) process.cookTime = 0;
        else if (process.cookTime == 0) process.cookTime = recipe.get().m_43753_();
        else if (--process.cookTime == 0) {
            if (done.m_41619_()) items[1] = out.m_41777_(); else done.grow(out.m_41613_());
            items[0].m_41774_(1);
        }
    }
    @Override public void m_142466_(CompoundTag tag) { process.load(tag); }
    @Override protected void m_183515_(CompoundTag tag) { process.save(tag); }
}
