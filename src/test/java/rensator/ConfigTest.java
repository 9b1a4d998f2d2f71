package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A start after the config file was edited by hand: edited values are read, out-of-range ones fall back. */
class ConfigTest {
    @BeforeAll
    static void boot() throws IOException {
        Path gameDir = Files.createTempDirectory("rensator");
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/rensator-common.toml"),
                "treasureVillagers = true\n[energy]\ncondenser = 1234\nbiomeTransmuter = 0\n");
        System.setProperty("rensator.gameDir", gameDir.toString());
        host.Launcher.boot();
    }

    @Test
    void editedValuesAreWhatTechConfigReturns() {
        assertEquals(1234, TechConfig.CONDENSER.get());
        assertTrue(TechConfig.TREASURE_VILLAGERS.get());
        assertEquals(20_000, TechConfig.BIOME.get());
        assertEquals(500, TechConfig.BELLOWS.get());
    }
}
