/*
 * Checks the key-binding service on a fresh game folder: listing, lookup by name and category,
 * binding a mapping and resetting it to its default. Each change shows up in options.txt at once.
 */
package lol.sven.justkeybinds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import lol.sven.justkeybinds.platform.Services;
import lol.sven.justkeybinds.platform.services.IKeybindHelper;
import lol.sven.justkeybinds.platform.services.IKeybindHelper.KeybindInfo;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class KeybindHelperTest {
    @Test
    void listsFindsSetsAndResetsKeyMappings() throws Exception {
        Path gameDir = Files.createTempDirectory("game");
        new Minecraft(gameDir);
        IKeybindHelper helper = Services.CONFIG_HELPER;

        KeybindInfo jump = new KeybindInfo("key.jump", "minecraft.movement", "key.keyboard.space",
            "key.keyboard.space", "key.jump", "key.keyboard.space", false, true);
        assertTrue(helper.getKeybinds().contains(jump));
        assertEquals(jump, helper.getKeybind("key.jump", "minecraft.movement"));
        // A known name under another category gives null, so a lookup needs both.
        assertNull(helper.getKeybind("key.jump", "minecraft.inventory"));

        // key.keyboard.unknown is the unbound key, which unbound() reports.
        helper.setKeybind("key.jump", "key.keyboard.unknown", "minecraft.movement");
        assertTrue(helper.getKeybind("key.jump", "minecraft.movement").unbound());
        assertTrue(Files.readString(gameDir.resolve("options.txt")).contains("key_key.jump:key.keyboard.unknown"));

        helper.resetKeybind("key.jump", "minecraft.movement");
        // Reset yields a KeybindInfo equal to the one before the change, so nothing of the
        // rebinding remains.
        assertEquals(jump, helper.getKeybind("key.jump", "minecraft.movement"));
        assertTrue(Files.readString(gameDir.resolve("options.txt")).contains("key_key.jump:key.keyboard.space"));
    }
}
