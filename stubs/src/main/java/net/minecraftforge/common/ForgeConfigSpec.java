// Stand-in for Forge's ForgeConfigSpec: the real one cannot be had here.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    // Written with defaults when absent; invalid or out-of-range values are reset to their default.
    public void load(Path file) {
        try {
            // Forge's ForgeConfigSpec has no load(Path) and fills values through its own config
            // loading; in this stub only this call fills them, and get() throws until it runs.
            Files.createDirectories(file.toAbsolutePath().getParent());
            boolean exists = Files.exists(file), dirty = !exists;
            try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build()) {
                if (exists) config.load();
                for (ConfigValue<?> v : values) {
                    if (v.read(config.get(v.path)) == null) { config.set(v.path, v.def); dirty = true; }
                    if (v.comment != null) config.setComment(v.path, v.comment);
                    v.load(config.get(v.path));
                }
                if (dirty) config.save();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * A dotted name stays one key in this stub, while Forge splits it on dots into nested
         * sections.
         */
        public Builder push(String name) { section.add(name); return this; }
        public Builder pop() { section.remove(section.size() - 1); return this; }
        public Builder comment(String text) { comment = text; return this; }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(path(name), def, o -> o instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null));
        }

        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(path(name), def)); }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }

        private List<String> path(String name) { List<String> p = new ArrayList<>(section); p.add(name); return p; }

        private <V extends ConfigValue<?>> V add(V value) { value.comment = comment; comment = null; values.add(value); return value; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T def;
        private final Function<Object, T> read;
        String comment;
        private T value;

        ConfigValue(List<String> path, T def, Function<Object, T> read) { this.path = path; this.def = def; this.read = read; }

        T read(Object raw) { return read.apply(raw); }
        void load(Object raw) { value = read(raw); }

        public T get() {
            if (value == null) throw new IllegalStateException("Config value " + String.join(".", path) + " read before its config was loaded");
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, Function<Object, Integer> read) { super(path, def, read); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) { super(path, def, o -> o instanceof Boolean b ? b : null); }
    }
}
