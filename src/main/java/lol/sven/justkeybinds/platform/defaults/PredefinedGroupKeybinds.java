/*
 * Builds the built-in keybind groups, each tying the same action from several mods together. Every
 * call creates a new HashMap keyed by group id. Each value holds a display name, a map from
 * category string to the keybind names in that category, and a default key name in the
 * key.keyboard or key.mouse form that InputConstants.getKey reads. Category strings mix
 * translation keys and plain display titles, and none contains a colon, which matches the dotted
 * form NeoForgeKeybindHelper compares against.
 */
package lol.sven.justkeybinds.platform.defaults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lol.sven.justkeybinds.profile.KeybindGroupKeybinds;

public class PredefinedGroupKeybinds {
    /**
     * Returns a mutable HashMap, so callers may add or remove groups without affecting the next
     * call; its iteration order is not defined.
     */
    public static Map<String, KeybindGroupKeybinds> get() {
        Map<String, KeybindGroupKeybinds> map = new HashMap<>();
        // Unlike the other groups, four of the zoom names sit under the single key "*" rather than
        // under a category, and the remaining two are tied to their own categories.
        map.put("pov_zoom", new KeybindGroupKeybinds(
                "POV Zoom Group",
                Map.of(
                        "*", List.of(
                            "justzoom.keybinds.keybind.zoom",
                            "key.wi_zoom.zoom",
                            "key.ok_zoomer.zoom",
                            "key.logical_zoom.zoom"
                        ),
                        "key.categories.betterzoom", List.of(
                                "key.betterzoom.zoom"
                        ),
                        "key.category.zoomify.category", List.of(
                                "zoomify.key.zoom"
                        )
                ),
                "key.keyboard.c"
        ));
        // Map.of throws IllegalArgumentException on a repeated key, so each category string may
        // appear only once within a group; several names from one category go into that category's
        // list instead.
        map.put("minimap_settings", new KeybindGroupKeybinds(
                "Minimap Settings",
                Map.of(
                        "Xaero's Minimap", List.of(
                                "gui.xaero_minimap_settings"
                        ),
                        "controls.minimap.title", List.of(
                                "key.minimap.voxelmapmenu"
                        )
                ),
                "key.keyboard.y"
        ));
        // Shares the default key.keyboard.m with minimap_toggle, so both groups start out on the
        // same key.
        map.put("world_map_open", new KeybindGroupKeybinds(
                "Open World Map",
                Map.of(
                        "jm.common.hotkeys_keybinding_category", List.of(
                                "key.journeymap.map_toggle_alt"
                        ),
                        "Xaero's World Map", List.of(
                                "gui.xaero_open_map"
                        ),
                        "controls.minimap.title", List.of(
                                "key.minimap.togglefullscreen"
                        )
                ),
                "key.keyboard.m"
        ));
        // Two categories with one name each; its default matches world_map_open above.
        map.put("minimap_toggle", new KeybindGroupKeybinds(
                "Toggle Minimap",
                Map.of(
                        "jm.common.hotkeys_keybinding_category", List.of(
                                "key.journeymap.minimap_toggle_alt"
                        ),
                        "Xaero's Minimap", List.of(
                                "gui.xaero_toggle_map"
                        )
                ),
                "key.keyboard.m"
        ));
        // The name key.journeymap.zoom_in also appears in world_map_zoom_in, so one keybind can
        // belong to more than one group, and both groups default to key.keyboard.equal.
        map.put("minimap_zoom_in", new KeybindGroupKeybinds(
                "Minimap Zoom In",
                Map.of(
                        "jm.common.hotkeys_keybinding_category", List.of(
                                "key.journeymap.zoom_in"
                        ),
                        "Xaero's Minimap", List.of(
                                "gui.xaero_zoom_in"
                        )
                ),
                "key.keyboard.equal"
        ));
        // Mirrors minimap_zoom_in with the zoom_out names and key.keyboard.minus, which
        // world_map_zoom_out also uses.
        map.put("minimap_zoom_out", new KeybindGroupKeybinds(
                "Minimap Zoom Out",
                Map.of(
                        "jm.common.hotkeys_keybinding_category", List.of(
                                "key.journeymap.zoom_out"
                        ),
                        "Xaero's Minimap", List.of(
                                "gui.xaero_zoom_out"
                        )
                ),
                "key.keyboard.minus"
        ));
        // The group with the most categories: four, two of them under the jm.common prefix, one
        // normal and one fullscreen, each with its own waypoint name.
        map.put("create_waypoint", new KeybindGroupKeybinds(
                "Create Waypoint",
                Map.of(
                        "jm.common.hotkeys_keybinding_category", List.of(
                                "key.journeymap.create_waypoint"
                        ),
                        "jm.common.hotkeys_keybinding_fullscreen_category", List.of(
                                "key.journeymap.fullscreen_create_waypoint"
                        ),
                        "Xaero's Minimap", List.of(
                                "gui.xaero_new_waypoint"
                        ),
                        "controls.minimap.title", List.of(
                                "key.minimap.waypointhotkey"
                        )
                ),
                "key.keyboard.b"
        ));
        // One name in each of three categories, all defaulting to key.keyboard.n.
        map.put("waypoints_screen", new KeybindGroupKeybinds(
                "Waypoints Screen",
                Map.of(
                        "jm.common.hotkeys_keybinding_category", List.of(
                                "key.journeymap.fullscreen_waypoints"
                        ),
                        "Xaero's Minimap", List.of(
                                "gui.xaero_waypoints_key"
                        ),
                        "controls.minimap.title", List.of(
                                "key.minimap.waypointmenu"
                        )
                ),
                "key.keyboard.n"
        ));
        // Uses the same three categories as waypoints_screen, defaulting to key.keyboard.z.
        map.put("toggle_waypoints", new KeybindGroupKeybinds(
                "Toggle Waypoints",
                Map.of(
                        "jm.common.hotkeys_keybinding_category", List.of(
                                "key.journeymap.toggle_waypoints"
                        ),
                        "Xaero's Minimap", List.of(
                                "gui.xaero_toggle_waypoints"
                        ),
                        "controls.minimap.title", List.of(
                                "key.minimap.toggleingamewaypoints"
                        )
                ),
                "key.keyboard.z"
        ));
        // Reuses key.journeymap.zoom_in from minimap_zoom_in alongside the world map zoom name,
        // with the same default key.
        map.put("world_map_zoom_in", new KeybindGroupKeybinds(
                "World Map Zoom In",
                Map.of(
                        "Xaero's World Map", List.of(
                                "gui.xaero_map_zoom_in"
                        ),
                        "jm.common.hotkeys_keybinding_category", List.of(
                                "key.journeymap.zoom_in"
                        )
                ),
                "key.keyboard.equal"
        ));
        // Counterpart of world_map_zoom_in, using the zoom_out names and key.keyboard.minus.
        map.put("world_map_zoom_out", new KeybindGroupKeybinds(
                "World Map Zoom Out",
                Map.of(
                        "Xaero's World Map", List.of(
                                "gui.xaero_map_zoom_out"
                        ),
                        "jm.common.hotkeys_keybinding_category", List.of(
                                "key.journeymap.zoom_out"
                        )
                ),
                "key.keyboard.minus"
        ));
        // The first name is kept exactly as written, parentheses included, and the group defaults
        // to key.keyboard.f4.
        map.put("freecam_toggle", new KeybindGroupKeybinds(
                "Freecam Toggle",
                Map.of(
                        "key.categories.misc", List.of(
                                "freecam_by_sampleuser(ON/OFF)"
                        ),
                        "category.freecam.freecam", List.of(
                                "key.freecam.toggle"
                        )
                ),
                "key.keyboard.f4"
        ));
        // The only group whose default is a mouse button, key.mouse.middle; its last category
        // lists two sort names.
        map.put("inventory_sort", new KeybindGroupKeybinds(
                "Inventory Sort",
                Map.of(
                        "key.categories.inventoryessentials", List.of(
                                "key.inventoryessentials.sort_inventory"
                        ),
                        "key.categories.inventorysorter", List.of(
                                "key.inventorysorter.sort"
                        ),
                        "category.nemos_inventory_sorting.nemos_inventory_sorting", List.of(
                                "key.nemos_inventory_sorting.sort_alphabetically",
                                "key.nemos_inventory_sorting.sort_alphabetically_inventory"
                        )
                ),
                "key.mouse.middle"
        ));
        // Thirteen groups with distinct ids, so no put overwrites an earlier one.
        return map;
    }
}
