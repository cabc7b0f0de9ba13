/*
 * Saves the keybinds through ProfileManager each time a key binds screen is closed.
 */
package lol.sven.justkeybinds.mixin;

import lol.sven.justkeybinds.Constants;
import lol.sven.justkeybinds.ProfileManager;

import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(OptionsSubScreen.class)
public abstract class MixinOptionsSubScreen {
    @Inject(method = "removed", at = @At("TAIL"))
    private void justkeybinds$onRemoved(CallbackInfo ci) {
        // The mixin is applied to every OptionsSubScreen, so this check limits the save to
        // KeyBindsScreen and leaves other option screens alone.
        if ((Object) this instanceof KeyBindsScreen) {
            Constants.LOG.info("Saving keybinds on screen close");
            ProfileManager.saveKeybinds();
        }
    }
}
