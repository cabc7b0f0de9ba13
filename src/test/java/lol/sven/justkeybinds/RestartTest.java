/*
 * Checks start-up when selected-profile.txt names a profile with no folder: the only folder,
 * handmade, which holds no metadata, becomes current under its folder name, and the selection file
 * is rewritten to it.
 */
package lol.sven.justkeybinds;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import lol.sven.justkeybinds.screen.ProfileManagerScreen;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class RestartTest {
    @Test
    void savedSelectionOfNoProfileFallsBackToTheFirstListedUnderItsFolderName() throws Exception {
        TestGame.delete(TestGame.CONFIG);
        Files.createDirectories(TestGame.CONFIG.resolve("profiles/handmade"));
        Files.writeString(TestGame.CONFIG.resolve("selected-profile.txt"), "gone");
        TestGame.start();

        assertEquals("handmade", Files.readString(TestGame.CONFIG.resolve("selected-profile.txt")));
        Minecraft.getInstance().setScreenAndShow(new ProfileManagerScreen(null));
        TestGame.widget("handmade (current)");
    }
}
