// Stand-in for Minecraft's BlockPlaceContext: the real one cannot be had here.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext c) {
        super(c.m_43725_(), c.m_43723_(), c.getHand(), c.m_43722_(), c.getHitResult());
        // Replaceability here ignores the held item, unlike Minecraft's.
        pos = c.m_43725_().m_8055_(c.m_8083_()).m_247087_() ? c.m_8083_() : c.m_8083_().m_121945_(c.m_43719_());
    }
    @Override public BlockPos m_8083_() { return pos; }
    public boolean canPlace() { return m_43725_().m_8055_(pos).m_247087_(); }
}
