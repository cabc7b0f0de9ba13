/*
 * Resolves the platform implementation of a service interface through Java's ServiceLoader;
 * CONFIG_HELPER is loaded when Services initialises, so a missing IKeybindHelper provider makes
 * the class fail to initialise.
 */
package lol.sven.justkeybinds.platform;

import java.util.ServiceLoader;

import lol.sven.justkeybinds.Constants;
import lol.sven.justkeybinds.platform.services.IKeybindHelper;

/**
 * Loads the platform's implementations of the service interfaces, named in META-INF/services.
 */
public class Services {
    public static final IKeybindHelper CONFIG_HELPER = load(IKeybindHelper.class);

    public static <T> T load(Class<T> clazz) {
        // findFirst keeps the first provider the loader finds and ignores any others.
        T loadedService = ServiceLoader.load(clazz)
            .findFirst()
            .orElseThrow(() -> new NullPointerException("Failed to load service for " + clazz.getName()));
        Constants.LOG.debug("Loaded {} for service {}", loadedService, clazz);
        return loadedService;
    }
}
