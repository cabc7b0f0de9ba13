// Plain stand-in of the game's input keys: a key is known by its name, such as "key.keyboard.j".
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final Key UNKNOWN = getKey("key.keyboard.unknown");

    public static Key getKey(String name) {
        if (!name.startsWith("key.keyboard.") && !name.startsWith("key.mouse.")) {
            throw new IllegalArgumentException("Unknown key name: " + name);
        }
        return new Key(name);
    }

    public record Key(String name) {
        public String getName() {
            return name;
        }
    }
}
