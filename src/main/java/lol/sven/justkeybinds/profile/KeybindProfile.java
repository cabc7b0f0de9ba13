/*
 * Stores one keybind profile as a directory of three pretty-printed JSON files: metadata,
 * per-category individual bindings, and named binding groups. The public constructor reads all
 * three; a missing file gives null metadata, an empty bindings map, or just the predefined groups.
 * create writes a fresh profile to disk at once. Group lookups scan the groups for an id listed
 * under the requested category or under "*". Setters and the getters' live maps change memory only
 * until saveProfile writes everything out.
 */
package lol.sven.justkeybinds.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lol.sven.justkeybinds.platform.defaults.PredefinedGroupKeybinds;

public class KeybindProfile {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String METADATA_FILE = "metadata.json";
    private static final String KEYBINDS_FILE = "keybinds.json";
    private static final String KEYBINDS_GROUP_FILE = "group_keybinds.json";

    public KeybindProfileMetadata metadata;
    private final Path path;
    /**
     * Category to binding id to key string.
     */
    private Map<String, Map<String, String>> keybinds;
    /**
     * Group id to group, always seeded from the predefined groups so that stored groups override
     * defaults with the same id while absent defaults are kept.
     */
    private Map<String, KeybindGroupKeybinds> groupKeybinds;

    /**
     * Any read IO error becomes a RuntimeException, but a directory with none of the files loads
     * fine with null metadata, so callers must check metadata for null.
     */
    public KeybindProfile(Path path) {
        this.path = path;
        this.metadata = readMetadata();
        this.keybinds = readKeybinds();
        this.groupKeybinds = readGroupKeybinds();
    }

    /**
     * Used only by create: no individual bindings, only the predefined groups, nothing read from
     * disk.
     */
    private KeybindProfile(Path path, KeybindProfileMetadata metadata) {
        this.path = path;
        this.metadata = metadata;
        this.keybinds = new LinkedHashMap<>();
        this.groupKeybinds = PredefinedGroupKeybinds.get();
    }

    /**
     * Saves right after construction so the profile already exists on disk when returned; IO
     * failures are wrapped with the path in the message.
     */
    public static KeybindProfile create(Path path, KeybindProfileMetadata metadata) {
        try {
            Files.createDirectories(path);
            KeybindProfile profile = new KeybindProfile(path, metadata);
            profile.saveProfile();
            return profile;
        } catch (IOException e) {
            throw new RuntimeException("Failed to create keybind profile at: " + path, e);
        }
    }

