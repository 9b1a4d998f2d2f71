// Stand-in for tc4revival's jar label: the real one cannot be had here.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class JarLabelItem extends Item implements StoredAspectItem {
    public JarLabelItem() { super(new Item.Properties()); }
}
