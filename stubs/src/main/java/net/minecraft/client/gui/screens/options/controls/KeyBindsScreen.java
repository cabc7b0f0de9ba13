// Plain stand-in of the game's key binds screen: it draws each mapping as "<name> = <key>".
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

public class KeyBindsScreen extends OptionsSubScreen {
    public KeyBindsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.literal("Key Binds"));
    }

    @Override
    protected void addOptions() {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (KeyMapping mapping : options.keyMappings) {
            graphics.centeredText(font, Component.literal(mapping.getName() + " = " + mapping.saveString()), 0, 0, 0);
        }
    }
}
