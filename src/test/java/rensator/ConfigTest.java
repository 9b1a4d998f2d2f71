/*
 * Starts with a config holding a top-level line and an [energy] section, then reads the values
 * back through TechConfig.
 */
package rensator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A start after the config file was edited by hand: edited values are read, the others keep their defaults. */
class ConfigTest extends GameTest {
    @BeforeAll
    static void boot() throws IOException {
        launch("treasureVillagers = true", "[energy]", "condenser = 1234");
    }

    @Test
    void editedValuesAreWhatTechConfigReturns() {
        assertEquals(1234, TechConfig.CONDENSER.get());
        assertTrue(TechConfig.TREASURE_VILLAGERS.get());
        // BELLOWS was not written, so it reads its default of 500.
        assertEquals(500, TechConfig.BELLOWS.get());
    }
}
