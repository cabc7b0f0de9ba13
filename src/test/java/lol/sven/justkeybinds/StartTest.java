/*
 * Checks the first start on an empty config: a profile folder default, named Default, is created
 * from the game's keys, written to selected-profile.txt and applied to the options.
 */
package lol.sven.justkeybinds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void firstStartMakesSelectsAndAppliesDefault() throws Exception {
        TestGame.delete(TestGame.CONFIG);
        // start returns a new, empty game folder, so whatever options.txt holds there was written
        // during start.
        Path gameDir = TestGame.start();

        Path profile = TestGame.CONFIG.resolve("profiles/default");
        assertEquals("default", Files.readString(TestGame.CONFIG.resolve("selected-profile.txt")));
        assertEquals("Default", ProfileManager.getCurrentProfileName());
        assertTrue(Files.readString(profile.resolve("metadata.json")).contains("\"Default\""));
        assertTrue(Files.readString(profile.resolve("keybinds.json")).contains("\"key.jump\": \"key.keyboard.space\""));
        // Applied: the zoom group keeps its key on the first member and unbinds the other.
        String options = Files.readString(gameDir.resolve("options.txt"));
        assertTrue(options.contains("key_key.ok_zoomer.zoom:key.keyboard.c"));
        assertTrue(options.contains("key_key.wi_zoom.zoom:key.keyboard.unknown"));
    }
}
