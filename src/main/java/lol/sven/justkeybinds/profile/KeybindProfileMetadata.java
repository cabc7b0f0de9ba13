/*
 * Gson-serialized record of a profile's display name, format version and its created and
 * lastUpdated values; only created is fixed after construction.
 */
package lol.sven.justkeybinds.profile;

public class KeybindProfileMetadata {
    public String name;
    public int profileVersion;
    public final long created;
    public long lastUpdated;

    public KeybindProfileMetadata(
            String name,
            int profileVersion,
            long created,
            long lastUpdated
    ) {
        this.name = name;
        this.profileVersion = profileVersion;
        this.created = created;
        this.lastUpdated = lastUpdated;
    }
}
