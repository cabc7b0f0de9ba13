/*
 * Adds a button to the controls screen's options list that opens the keybind profile manager,
 * passing the controls screen along as the screen to return to.
 */
package lol.sven.justkeybinds.mixin;

import lol.sven.justkeybinds.screen.ProfileManagerScreen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.ControlsScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ControlsScreen.class)
public abstract class MixinKeyBindsScreen extends Screen {
    protected MixinKeyBindsScreen(Component title) {
        super(title);
    }

    /**
     * Runs at the end of addOptions, after the screen's own rows exist, so the profiles button is
     * added below them.
     */
    @Inject(method = "addOptions", at = @At("TAIL"))
    private void init(CallbackInfo ci) {
        OptionsList list = ((MixinScreenAccessor) this).justkeybinds$getList();
        list.addSmall(Button.builder(Component.translatable("justkeybinds.keybinds.profiles"), btn -> {
            // The null check keeps the click handler from opening anything when the screen holds
            // no client reference.
            if (this.minecraft != null) {
                this.minecraft.setScreenAndShow(new ProfileManagerScreen(this));
            }
        }).build(), null);
    }
}
