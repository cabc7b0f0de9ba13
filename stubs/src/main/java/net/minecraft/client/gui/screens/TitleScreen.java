// Plain stand-in of the game's title screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.literal("Title"));
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Singleplayer"),
            b -> minecraft.setScreenAndShow(new SelectWorldScreen(this))).build());
        addRenderableWidget(Button.builder(Component.literal("Multiplayer"),
            b -> minecraft.setScreenAndShow(new JoinMultiplayerScreen(this))).build());
        addRenderableWidget(Button.builder(Component.literal("Options..."),
            b -> minecraft.setScreenAndShow(new OptionsScreen(this, minecraft.options))).build());
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}
