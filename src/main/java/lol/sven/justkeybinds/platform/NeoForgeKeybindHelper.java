/*
 * Reads and changes the client's key mappings for the platform-independent keybind helper
 * interface. A keybind is identified by its name plus its category id with every colon turned into
 * a dot. The lookup, set and reset methods all match on that pair and act on the first mapping
 * that fits. Set and reset change the live mapping table and write the options file at once.
 */
package lol.sven.justkeybinds.platform;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import lol.sven.justkeybinds.platform.services.IKeybindHelper;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class NeoForgeKeybindHelper implements IKeybindHelper {
    /**
     * Builds one KeybindInfo per registered key mapping, in the order the client's options hold
     * them.
     */
    @Override
    public List<KeybindInfo> getKeybinds() {
        List<KeybindInfo> keybinds = new ArrayList<>();
        for (KeyMapping keybind : Minecraft.getInstance().options.keyMappings) {
            // A category id such as minecraft:movement becomes minecraft.movement; the other
            // fields hold the saved key string, the default key name, the translated action name,
            // the translated key label, and the unbound and default flags.
            keybinds.add(new KeybindInfo(
                    keybind.getName(),
                    keybind.getCategory().id().toString().replaceAll(":", "."),
                    keybind.saveString(),
                    keybind.getDefaultKey().getName(),
                    Component.translatable(keybind.getName()).getString(),
                    keybind.getTranslatedKeyMessage().getString(),
                    keybind.isUnbound(),
                    keybind.isDefault()
            ));
        }
        return keybinds;
    }

    @Override
    public KeybindInfo getKeybind(String name, String category) {
        for (KeyMapping keybind : Minecraft.getInstance().options.keyMappings) {
            if (keybind.getName().equals(name) && keybind.getCategory().id().toString().replaceAll(":", ".").equals(category)) {
                return new KeybindInfo(
                        keybind.getName(),
                        keybind.getCategory().id().toString().replaceAll(":", "."),
                        keybind.saveString(),
                        keybind.getDefaultKey().getName(),
                        Component.translatable(keybind.getName()).getString(),
                        keybind.getTranslatedKeyMessage().getString(),
                        keybind.isUnbound(),
                        keybind.isDefault()
                );
            }
        }
        // Null when no mapping has both the name and the dotted category.
        return null;
    }

    @Override
    public void setKeybind(String name, String key, String category) {
        // The key name, such as key.keyboard.c, is parsed once before the search; if no mapping
        // matches, nothing is changed or saved.
        InputConstants.Key inputKey = InputConstants.getKey(key);
        for (KeyMapping keybind : Minecraft.getInstance().options.keyMappings) {
            if (keybind.getName().equals(name) && keybind.getCategory().id().toString().replaceAll(":", ".").equals(category)) {
                keybind.setKey(inputKey);
                // Rebuilds the key-to-mapping lookup so the new key takes effect immediately.
                KeyMapping.resetMapping();
                Minecraft.getInstance().options.save(); // Save the keybinds to options.txt
                return;
            }
        }
    }

    @Override
    public void resetKeybind(String name, String category) {
        for (KeyMapping keybind : Minecraft.getInstance().options.keyMappings) {
            if (keybind.getName().equals(name) && keybind.getCategory().id().toString().replaceAll(":", ".").equals(category)) {
                keybind.setKey(keybind.getDefaultKey());
                // As in setKeybind, the key lookup is rebuilt so the default key takes effect now.
                KeyMapping.resetMapping();
                Minecraft.getInstance().options.save(); // Save the keybinds to options.txt
                return;
            }
        }
    }
}
