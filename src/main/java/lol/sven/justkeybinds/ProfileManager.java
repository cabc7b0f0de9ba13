/*
 * Keeps the active profile and the list of profiles on disk in static state, and moves keys
 * between the game and a profile. init loads the profiles; when none exist, it captures a default
 * profile from the game's current keys. It then restores the saved selection, falling back to the
 * first listed profile. Grouped keybinds share one stored key. On apply, the first member in game
 * order gets that key and the other members are unbound. On save, the members are folded back into
 * that one key. Without a current profile, methods return early or report no difference.
 */
package lol.sven.justkeybinds;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import lol.sven.justkeybinds.platform.Services;
import lol.sven.justkeybinds.platform.services.IKeybindHelper;
import lol.sven.justkeybinds.profile.KeybindGroupKeybinds;
import lol.sven.justkeybinds.profile.KeybindProfile;
import lol.sven.justkeybinds.profile.KeybindProfileMetadata;

public class ProfileManager {

    /**
     * Set by init, selectProfile and deleteProfile. It survives reloads, so it can be a different
     * object from its entry in keybindProfiles and is matched by path.
     */
    private static KeybindProfile currentProfile;
    /**
     * Snapshot of the profiles folder; each reload replaces it wholesale with fresh objects.
     */
    private static List<KeybindProfile> keybindProfiles;

    public static void init() {
        ExternalConfig.createPaths();

        boolean generated = false;
        keybindProfiles = ExternalConfig.getProfiles();

        // With no profiles on disk, the game's current keys become a "default" profile. generated
        // then makes init apply that profile at the end.
        if (keybindProfiles.isEmpty()) {
            createDefaultProfile();
            keybindProfiles = ExternalConfig.getProfiles();
            generated = true;
        }

        // If the selection is missing, empty or matches no listed profile, currentProfile stays
        // unset here. The fallback below then picks the first listed profile and persists it.
        Path selectedProfilePath = ExternalConfig.getSelectedProfilePath();

        if (selectedProfilePath != null) {
            for (KeybindProfile profile : keybindProfiles) {
                if (profile.getPath().equals(selectedProfilePath)) {
                    currentProfile = profile;
                    break;
                }
            }
        }

        if (currentProfile == null) {
            currentProfile = keybindProfiles.get(0);
            ExternalConfig.setSelectedProfilePath(currentProfile.getPath());
        }

        // Non-grouped keys were just captured from the game, so they match and are skipped.
        // Grouped members after the first are set to key.keyboard.unknown.
        if (generated) {
            applyKeybinds();
        }
    }

    /**
     * Uses the fixed folder name "default" with display name "Default" and marks it selected. It
     * throws if a "default" entry already exists.
     */
    private static void createDefaultProfile() {
        createProfileFromCurrentKeybinds("default", "Default");
        ExternalConfig.setSelectedProfilePath(ExternalConfig.getProfilesDir().resolve("default"));
    }

    /**
     * Returns the new list. currentProfile still points at an older object, so compare it through
     * isCurrentProfile rather than by identity.
     */
    public static List<KeybindProfile> reloadProfiles() {
        keybindProfiles = ExternalConfig.getProfiles();
        return keybindProfiles;
    }

    public static String getCurrentProfileName() {
        // Returns an empty string when no profile is active or the active one has no metadata.
        return currentProfile != null && currentProfile.metadata != null ? currentProfile.metadata.name : "";
    }

    /**
     * Compares by path, so it still matches after a reload has produced new profile objects.
     */
    public static boolean isCurrentProfile(KeybindProfile profile) {
        return currentProfile != null
            && profile != null
            && currentProfile.getPath().equals(profile.getPath());
    }

    /**
     * The folder name and the display name are the same string.
     */
    public static KeybindProfile createProfileFromCurrentKeybinds(String profileName) {
        return createProfileFromCurrentKeybinds(profileName, profileName);
    }

