/*
 * Holds the mod's id, its display name and a shared SLF4J logger named after that display name.
 */
package lol.sven.justkeybinds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {

  public static final String MOD_ID = "justkeybinds";
  public static final String MOD_NAME = "Just Universal Keybinds";

  public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
