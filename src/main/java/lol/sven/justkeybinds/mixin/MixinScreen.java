/*
 * After a screen finishes initializing, checks whether the stored profile differs from the live
 * keybinds and, if it does, replaces the screen with a prompt to apply the profile.
 */
package lol.sven.justkeybinds.mixin;

import lol.sven.justkeybinds.Constants;
import lol.sven.justkeybinds.ProfileManager;
import lol.sven.justkeybinds.screen.ApplyProfilePromptScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public class MixinScreen {
    /**
     * The init* pattern matches every init overload declared on Screen, so the check runs at the
     * return of whichever one is called.
     */
    @Inject(method = "init*", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        Screen screen = (Screen) (Object) this;
        // Only the title, options, multiplayer, world creation and world selection screens can
        // trigger the prompt; all other screens return without checking.
        if (screen instanceof TitleScreen || screen instanceof OptionsScreen || screen instanceof JoinMultiplayerScreen || screen instanceof CreateWorldScreen || screen instanceof SelectWorldScreen) {
            if (ProfileManager.hasDifferencesWithCurrent()) {
                Constants.LOG.info("Differences found with current profile");
                // The screen reported by the client's gui is handed to the prompt as its parent.
                Minecraft.getInstance().setScreenAndShow(new ApplyProfilePromptScreen(Minecraft.getInstance().gui.screen()));
            }
        }
    }
}
