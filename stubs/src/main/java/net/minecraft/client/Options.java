// Plain stand-in of the game's options: the key mappings, kept in <gameDir>/options.txt as
// "key_<name>:<key>" lines. Two zoom mods' keys stand for installed mods.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class Options {
    private static final KeyMapping.Category MOVEMENT = category("minecraft", "movement");
    private static final KeyMapping.Category INVENTORY = category("minecraft", "inventory");
    private static final KeyMapping.Category MULTIPLAYER = category("minecraft", "multiplayer");

    public final KeyMapping[] keyMappings = {
        new KeyMapping("key.forward", "key.keyboard.w", MOVEMENT),
        new KeyMapping("key.left", "key.keyboard.a", MOVEMENT),
        new KeyMapping("key.back", "key.keyboard.s", MOVEMENT),
        new KeyMapping("key.right", "key.keyboard.d", MOVEMENT),
        new KeyMapping("key.jump", "key.keyboard.space", MOVEMENT),
        new KeyMapping("key.sneak", "key.keyboard.left.shift", MOVEMENT),
        new KeyMapping("key.inventory", "key.keyboard.e", INVENTORY),
        new KeyMapping("key.chat", "key.keyboard.t", MULTIPLAYER),
        new KeyMapping("key.ok_zoomer.zoom", "key.keyboard.c", category("ok_zoomer", "zoom")),
        new KeyMapping("key.wi_zoom.zoom", "key.keyboard.c", category("wi_zoom", "zoom")),
    };
    private final Path file;

    public Options(Path gameDir) {
        this.file = gameDir.resolve("options.txt");
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file)) {
                    int colon = line.indexOf(':');
                    for (KeyMapping mapping : keyMappings) {
                        if (colon > 0 && line.substring(0, colon).equals("key_" + mapping.getName())) {
                            mapping.setKey(InputConstants.getKey(line.substring(colon + 1)));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static KeyMapping.Category category(String namespace, String path) {
        return new KeyMapping.Category(Identifier.fromNamespaceAndPath(namespace, path));
    }

    /**
     * Writes only the key_ lines and replaces the whole file, whereas the game's options.txt also
     * keeps its other settings.
     */
    public void save() {
        List<String> lines = new ArrayList<>();
        for (KeyMapping mapping : keyMappings) {
            lines.add("key_" + mapping.getName() + ":" + mapping.saveString());
        }
        try {
            Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
