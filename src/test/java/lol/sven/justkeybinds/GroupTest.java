/*
 * Tests for key groups, using the two zoom mappings that the predefined pov_zoom group joins. A
 * profile stores one key for the whole group; applying it gives that key to one member and unbinds
 * the other, and drift checks treat the group as one. start wipes the config and starts the game
 * once for the class, so profiles made by one test remain for the next.
 */
package lol.sven.justkeybinds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import lol.sven.justkeybinds.platform.Services;
import lol.sven.justkeybinds.profile.KeybindProfile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GroupTest {
    private static final String OK_ZOOMER = "key.ok_zoomer.zoom";
    private static final String WI_ZOOM = "key.wi_zoom.zoom";

    @BeforeAll
    static void start() throws Exception {
        TestGame.delete(TestGame.CONFIG);
        TestGame.start();
    }

    private static void set(String name, String key) {
        // The category is built from the name's second part, so key.ok_zoomer.zoom is set under
        // ok_zoomer.zoom.
        Services.CONFIG_HELPER.setKeybind(name, "key.keyboard." + key, name.split("\\.")[1] + ".zoom");
    }

    private static String key(String name) {
        return Services.CONFIG_HELPER.getKeybind(name, name.split("\\.")[1] + ".zoom").key();
    }

    @Test
    void groupMembersShareOneStoredKey() {
        set(OK_ZOOMER, "unknown");
        set(WI_ZOOM, "z");
        KeybindProfile profile = ProfileManager.createProfileFromCurrentKeybinds("zoom");
        // Only wi_zoom is bound, so its z becomes the group's stored key.
        assertEquals("key.keyboard.z", profile.getGroupKeybinds().get("pov_zoom").keybind);

        ProfileManager.selectProfile(profile);
        assertEquals("key.keyboard.z", key(OK_ZOOMER));
        assertEquals("key.keyboard.unknown", key(WI_ZOOM));
        set(OK_ZOOMER, "unknown");
        set(WI_ZOOM, "z");
        // These are the same keys the profile just applied, so there is no drift; rebinding
        // ok_zoomer to x below is drift.
        assertFalse(ProfileManager.hasDifferencesWithCurrent());
        set(OK_ZOOMER, "x");
        assertTrue(ProfileManager.hasDifferencesWithCurrent());

        // The save reads x from ok_zoomer; after wi_zoom is rebound to j while ok_zoomer keeps x,
        // the next save stores j.
        ProfileManager.saveKeybinds();
        assertEquals("key.keyboard.x", profile.getGroupKeybinds().get("pov_zoom").keybind);
        set(WI_ZOOM, "j");
        ProfileManager.saveKeybinds();
        assertEquals("key.keyboard.j", profile.getGroupKeybinds().get("pov_zoom").keybind);
    }

    @Test
    void aGroupInTheProfileFileOverridesThePredefinedOne() throws Exception {
        KeybindProfile created = ProfileManager.createProfileFromCurrentKeybinds("custom");
        // The group file is replaced with a pov_zoom that lists only wi_zoom under "*" and stores
        // v. Reloading the profile from its path applies v to wi_zoom and leaves ok_zoomer, now
        // outside the group, on its live o.
        Files.writeString(created.getPath().resolve("group_keybinds.json"),
            "{\"pov_zoom\": {\"name\": \"Zoom\", \"keybinds\": {\"*\": [\"" + WI_ZOOM + "\"]}, \"keybind\": \"key.keyboard.v\"}}");
        set(OK_ZOOMER, "o");

        ProfileManager.selectProfile(new KeybindProfile(created.getPath()));
        assertEquals("key.keyboard.v", key(WI_ZOOM));
        assertEquals("key.keyboard.o", key(OK_ZOOMER));
    }

    @Test
    void driftIgnoresStoredKeysOfMappingsTheGameLacks() {
        KeybindProfile profile = ProfileManager.createProfileFromCurrentKeybinds("extra");
        ProfileManager.selectProfile(profile);
        // Keys stored for a mapping name and a category the game lacks; hasDifferencesWithCurrent
        // must skip them.
        profile.setKeybind("minecraft.movement", "key.fly", "key.keyboard.f");
        profile.setKeybind("othermod.keys", "key.othermod.dash", "key.keyboard.r");
        assertFalse(ProfileManager.hasDifferencesWithCurrent());
    }
}