    public void saveProfile() {
        try {
            Files.createDirectories(path);
            // Re-merges the defaults under the current groups before writing: current entries win
            // on matching ids and any removed predefined group comes back, and the merged map
            // replaces the field so memory matches the file. putAll requires the map returned by
            // get() to be mutable.
            Map<String, KeybindGroupKeybinds> defaultGroups = PredefinedGroupKeybinds.get();
            defaultGroups.putAll(this.groupKeybinds);
            this.groupKeybinds = defaultGroups;
            // Each file is written separately, so a failure partway leaves the earlier files
            // updated and the later ones as they were.
            try (Writer writer = Files.newBufferedWriter(path.resolve(METADATA_FILE))) {
                GSON.toJson(metadata, writer);
            }
            try (Writer writer = Files.newBufferedWriter(path.resolve(KEYBINDS_FILE))) {
                GSON.toJson(keybinds, writer);
            }
            try (Writer writer = Files.newBufferedWriter(path.resolve(KEYBINDS_GROUP_FILE))) {
                GSON.toJson(groupKeybinds, writer);
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to save keybind profile at: " + path, e);
        }
    }

    private KeybindProfileMetadata readMetadata() {
        Path metadataPath = path.resolve(METADATA_FILE);
        // A missing file gives null rather than an error.
        if (!Files.exists(metadataPath)) return null;
        try (Reader reader = Files.newBufferedReader(metadataPath)) {
            return GSON.fromJson(reader, KeybindProfileMetadata.class);
        } catch (IOException e) {
            throw new RuntimeException("Failed to read profile metadata: " + metadataPath, e);
        }
    }

    public Path getPath() {
        return path;
    }

    private Map<String, Map<String, String>> readKeybinds() {
        Path keybindsPath = path.resolve(KEYBINDS_FILE);
        if (!Files.exists(keybindsPath)) {
            // An empty map lets setKeybind add categories later.
            return new LinkedHashMap<>();
        }

        try (Reader reader = Files.newBufferedReader(keybindsPath)) {
            // The TypeToken keeps the nested generic type so Gson builds string-to-string inner
            // maps.
            Map<String, Map<String, String>> loaded = GSON.fromJson(reader,
                    new TypeToken<Map<String, Map<String, String>>>() {
                    }.getType());
            // Gson returns null for an empty file, which is replaced with an empty map.
            return loaded != null ? loaded : new LinkedHashMap<>();
        } catch (IOException e) {
            throw new RuntimeException("Failed to read profile keybinds: " + keybindsPath, e);
        }
    }

    private Map<String, KeybindGroupKeybinds> readGroupKeybinds() {
        Path groupKeybindsPath = path.resolve(KEYBINDS_GROUP_FILE);
        // Fetched first so both the missing-file path and the loaded path return defaults as the
        // base.
        Map<String, KeybindGroupKeybinds> defaults = PredefinedGroupKeybinds.get();
        if (!Files.exists(groupKeybindsPath)) {
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(groupKeybindsPath)) {
            Type type = new TypeToken<Map<String, KeybindGroupKeybinds>>() {
            }.getType();
            Map<String, KeybindGroupKeybinds> loaded = GSON.fromJson(reader, type);
            if (loaded != null) {
                // Stored groups replace defaults with the same id; for example a file holding only
                // one predefined id yields every default with just that one replaced.
                defaults.putAll(loaded);
            }
            return defaults;
        } catch (IOException e) {
            throw new RuntimeException("Failed to read group keybinds: " + groupKeybindsPath, e);
        }
    }

    /**
     * Returns the live map, so callers' edits are written by the next saveProfile.
     */
    public Map<String, Map<String, String>> getKeybinds() {
        return keybinds;
    }

    public Map<String, KeybindGroupKeybinds> getGroupKeybinds() {
        return groupKeybinds;
    }

    /**
     * True when any group lists the id under this category or under "*".
     */
    public boolean isGroupedKeybind(String category, String keybindId) {
        return findGroupForKeybind(category, keybindId) != null;
    }

    public void setKeybind(String category, String keybindId, String key) {
        // Creates the category map lazily; setting the same id again replaces its key.
        keybinds.computeIfAbsent(category, ignored -> new LinkedHashMap<>()).put(keybindId, key);
    }

    /**
     * Null means either an unknown category or an unset id; callers cannot tell which.
     */
    public String getKeybind(String category, String keybindId) {
        Map<String, String> categoryKeybinds = keybinds.get(category);
        if (categoryKeybinds == null) {
            return null;
        }
        return categoryKeybinds.get(keybindId);
    }

    /**
     * Silently ignores bindings in no group; otherwise it changes the shared group object, so
     * every member of that group takes the new key.
     */
    public void setGroupKeybind(String category, String keybindId, String key) {
        KeybindGroupKeybinds group = findGroupForKeybind(category, keybindId);
        if (group == null) {
            return;
        }

        group.keybind = key;
    }

    /**
     * Null means either no group or a group whose key is unset.
     */
    public String getGroupKeybind(String category, String keybindId) {
        KeybindGroupKeybinds group = findGroupForKeybind(category, keybindId);
        if (group == null) {
            return null;
        }
        return group.keybind;
    }

    /**
     * Groups are checked in map iteration order and the first match wins; within a group the exact
     * category list is tried before "*". Example: if group A lists "jump" under "*" and a later
     * group B lists it under "movement", lookup("movement", "jump") returns A. Null groups and
     * groups without a keybinds map are skipped.
     */
    private KeybindGroupKeybinds findGroupForKeybind(String category, String keybindId) {
        if (groupKeybinds == null || groupKeybinds.isEmpty()) {
            return null;
        }

        for (KeybindGroupKeybinds group : groupKeybinds.values()) {
            if (group == null || group.keybinds == null) {
                continue;
            }
            List<String> keybindsInCategory = group.keybinds.get(category);
            if (keybindsInCategory != null && keybindsInCategory.contains(keybindId)) {
                return group;
            }
            List<String> wildcard = group.keybinds.get("*");
            if (wildcard != null && wildcard.contains(keybindId)) {
                return group;
            }
        }
        return null;
    }

    /**
     * The returned group is live, so setting its keybind has the same effect as setGroupKeybind.
     */
    public KeybindGroupKeybinds getGroupForKeybind(String category, String keybindId) {
        return findGroupForKeybind(category, keybindId);
    }
}
