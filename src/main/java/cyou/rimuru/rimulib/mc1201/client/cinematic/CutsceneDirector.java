package cyou.rimuru.rimulib.mc1201.client.cinematic;

import cyou.rimuru.rimulib.mc1201.Rimulib;

/**
 * The player's cutscene switches, kept in Rimulib's config across restarts. Nothing in the
 * library starts a cutscene, so none plays: {@link #holding()} is false and {@link #tick()} has
 * nothing to advance.
 */
public final class CutsceneDirector {
    private static final String ENABLED = "cutscenes.enabled";
    private static final String EVERYONE = "cutscenes.everyone";
    private static final String LEGACY = "cutscenes.legacy";

    /** Cutscenes are on until the player turns them off. */
    private static boolean enabled = true;
    private static boolean everyone;
    private static boolean legacy;

    private CutsceneDirector() {
    }

    /** Reads the switches back from the config, at client start. */
    public static void load() {
        var config = Rimulib.config();
        enabled = Boolean.parseBoolean(config.getString(ENABLED, "true"));
        everyone = Boolean.parseBoolean(config.getString(EVERYONE, "false"));
        legacy = Boolean.parseBoolean(config.getString(LEGACY, "false"));
    }

    /** Advances the playing cutscene; there is none. */
    public static void tick() {
    }

    /** Whether a cutscene holds the player; White Space stays shut while it does. */
    public static boolean holding() {
        return false;
    }

    public static boolean enabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
        save(ENABLED, on);
    }

    /** Whether films show to everyone around, not only to the player. */
    public static boolean everyoneSet() {
        return everyone;
    }

    public static void setEveryone(boolean on) {
        everyone = on;
        save(EVERYONE, on);
    }

    /** Whether films use the legacy staging. */
    public static boolean legacy() {
        return legacy;
    }

    public static void setLegacy(boolean on) {
        legacy = on;
        save(LEGACY, on);
    }

    private static void save(String key, boolean value) {
        var config = Rimulib.config();
        config.set(key, Boolean.toString(value));
        config.save();
    }
}
