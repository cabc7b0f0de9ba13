/*
 * Declares the contract for listing, looking up, rebinding and resetting key bindings addressed by
 * id plus category, and the immutable record carrying one binding's raw and display forms. Note
 * that setKeybind takes the key before the category.
 */
package lol.sven.justkeybinds.platform.services;

import java.util.List;

public interface IKeybindHelper {
    List<KeybindInfo> getKeybinds();

    KeybindInfo getKeybind(String id, String category);

    void setKeybind(String id, String key, String category);

    void resetKeybind(String id, String category);

    public static record KeybindInfo(String name, String category, String key, String defaultKey, String displayName,
                                     String displayKey, boolean unbound, boolean isDefault) {
        @Override
        public String toString() {
            // Prints all eight components one per line inside braces; string components are quoted
            // and the two flags are not.
            return "KeybindInfo {\n" +
                    "  name='" + name + '\'' + ",\n" +
                    "  displayName='" + displayName + '\'' + ",\n" +
                    "  category='" + category + '\'' + ",\n" +
                    "  key='" + key + '\'' + ",\n" +
                    "  displayKey='" + displayKey + '\'' + ",\n" +
                    "  defaultKey='" + defaultKey + '\'' + ",\n" +
                    "  unbound=" + unbound + ",\n" +
                    "  isDefault=" + isDefault + "\n" +
                    '}';
        }
    }
}
