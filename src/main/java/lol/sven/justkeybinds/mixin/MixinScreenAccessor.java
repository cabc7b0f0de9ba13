/*
 * Exposes the private list field of OptionsSubScreen so MixinKeyBindsScreen can append its
 * profiles button to it.
 */
package lol.sven.justkeybinds.mixin;

import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(OptionsSubScreen.class)
public interface MixinScreenAccessor {
    @Accessor("list")
    OptionsList justkeybinds$getList();
}
