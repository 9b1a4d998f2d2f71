// Stand-in for tc4revival's alchemical furnace: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemStackAspects;

// Slots: 0 input, 1 fuel. Burning turns the input into vis, twice as fast with a speed boost.
public class AlchemyFurnaceBlockEntity extends BlockEntity implements Container, DeviceBlock.Ticking {
    public final ItemStack[] items = { ItemStack.f_41583_, ItemStack.f_41583_ };
    private int vis, burnTime, cook;
    private boolean speedBoost;
    // Index 1 is the burn time left.
    public final ContainerData data = index -> index == 1 ? burnTime : 0;

    public AlchemyFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public int getContainerSize() { return 2; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public void serverTick() {
        AspectAmounts yield = inputAspects(items[0]);
        boolean room = !yield.isEmpty() && vis + yield.total() <= capacity();
        int fuel = AbstractFurnaceBlockEntity.getFuel().getOrDefault(items[1].m_41720_(), 0);
        if (burnTime == 0 && room && fuel > 0) { burnTime = fuel; items[1].m_41774_(1); }
        if (burnTime > 0) {
            burnTime--;
            if (room && (cook += speedBoost ? 2 : 1) >= 40) { cook = 0; vis += yield.total(); items[0].m_41774_(1); }
        } else speedBoost = false;
    }
    public static AspectAmounts inputAspects(ItemStack stack) { return ItemStackAspects.resolve(stack).orElseGet(AspectAmounts::new); }
    public int vis() { return vis; }
    public int capacity() { return 100; }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        vis = tag.m_128451_("Vis");
        burnTime = tag.m_128451_("BurnTime");
        speedBoost = tag.m_128471_("speedBoost");
    }
    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Vis", vis);
        tag.m_128405_("BurnTime", burnTime);
        tag.m_128379_("speedBoost", speedBoost);
    }
}
