// Stand-in for tc4revival's infernal furnace bonus recipe: the real one cannot be had here.
package tc4revival.content;

import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.registries.ForgeRegistries;

// Bonus items when the infernal furnace smelts an item of the tag: baseCount sure ones, priority by legacyOrder.
public class InfernalBonusRecipe implements Recipe<Container> {
    private final ResourceLocation id, result;
    public final ResourceLocation tag;
    public final int baseCount, legacyOrder;

    public InfernalBonusRecipe(ResourceLocation id, ResourceLocation tag, ResourceLocation result, int baseCount, int legacyOrder) {
        this.id = id; this.tag = tag; this.result = result; this.baseCount = baseCount; this.legacyOrder = legacyOrder;
    }
    @Override public ResourceLocation getId() { return id; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return new ItemStack(ForgeRegistries.ITEMS.getValue(result)); }

    public static class Serializer {
        public InfernalBonusRecipe fromJson(ResourceLocation id, JsonObject json) {
            return new InfernalBonusRecipe(id, ResourceLocation.tryParse(json.getAsJsonObject("ingredient").get("tag").getAsString()),
                    ResourceLocation.tryParse(json.getAsJsonObject("result").get("item").getAsString()),
                    json.get("base_count").getAsInt(), json.get("legacy_order").getAsInt());
        }
    }
}