    /**
     * Builds a profile from the game's live keybinds, saves it and reloads the list. A blank name
     * throws IllegalArgumentException, and an existing folder entry throws IllegalStateException.
     */
    private static KeybindProfile createProfileFromCurrentKeybinds(String directoryName, String displayName) {
        ExternalConfig.createPaths();
        // Trimmed, so " work " and "work" name the same profile folder.
        String safeDirectory = directoryName.trim();
        String safeDisplayName = displayName.trim();
        if (safeDirectory.isEmpty() || safeDisplayName.isEmpty()) {
            throw new IllegalArgumentException("Profile name cannot be empty");
        }

        Path path = ExternalConfig.getProfilesDir().resolve(safeDirectory);
        if (Files.exists(path)) {
            throw new IllegalStateException("Profile already exists: " + safeDirectory);
        }

        // A single currentTimeMillis reading fills both long fields, so the two start equal.
        long now = System.currentTimeMillis();
        KeybindProfileMetadata metadata = new KeybindProfileMetadata(safeDisplayName, 1, now, now);
        KeybindProfile profile = KeybindProfile.create(path, metadata);

        // Used only as a seen-set: each group is filled once, on its first member in game order.
        Map<KeybindGroupKeybinds, Boolean> savedGroups = new HashMap<>();

        for (IKeybindHelper.KeybindInfo info : Services.CONFIG_HELPER.getKeybinds()) {
            KeybindGroupKeybinds group = profile.getGroupForKeybind(info.category(), info.name());
            if (group != null) {
                if (!savedGroups.containsKey(group)) {
                    String groupKey = null;
                    // Scans all keybinds for the first member of this group bound to a real key.
                    // For example, members A=unknown, B=key.keyboard.g and C=key.keyboard.h give
                    // the group key.keyboard.g. If no member is bound, the group stores
                    // key.keyboard.unknown.
                    for (IKeybindHelper.KeybindInfo candidate : Services.CONFIG_HELPER.getKeybinds()) {
                        if (profile.getGroupForKeybind(candidate.category(), candidate.name()) == group) {
                            if (!Objects.equals(candidate.key(), "key.keyboard.unknown")) {
                                groupKey = candidate.key();
                                break;
                            }
                        }
                    }
                    group.keybind = groupKey != null ? groupKey : "key.keyboard.unknown";
                    savedGroups.put(group, true);
                }
                // Grouped keybinds are never stored individually, only through their group's key.
                continue;
            }

            profile.setKeybind(info.category(), info.name(), info.key());
        }

        // Written to disk before the reload so the new profile shows up in keybindProfiles. The
        // returned object is not the one held in that list.
        profile.saveProfile();
        reloadProfiles();
        return profile;
    }

    public static void selectProfile(KeybindProfile profile) {
        if (profile == null) {
            throw new IllegalArgumentException("Profile cannot be null");
        }

        // currentProfile is replaced before saving, so in-game changes made under the previous
        // profile are not written back to it.
        currentProfile = profile;

        // Apply runs first, then save: saveKeybinds reads the game's keys back, so the file
        // records the keys the game now holds, with group members folded into one group key.
        applyKeybinds();
        saveKeybinds();

        // The selection is persisted only after the profile file has been saved.
        ExternalConfig.setSelectedProfilePath(profile.getPath());
    }

    public static boolean deleteProfile(KeybindProfile profile) {
        // The active profile is never deleted. false tells the caller that nothing was removed.
        if (profile == null || isCurrentProfile(profile)) {
            return false;
        }

        Path path = profile.getPath();

        try {
            if (Files.exists(path)) {
                try (Stream<Path> stream = Files.walk(path)) {
                    // Reverse path order puts children before their parents, e.g. profiles/p/x
                    // before profiles/p, so each directory is already empty when it is deleted.
                    stream.sorted(Comparator.reverseOrder())
                        .forEach(nextPath -> {
                            try {
                                Files.deleteIfExists(nextPath);
                            } catch (IOException e) {
                                // The lambda cannot throw IOException, so it is wrapped here and
                                // unwrapped in the catch below.
                                throw new RuntimeException(e);
                            }
                        });
                }
            }
        } catch (RuntimeException e) {
            // IO failures from the lambda are rewrapped with the profile path; other runtime
            // exceptions pass through unchanged.
            if (e.getCause() instanceof IOException ioException) {
                throw new RuntimeException("Failed to delete profile at: " + path, ioException);
            }
            throw e;
        } catch (IOException e) {
            throw new RuntimeException("Failed to delete profile at: " + path, e);
        }

        // If no profiles remain, a default one is captured from the game's current keys.
        reloadProfiles();
        if (keybindProfiles.isEmpty()) {
            createDefaultProfile();
            reloadProfiles();
        }

        // The reload makes new profile objects, so the current one is looked up by path.
        if (currentProfile == null || keybindProfiles.stream().noneMatch(ProfileManager::isCurrentProfile)) {
            currentProfile = keybindProfiles.get(0);
            ExternalConfig.setSelectedProfilePath(currentProfile.getPath());
        }

        return true;
    }

