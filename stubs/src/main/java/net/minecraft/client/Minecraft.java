// Plain stand-in of the game client: its options and the screen it shows.
package net.minecraft.client;

import java.nio.file.Path;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

public class Minecraft {
    private static Minecraft instance;

    public final Options options;
    public final Gui gui = new Gui();
    public final Font font = new Font();

    public Minecraft(Path gameDir) {
        instance = this;
        this.options = new Options(gameDir);
        KeyMapping.resetMapping();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Shows a screen; with no world open, null shows the title screen. */
    public void setScreenAndShow(Screen screen) {
        if (screen == null) {
            screen = new TitleScreen();
        }
        if (gui.screen() != null) {
            gui.screen().removed();
        }
        gui.setScreen(screen);
        // A fixed size here; the game uses the scaled window size.
        screen.init(427, 240);
    }
}
