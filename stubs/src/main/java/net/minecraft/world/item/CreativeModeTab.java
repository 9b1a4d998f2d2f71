// Stand-in for Minecraft's CreativeModeTab: the real one cannot be had here.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) { generator = b.generator; }
    public static Builder builder() { return new Builder(); }
    public List<ItemStack> contents() {
        List<ItemStack> out = new ArrayList<>();
        // Duplicate stacks and counts other than 1 pass here, while Minecraft throws on both.
        generator.accept(new ItemDisplayParameters(false), out::add);
        return out;
    }

    public static class Builder {
        private DisplayItemsGenerator generator = (params, out) -> {};

        /**
         * The title is dropped, unlike Minecraft.
         */
        public Builder m_257941_(Component title) { return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output output);
    }

    public record ItemDisplayParameters(boolean hasPermissions) {}

    public interface Output {
        void m_246342_(ItemStack stack);
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
}
