// Stand-in for Minecraft's MenuType: the real one cannot be had here.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final MenuSupplier<T> factory;

    public MenuType(MenuSupplier<T> factory) { this.factory = factory; }
    public T create(int id, Inventory inventory) { return factory.create(id, inventory); }
    public T create(int id, Inventory inventory, FriendlyByteBuf extra) { return factory instanceof IContainerFactory<T> f ? f.create(id, inventory, extra) : create(id, inventory); }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);
    }
}
