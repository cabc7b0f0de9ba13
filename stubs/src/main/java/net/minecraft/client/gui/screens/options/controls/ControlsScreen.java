// Plain stand-in of the game's controls screen.
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

public class ControlsScreen extends OptionsSubScreen {
    public ControlsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.literal("Controls"));
    }

    @Override
    protected void addOptions() {
        list.addSmall(Button.builder(Component.literal("Key Binds..."),
            b -> minecraft.setScreenAndShow(new KeyBindsScreen(this, options))).build(), null);
    }
}