    /**
     * Returns true when the game's keys no longer match the active profile. A group differs when
     * any member holds a key other than the group key or key.keyboard.unknown, or when no member
     * holds a non-null group key.
     */
    public static boolean hasDifferencesWithCurrent() {
        if (currentProfile == null) {
            return false;
        }

        Map<KeybindGroupKeybinds, Boolean> checkedGroups = new HashMap<>();
        Map<String, Map<String, String>> current = new HashMap<>();

        for (IKeybindHelper.KeybindInfo info : Services.CONFIG_HELPER.getKeybinds()) {
            KeybindGroupKeybinds group = currentProfile.getGroupForKeybind(info.category(), info.name());
            if (group != null) {
                if (checkedGroups.containsKey(group)) {
                    continue;
                }
                checkedGroups.put(group, true);

                boolean foundGroupKey = false;
                for (IKeybindHelper.KeybindInfo candidate : Services.CONFIG_HELPER.getKeybinds()) {
                    if (currentProfile.getGroupForKeybind(candidate.category(), candidate.name()) != group) {
                        continue;
                    }

                    // Example: with group key key.keyboard.g, members on g and on unknown match,
                    // while a member on key.keyboard.h returns true at once.
                    if (Objects.equals(candidate.key(), group.keybind)) {
                        foundGroupKey = true;
                    } else if (!Objects.equals(candidate.key(), "key.keyboard.unknown")) {
                        return true;
                    }
                }

                // A null group key skips this check. A group key of key.keyboard.unknown counts as
                // found when every member is unbound.
                if (group.keybind != null && !foundGroupKey) {
                    return true;
                }
                continue;
            }

            // Only non-grouped keybinds are collected for the stored-versus-game comparison below.
            current.computeIfAbsent(info.category(), ignored -> new HashMap<>())
                .put(info.name(), info.key());
        }

        Map<String, Map<String, String>> stored = currentProfile.getKeybinds();

        for (Map.Entry<String, Map<String, String>> categoryEntry : stored.entrySet()) {
            String category = categoryEntry.getKey();
            Map<String, String> storedKeybinds = categoryEntry.getValue();
            Map<String, String> currentKeybinds = current.get(category);

            // Categories or keybinds absent from the game are ignored, and so are game keybinds
            // the profile never stored; only changed values count.
            if (currentKeybinds == null) {
                continue;
            }

            for (Map.Entry<String, String> keybindEntry : storedKeybinds.entrySet()) {
                String keybindId = keybindEntry.getKey();
                String storedKey = keybindEntry.getValue();
                // Grouped entries were already judged above and are skipped here.
                if (currentProfile.getGroupForKeybind(category, keybindId) != null) {
                    continue;
                }
                String currentKey = currentKeybinds.get(keybindId);

                if (currentKey != null && !Objects.equals(storedKey, currentKey)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Writes the active profile's keys into the game, calling setKeybind only where the key
     * differs.
     */
    public static void applyKeybinds() {
        if (currentProfile == null) {
            Constants.LOG.warn("No current profile set, skipping applyKeybinds()");
            return;
        }

        Constants.LOG.info("Applying keybind profile: {}", currentProfile.getPath());

        // Groups already handled in this pass. The first member in game order takes the group key,
        // and each later member is set to key.keyboard.unknown.
        List<KeybindGroupKeybinds> appliedGroups = new ArrayList<>();

        for (IKeybindHelper.KeybindInfo info : Services.CONFIG_HELPER.getKeybinds()) {

            Constants.LOG.debug("Processing keybind {}.{} (current key: {})",
                info.category(), info.name(), info.key());

            if (currentProfile.isGroupedKeybind(info.category(), info.name())) {
                Constants.LOG.debug("Keybind {}.{} is part of a group",
                    info.category(), info.name());

                KeybindGroupKeybinds group =
                    currentProfile.getGroupForKeybind(info.category(), info.name());

                if (group == null) {
                    Constants.LOG.warn("Group not found for keybind {}.{}",
                        info.category(), info.name());
                    continue;
                }

                Constants.LOG.debug("Resolved group '{}' for keybind {}.{}",
                    group.name, info.category(), info.name());

                String key;

                // The group is recorded as applied even when its key is null. A null group key
                // therefore leaves the first member untouched but still unbinds the rest.
                if (!appliedGroups.contains(group)) {
                    key = currentProfile.getGroupKeybind(info.category(), info.name());
                    Constants.LOG.debug("Applying group key '{}' to first keybind in group '{}'",
                        key, group.name);
                    appliedGroups.add(group);
                } else {
                    key = "key.keyboard.unknown";
                    Constants.LOG.debug("Group '{}' already applied, setting {}.{} to UNKNOWN",
                        group.name, info.category(), info.name());
                }

                if (key == null) {
                    Constants.LOG.warn("Group key is null for group '{}', skipping {}.{}",
                        group.name, info.category(), info.name());
                    continue;
                }

                if (!Objects.equals(key, info.key())) {
                    Constants.LOG.info("Applying grouped keybind {}.{}: {} -> {}",
                        info.category(), info.name(), info.key(), key);
                    // setKeybind takes name, key and category in that order, unlike the profile
                    // lookups.
                    Services.CONFIG_HELPER.setKeybind(info.name(), key, info.category());
                } else {
                    Constants.LOG.debug("Grouped keybind {}.{} already has correct key '{}'",
                        info.category(), info.name(), key);
                }

            } else {
                // Keybinds missing from the profile keep their current game key.
                String key =
                    currentProfile.getKeybind(info.category(), info.name());

                if (key == null) {
                    Constants.LOG.debug("No stored key for {}.{}, skipping",
                        info.category(), info.name());
                    continue;
                }

                if (!Objects.equals(key, info.key())) {
                    Constants.LOG.info("Applying keybind {}.{}: {} -> {}",
                        info.category(), info.name(), info.key(), key);
                    Services.CONFIG_HELPER.setKeybind(info.name(), key, info.category());
                } else {
                    Constants.LOG.debug("Keybind {}.{} already has correct key '{}'",
                        info.category(), info.name(), key);
                }
            }
        }
    }

    /**
     * Copies the game's current keys into the active profile and writes it to disk.
     */
    public static void saveKeybinds() {
        if (currentProfile == null) {
            Constants.LOG.warn("No current profile set, skipping saveKeybinds()");
            return;
        }

        Constants.LOG.info("Saving keybinds to current profile: {}", currentProfile.getPath());

        // No entry means the group is not yet seen. false means its first member seeded it. true
        // means a member bound to a new key set it, after which the group is left alone.
        Map<KeybindGroupKeybinds, Boolean> savedGroups = new HashMap<>();

        for (IKeybindHelper.KeybindInfo info : Services.CONFIG_HELPER.getKeybinds()) {
            if (currentProfile.isGroupedKeybind(info.category(), info.name())) {
                KeybindGroupKeybinds group = currentProfile.getGroupForKeybind(info.category(), info.name());
                // The first member seen supplies the group key until a later member is found bound
                // to another key: that is a binding the user made, and it becomes the group key.
                if (group != null && !Boolean.TRUE.equals(savedGroups.get(group))) {
                    // Example: the group key is key.keyboard.g. Member A on g gives newKey false
                    // and, being first, seeds the group with g. Member B on key.keyboard.h gives
                    // newKey true, replaces the key and locks the group. A later member C is then
                    // skipped.
                    boolean newKey = !info.unbound() && !Objects.equals(info.key(), group.keybind);
                    if (newKey || !savedGroups.containsKey(group)) {
                        currentProfile.setGroupKeybind(info.category(), info.name(), info.key());
                        savedGroups.put(group, newKey);
                    }
                }
            } else {
                // Non-grouped keys are overwritten with whatever the game holds, unbound ones
                // included.
                currentProfile.setKeybind(info.category(), info.name(), info.key());
            }
        }

        currentProfile.saveProfile();
    }

    /**
     * Throws on a blank or existing name. The new profile is saved but not selected.
     */
    public static void saveKeybindsAsNewProfile(String profileName) {
        createProfileFromCurrentKeybinds(profileName);
    }
}
