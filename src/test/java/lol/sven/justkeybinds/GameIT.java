/*
 * End-to-end tests that launch the game in a separate JVM with the built jar in its mods folder.
 * They feed it screen commands on standard input, then check the printed screen dumps and the
 * files left in the game folder. play does the launching and returns everything written to
 * standard output; lastScreen, profile and setOption read or change the results between runs. Runs
 * that share one game folder keep options.txt and the profile config, so a later run sees what an
 * earlier one saved.
 */
package lol.sven.justkeybinds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Starts the stand-in game on the built mod jar, so the mod's mixins apply, and types commands. */
class GameIT {
    /**
     * Copies the jar named by the mod.jar property into gameDir/mods, replacing an earlier copy so
     * one folder can serve several runs. It starts FMLLoader with only the .jar entries of this
     * JVM's class path, dropping directory entries. Each command becomes one stdin line, and stdin
     * is then closed so the game sees end of input. The test fails unless the process exits with
     * 0.
     */
    private static String play(Path gameDir, String... commands) throws Exception {
        Files.createDirectories(gameDir.resolve("mods"));
        Path jar = Path.of(System.getProperty("mod.jar"));
        Files.copy(jar, gameDir.resolve("mods").resolve(jar.getFileName()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
            .filter(entry -> entry.endsWith(".jar")).collect(Collectors.joining(File.pathSeparator));
        ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", classPath, "net.neoforged.fml.loading.FMLLoader", "--gameDir", gameDir.toString());
        // Points the config root into the game folder, so profiles land under
        // gameDir/config/JustKeybinds, where profile() looks for them.
        builder.environment().put("XDG_CONFIG_HOME", gameDir.resolve("config").toString());
        // Stderr goes to the test's own console; only stdout is captured and returned.
        builder.redirectError(ProcessBuilder.Redirect.INHERIT);
        Process game = builder.start();
        game.getOutputStream().write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
        game.getOutputStream().close();
        // Reading stdout to its end before waitFor keeps the child from blocking on a full pipe.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor());
        return out;
    }

    /**
     * Returns the first line of the last dump that starts with "== ": for output ending "==
     * ControlsScreen\n" it gives "== ControlsScreen". With no dump at all, lastIndexOf gives -1
     * and substring throws.
     */
    private static String lastScreen(String out) {
        return out.substring(out.lastIndexOf("== ")).lines().findFirst().orElseThrow();
    }

    private static Path profile(Path gameDir, String name, String file) {
        return gameDir.resolve("config/JustKeybinds/profiles").resolve(name).resolve(file);
    }

    private static void setOption(Path gameDir, String name, String key) throws Exception {
        Path options = gameDir.resolve("options.txt");
        // Rewrites only the value of the key_<name> line, since .* stops at the line end.
        // options.txt must already exist from an earlier run.
        Files.writeString(options, Files.readString(options).replaceAll("key_" + name + ":.*", "key_" + name + ":" + key));
    }

    @Test
    void controlsScreenOpensTheProfileManager() throws Exception {
        String out = play(Files.createTempDirectory("game"), "click Options...", "click Controls...",
            "click Keybind Profiles...", "click Back");
        assertTrue(out.contains("== ProfileManagerScreen\nKeybind Profiles\n"));
        // Each button is printed as "[n] label", with "(current)" or "(inactive)" after it; the
        // current profile's Delete button is inactive.
        assertTrue(out.contains("[1] Default (current)\n[2] Delete (inactive)\n"));
        assertEquals("== ControlsScreen", lastScreen(out));
    }

    @Test
    void leavingKeyBindsSavesTheKeysInTheCurrentProfile() throws Exception {
        Path gameDir = Files.createTempDirectory("game");
        play(gameDir, "click Options...", "click Controls...", "click Key Binds...",
            "bind key.jump key.keyboard.j", "click Done");
        assertTrue(Files.readString(profile(gameDir, "default", "keybinds.json"))
            .contains("\"key.jump\": \"key.keyboard.j\""));
    }

    @Test
    void driftPromptCoversTheTitleScreen() throws Exception {
        Path gameDir = Files.createTempDirectory("game");
        play(gameDir, "click Options...", "click Controls...", "click Keybind Profiles...", "type pvp",
            "click Create", "click pvp");
        // Changing the jump key between runs makes the live keys differ from the selected pvp
        // profile, so the next start opens the prompt.
        setOption(gameDir, "key.jump", "key.keyboard.k");

        // The first Save as new profile click comes while the name box is empty, so the button is
        // inactive and the prompt is printed again; after typing mine, the second click saves.
        String out = play(gameDir, "click Save as new profile", "type mine", "click Save as new profile",
            "click Save in current profile");
        assertTrue(out.startsWith("== ApplyProfilePromptScreen\nYour keybinds differ from the profile pvp\n"));
        assertTrue(out.contains("[4] Save as new profile (inactive)\n== ApplyProfilePromptScreen"));
        assertTrue(Files.readString(profile(gameDir, "mine", "keybinds.json")).contains("key.keyboard.k"));
        assertTrue(Files.readString(profile(gameDir, "pvp", "keybinds.json")).contains("key.keyboard.k"));
        assertEquals("== TitleScreen", lastScreen(out));

        // Drift again, this time answered with Apply profile, which writes pvp's k back over l in
        // options.txt before Options... is clicked.
        setOption(gameDir, "key.jump", "key.keyboard.l");
        out = play(gameDir, "click Apply profile", "click Options...");
        assertEquals("== OptionsScreen", lastScreen(out));
        assertTrue(Files.readString(gameDir.resolve("options.txt")).contains("key_key.jump:key.keyboard.k"));
    }
}
