// Stand-in for tc4revival's essentia phial: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class EssentiaPhialItem extends Item implements StoredAspectItem {
    public EssentiaPhialItem() { super(new Item.Properties()); }
}
