/*
 * Test helpers around one JVM-wide game. start creates a new Minecraft, which replaces the static
 * instance, then builds an event bus, constructs the mod, posts the client-setup event and runs
 * its queued work, in that order. Config lives under XDG_CONFIG_HOME/JustKeybinds and is kept
 * across starts unless a test deletes it first. The widget helpers search the shown screen's
 * children by exact label or by type and throw NoSuchElementException when nothing matches.
 */
package lol.sven.justkeybinds;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/** Starts the stand-in game and the mod in this JVM, as the loader does, and drives its screens. */
final class TestGame {
    static final Path CONFIG = Path.of(System.getenv("XDG_CONFIG_HOME"), "JustKeybinds");

    private TestGame() {
    }

    /** Starts on a fresh game folder and on the config folder as it is. */
    static Path start() throws IOException {
        Path gameDir = Files.createTempDirectory("game");
        new Minecraft(gameDir);
        IEventBus bus = BusBuilder.builder().build();
        new JustKeybinds(bus);
        FMLClientSetupEvent setup = bus.post(new FMLClientSetupEvent());
        setup.runWork();
        return gameDir;
    }

    static void delete(Path path) throws IOException {
        if (Files.exists(path)) {
            try (Stream<Path> files = Files.walk(path)) {
                // Reverse order puts each file before its folder, so every folder is empty by the
                // time it is deleted.
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(file);
                }
            }
        }
    }

    static AbstractWidget widget(String label) {
        return Minecraft.getInstance().gui.screen().children().stream()
            .filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    /**
     * Goes through Button.onPress, which does nothing for an inactive button; a label on a widget
     * that is not a Button throws ClassCastException.
     */
    static void click(String label) {
        ((Button) widget(label)).onPress();
    }

    static EditBox nameBox() {
        // Takes the first EditBox in the screen's children, whichever that is.
        return (EditBox) Minecraft.getInstance().gui.screen().children().stream()
            .filter(w -> w instanceof EditBox).findFirst().orElseThrow();
    }
}
