// Stand-in for FML's IConfigSpec: the real one cannot be had here.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /**
     * Forge's IConfigSpec has no load method.
     */
    void load(Path file);
}
