/*
 * Mutable group holder: keybinds maps a category, or "*" for any category, to member binding ids,
 * and keybind is the single key the whole group shares.
 */
package lol.sven.justkeybinds.profile;

import java.util.List;
import java.util.Map;

public class KeybindGroupKeybinds {
    public String name;
    public Map<String, List<String>> keybinds;
    public String keybind;

    public KeybindGroupKeybinds(String name, Map<String, List<String>> keybinds, String keybind) {
        this.name = name;
        this.keybinds = keybinds;
        this.keybind = keybind;
    }
}
