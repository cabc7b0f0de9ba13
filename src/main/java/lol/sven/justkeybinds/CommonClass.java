package lol.sven.justkeybinds;

/**
 * Entry points that run path setup at init and profile loading once the client is ready.
 */
public class CommonClass {

    public static void init() {
        ExternalConfig.createPaths();

    }

    public static void clientReady() {
        ProfileManager.init();

    }

}
