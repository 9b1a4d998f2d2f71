// Stand-in for tc4revival's aura node block entity: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class AuraNodeBlockEntity extends BlockEntity {
    public AspectAmounts base = new AspectAmounts(), charge = new AspectAmounts();
    public AuraNodeType type = AuraNodeType.NORMAL;
    public AuraNodeModifier modifier;

    public AuraNodeBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.AURA_NODE_ENTITY.get(), pos, state); }

    public AuraNodeType permanentType() { return type; }
    public AuraNodeModifier permanentModifier() { return modifier; }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        base = AspectNbt.read(tag.m_128469_("base"), TCAspects.catalog()).amounts();
        charge = AspectNbt.read(tag.m_128469_("charge"), TCAspects.catalog()).amounts();
        type = tag.m_128441_("type") ? AuraNodeType.valueOf(tag.m_128461_("type")) : AuraNodeType.NORMAL;
        modifier = tag.m_128461_("modifier").isEmpty() ? null : AuraNodeModifier.valueOf(tag.m_128461_("modifier"));
    }
    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        CompoundTag b = new CompoundTag(), c = new CompoundTag();
        AspectNbt.write(b, base);
        AspectNbt.write(c, charge);
        tag.m_128365_("base", b);
        tag.m_128365_("charge", c);
        tag.m_128359_("type", type.name());
        tag.m_128359_("modifier", modifier == null ? "" : modifier.name());
    }
}
