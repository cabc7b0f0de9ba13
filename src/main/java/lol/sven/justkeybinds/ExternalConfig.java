/*
 * Resolves a per-user JustKeybinds folder that holds a profiles subfolder and a text file naming
 * the selected profile. Each entry in the profiles folder is read as one profile. The selection
 * file stores only a bare name, which is resolved against the profiles folder again when read. IO
 * failures are rethrown as unchecked exceptions that carry the affected path.
 */
package lol.sven.justkeybinds;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import lol.sven.justkeybinds.profile.KeybindProfile;

/**
 * Manages Just Keybinds filesystem paths for profiles and selection state.
 *
 * Owns all {@link Path} definitions, directory creation, and profile discovery.
 */
public class ExternalConfig {

    /**
     * Computed once when the class loads; the profiles folder and the selection file both sit
     * directly under it.
     */
    private static final Path ROOT_DIR = getConfigDir();
    private static final Path PROFILES_DIR = Path.of(ROOT_DIR.toString(), "profiles");
    private static final Path SELECTED_PROFILE_FILE = Path.of(ROOT_DIR.toString(), "selected-profile.txt");

    private static Path getConfigDir() {
        // The OS is matched by substring after lowercasing, e.g. "Windows 11" contains "win". Any
        // name matching neither "win" nor "mac" takes the XDG branch.
        String os = System.getProperty("os.name").toLowerCase();

        String baseDir;
        if (os.contains("win")) {
            baseDir = System.getenv("APPDATA");
        } else if (os.contains("mac")) {
            baseDir = System.getProperty("user.home") + "/Library/Application Support";
        } else {
            // XDG_CONFIG_HOME is used when set and non-empty; otherwise home/.config is used,
            // giving e.g. /home/u/.config/JustKeybinds.
            baseDir = System.getenv("XDG_CONFIG_HOME");
            if (baseDir == null || baseDir.isEmpty()) {
                baseDir = System.getProperty("user.home") + "/.config";
            }
        }

        return Path.of(baseDir, "JustKeybinds");
    }

    /**
     * Creates the directory structure if it does not already exist.
     * Safe to call multiple times.
     */
    public static void createPaths() {
        createIfNotExists(ROOT_DIR);
        createIfNotExists(PROFILES_DIR);

        // A new selection file starts empty, which getSelectedProfilePath reads as no selection.
        // An existing file is left untouched.
        if (!Files.exists(SELECTED_PROFILE_FILE)) {
            try {
                Files.writeString(SELECTED_PROFILE_FILE, "");
            } catch (IOException e) {
                throw new RuntimeException("Failed to create selected profile file: " + SELECTED_PROFILE_FILE, e);
            }
        }
    }

    private static void createIfNotExists(Path path) {
        try {
            Files.createDirectories(path);
        } catch (IOException e) {
            throw new RuntimeException("Failed to create config directory: " + path, e);
        }
    }

    /**
     * Returns all loaded profiles from disk.
     */
    public static List<KeybindProfile> getProfiles() {
        List<KeybindProfile> profiles = new ArrayList<>();

        // listFiles returns null when the folder is missing or unreadable. In that case an
        // immutable empty list is returned instead of the mutable one built here.
        File[] files = PROFILES_DIR.toFile().listFiles();
        if (files == null) {
            return List.of();
        }

        // Every entry becomes a profile, file or folder alike, in whatever order listFiles yields.
        for (File f : files) {
            profiles.add(getProfile(f.toPath()));
        }

        return profiles;
    }

    private static KeybindProfile getProfile(Path path) {
        return new KeybindProfile(path);
    }

    /**
     * Returns the root profiles directory.
     */
    public static Path getProfilesDir() {
        return PROFILES_DIR;
    }

    /**
     * Returns the path of the currently selected profile, or null if none is selected.
     */
    public static Path getSelectedProfilePath() {
        try {
            if (!Files.exists(SELECTED_PROFILE_FILE)) {
                return null;
            }
            // Trimmed, so a trailing newline or spaces from a hand edit still match the profile
            // name.
            String profileName = Files.readString(SELECTED_PROFILE_FILE).trim();
            if (profileName.isEmpty()) {
                return null;
            }

            // A file holding "default" resolves to root/profiles/default, the same form in which
            // getProfiles lists that profile.
            return PROFILES_DIR.resolve(profileName);
        } catch (IOException e) {
            throw new RuntimeException("Failed to read selected profile file: " + SELECTED_PROFILE_FILE, e);
        }
    }

    /**
     * Persists the currently selected profile path.
     */
    public static void setSelectedProfilePath(Path profilePath) {
        try {
            createPaths();
            // Only the last path element is stored, so the selection reads back as the same path
            // only for entries directly inside the profiles folder.
            String profileName = profilePath.getFileName().toString();
            Files.writeString(SELECTED_PROFILE_FILE, profileName);
        } catch (IOException e) {
            throw new RuntimeException("Failed to write selected profile file: " + SELECTED_PROFILE_FILE, e);
        }
    }
}
