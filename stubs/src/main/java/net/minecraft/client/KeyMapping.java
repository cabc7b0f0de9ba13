// Plain stand-in of the game's key mapping: a named action with a default and a current key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();

    private final String name;
    private final InputConstants.Key defaultKey;
    private final Category category;
    private InputConstants.Key key;

    /**
     * Takes the default key by name, such as key.keyboard.space, where the game's constructor
     * takes a key code.
     */
    public KeyMapping(String name, String defaultKey, Category category) {
        this.name = name;
        this.defaultKey = InputConstants.getKey(defaultKey);
        this.category = category;
        this.key = this.defaultKey;
    }

    /** Rebuilds the lookup from a pressed key to its mapping. */
    public static void resetMapping() {
        MAP.clear();
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
            MAP.putIfAbsent(mapping.key, mapping);
        }
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }

    public String saveString() {
        return key.getName();
    }

    public Component getTranslatedKeyMessage() {
        return Component.translatable(key.getName());
    }

    public boolean isUnbound() {
        return key.equals(InputConstants.UNKNOWN);
    }

    public boolean isDefault() {
        return key.equals(defaultKey);
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public record Category(Identifier id) {
    }
}
