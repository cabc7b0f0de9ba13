/*
 * Tests for profile management through ProfileManager and the two profile screens: creating,
 * selecting and deleting profiles, and the files each action writes under profiles and
 * selected-profile.txt. The config is wiped and the game started once for the class, so all tests
 * share one manager state and every profile created stays for later tests. Before each test a
 * fresh ProfileManagerScreen is shown; tests that add profiles directly reopen it so the new
 * buttons appear.
 */
package lol.sven.justkeybinds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import lol.sven.justkeybinds.platform.Services;
import lol.sven.justkeybinds.profile.KeybindProfile;
import lol.sven.justkeybinds.screen.ApplyProfilePromptScreen;
import lol.sven.justkeybinds.screen.ProfileManagerScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProfileManagerTest {
    /**
     * Each profile is a folder here, named from the trimmed created name and holding
     * metadata.json, keybinds.json and group_keybinds.json.
     */
    private static final Path PROFILES = TestGame.CONFIG.resolve("profiles");
    private static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        TestGame.delete(TestGame.CONFIG);
        gameDir = TestGame.start();
    }

    @BeforeEach
    void openProfileManager() {
        Minecraft.getInstance().setScreenAndShow(new ProfileManagerScreen(null));
    }

    private static String selection() throws Exception {
        return Files.readString(TestGame.CONFIG.resolve("selected-profile.txt"));
    }

    private static void setJump(String key) {
        Services.CONFIG_HELPER.setKeybind("key.jump", key, "minecraft.movement");
    }

    /** The widget right after the given one: a profile's Delete button. */
    private static AbstractWidget deleteButtonOf(String label) {
        List<AbstractWidget> widgets = Minecraft.getInstance().gui.screen().children();
        // Relies on each profile's button being added just before its Delete button; a label that
        // is not shown makes widget throw.
        return widgets.get(widgets.indexOf(TestGame.widget(label)) + 1);
    }

    @Test
    void createStoresTheLiveKeysAsANewListedProfile() throws Exception {
        setJump("key.keyboard.g");
        // " Work " is stored trimmed, as folder Work with name Work.
        TestGame.nameBox().setValue(" Work ");
        TestGame.click("Create");

        Path profile = PROFILES.resolve("Work");
        assertTrue(Files.readString(profile.resolve("metadata.json")).contains("\"name\": \"Work\""));
        assertTrue(Files.readString(profile.resolve("keybinds.json")).contains("\"key.jump\": \"key.keyboard.g\""));
        // A new profile's group file already holds the predefined pov_zoom group.
        assertTrue(Files.readString(profile.resolve("group_keybinds.json")).contains("pov_zoom"));
        // widget throws when no button has this label, so this checks that Create rebuilt the list
        // with Work.
        TestGame.widget("Work");
    }

    @Test
    void createTakesOnlyNewNonBlankNames() {
        EditBox box = TestGame.nameBox();
        assertFalse(TestGame.widget("Create").active);
        box.setValue("   ");
        assertFalse(TestGame.widget("Create").active);
        // Forty characters are cut to the box's 32, and that non-blank new name turns Create on.
        box.setValue("x".repeat(40));
        assertEquals(32, box.getValue().length());
        assertTrue(TestGame.widget("Create").active);

        // The prompt's name box follows the same blank-name rule for Save as new profile.
        Minecraft.getInstance().setScreenAndShow(new ApplyProfilePromptScreen(null));
        TestGame.nameBox().setValue("  ");
        assertFalse(TestGame.widget("Save as new profile").active);
        TestGame.nameBox().setValue("mine");
        assertTrue(TestGame.widget("Save as new profile").active);

        // Called directly, a blank name throws IllegalArgumentException and the name of the
        // existing default profile throws IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> ProfileManager.createProfileFromCurrentKeybinds(" "));
        assertThrows(IllegalStateException.class, () -> ProfileManager.createProfileFromCurrentKeybinds("default"));
    }

    @Test
    void selectAppliesTheProfileAndMarksItCurrent() throws Exception {
        setJump("key.keyboard.j");
        ProfileManager.createProfileFromCurrentKeybinds("Jumper");
        setJump("key.keyboard.k");
        // Reopened so the list has a Jumper button; clicking it applies j over the live k.
        openProfileManager();
        TestGame.click("Jumper");

        assertTrue(Files.readString(gameDir.resolve("options.txt")).contains("key_key.jump:key.keyboard.j"));
        assertEquals("Jumper", selection());
        TestGame.widget("Jumper (current)");
    }

    @Test
    void deleteRemovesAnotherProfileAndKeepsTheCurrentOne() throws Exception {
        KeybindProfile alpha = ProfileManager.createProfileFromCurrentKeybinds("alpha");
        ProfileManager.createProfileFromCurrentKeybinds("beta");
        ProfileManager.selectProfile(ProfileManager.createProfileFromCurrentKeybinds("gamma"));

        // Deleting a profile other than the current one succeeds, removes its folder and leaves
        // the selection on gamma.
        assertTrue(ProfileManager.deleteProfile(alpha));
        assertFalse(Files.exists(alpha.getPath()));
        assertEquals("gamma", selection());

        openProfileManager();
        assertFalse(deleteButtonOf("gamma (current)").active);
        ((Button) deleteButtonOf("beta")).onPress();
        assertFalse(Files.exists(PROFILES.resolve("beta")));
        TestGame.widget("gamma (current)");
        // A new KeybindProfile for gamma's path still counts as current, so deletion returns
        // false.
        assertFalse(ProfileManager.deleteProfile(new KeybindProfile(PROFILES.resolve("gamma"))));
    }

    @Test
    void deletingTheLastProfileMakesADefault() throws Exception {
        KeybindProfile removedByHand = ProfileManager.createProfileFromCurrentKeybinds("removed");
        ProfileManager.selectProfile(removedByHand);
        // The selected profile's folder is removed outside the manager, then every profile
        // reloadProfiles lists is deleted; afterwards only a fresh default profile remains, and it
        // is selected.
        TestGame.delete(removedByHand.getPath());
        for (KeybindProfile profile : ProfileManager.reloadProfiles()) {
            ProfileManager.deleteProfile(profile);
        }

        assertEquals(List.of(PROFILES.resolve("default")),
            ProfileManager.reloadProfiles().stream().map(KeybindProfile::getPath).toList());
        assertEquals("Default", ProfileManager.getCurrentProfileName());
        assertEquals("default", selection());
    }
}
