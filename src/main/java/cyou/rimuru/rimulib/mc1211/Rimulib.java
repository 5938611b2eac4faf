package cyou.rimuru.rimulib.mc1211;

import cyou.rimuru.rimulib.mc1211.platform.Platform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The registry of mods built on Rimulib.
 * <p>
 * A mod registers itself, usually first thing in its entry point:
 *
 * <pre>{@code
 * public SomeMod(IEventBus modBus) {
 *     var me = Rimulib.register("some_mod", SomeMod.class, "1.1.0");
 *     me.log().info("reporting for duty");
 *     var cfg = me.properties("some_mod.properties");
 * }
 * }</pre>
 *
 * {@code minimum} is the oldest Rimulib release the mod needs. If the
 * installed release is older, registration fails with a message naming the
 * mod and the version it asks for. Without a minimum, use the two-argument
 * form.
 *
 * Registration is idempotent: registering the same id again returns the
 * same {@link RimuMod}.
 *
 * Class ownership is decided by package, the longest matching root package
 * winning.
 */
public final class Rimulib {

    /** Rimulib's own id. */
    public static final String MOD_ID = "rimulib";

    /** The release of this jar, what {@code minimum} is checked against. */
    public static final String API_VERSION = "1.1.3";

    /** id → RimuMod. LinkedHashMap so listings are in registration order. */
    private static final Map<String, RimuMod> MODS = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Rimulib's own handle; it is not listed among the registered mods. */
    private static final RimuMod SELF = new RimuMod(MOD_ID, Rimulib.class);

    private Rimulib() {}

    /**
     * Registers a mod on Rimulib and returns its handle. Safe to call any
     * number of times; the same id always gets the same handle.
     *
     * @param modId  the loader's mod id, which becomes the namespace
     * @param anchor your main mod class (sets the package Rimulib checks ownership against)
     */
    public static RimuMod register(String modId, Class<?> anchor) {
        // The empty id and Rimulib's own id are refused. Rimulib's handle is SELF and is never put
        // in the map, so mod("rimulib") stays empty.
        if (modId == null || modId.isEmpty() || modId.equals(MOD_ID)) {
            throw new IllegalArgumentException("bad mod id " + modId);
        }
        // Lookup and insert share the map's own lock, the one synchronizedMap locks on. Two
        // threads registering one id therefore get a single handle.
        synchronized (MODS) {
            var known = MODS.get(modId);
            // A repeat registration returns the first handle, and the anchor passed this time is
            // ignored.
            if (known != null) {
                return known;
            }
            var mod = new RimuMod(modId, anchor);
            MODS.put(modId, mod);
            log().info("{} joined Rimulib {}", modId, version());
            return mod;
        }
    }

    /**
     * Registers a mod on Rimulib, provided this release is at least
     * {@code minimum}.
     *
     * <p>Identical to {@link #register(String, Class)} on success. Otherwise
     * it throws with a message a player can act on.
     *
     * @param modId   the loader's mod id
     * @param anchor  your main mod class
     * @param minimum the lowest {@code rimulib} release this mod needs
     */
    public static RimuMod register(String modId, Class<?> anchor, String minimum) {
        // The check uses API_VERSION, not version(). With minimum "1.2" against "1.1.3", segment
        // two compares 1 < 2 and registration throws. "1.1.3-dev" passes, since it counts as
        // 1.1.3.
        if (compare(API_VERSION, minimum) < 0) {
            throw new IllegalStateException(modId + " needs Rimulib " + minimum
                + " or newer but " + API_VERSION + " is installed. Please update Rimulib.");
        }
        // The check runs before anything is stored, so a failed check registers nothing.
        return register(modId, anchor);
    }

    /** The handle for a mod id, if that mod registered. */
    public static Optional<RimuMod> mod(String modId) {
        return Optional.ofNullable(MODS.get(modId));
    }

    /**
     * Every registered mod, in registration order. A snapshot, so callers
     * never iterate the live map while another thread registers.
     */
    public static Collection<RimuMod> mods() {
        synchronized (MODS) {
            return List.copyOf(MODS.values());
        }
    }

    /**
     * Who owns a class, by package. The longest root package wins so a mod
     * nested under another's package is still itself.
     */
    public static Optional<RimuMod> owner(Class<?> type) {
        RimuMod best = null;
        // Ties in root package length keep the earlier-registered mod, because the test is
        // strictly longer.
        for (var mod : mods()) {
            if (mod.owns(type) && (best == null || mod.rootPackage().length() > best.rootPackage().length())) {
                best = mod;
            }
        }
        return Optional.ofNullable(best);
    }

    /**
     * The display names of the registered mods joined with " + ", or
     * "Rimulib" when none registered.
     */
    public static String names() {
        var names = new ArrayList<String>();
        for (var mod : mods()) {
            // A mod the loader has no display name for is listed by its id.
            names.add(Platform.get().modName(mod.id()).orElse(mod.id()));
        }
        // Two mods named Alpha and Beta give "Alpha + Beta".
        return names.isEmpty() ? "Rimulib" : String.join(" + ", names);
    }

    /** Rimulib's own handle. */
    public static RimuMod self() {
        return SELF;
    }

    /** Rimulib's own log. */
    public static ModLog log() {
        return SELF.log();
    }

    /** Rimulib's own properties config. */
    public static RimuConfig config() {
        return SELF.properties("rimulib.properties");
    }

    /** Rimulib's version as the loader reports it, else {@link #API_VERSION}. */
    public static String version() {
        return Platform.get().modVersion(MOD_ID).orElse(API_VERSION);
    }

    /**
     * Compares dotted versions numerically, segment by segment, with any
     * suffix after '+' or '-' stripped ("1.1.3-dev" is 1.1.3). Missing or
     * non-numeric segments count as 0.
     *
     * @return negative, zero or positive like {@link Comparable#compareTo}
     */
    static int compare(String a, String b) {
        // Only the text before the first '+' or '-' counts, so "1.2.0+build" reads as 1.2.0.
        var x = a.split("[+-]")[0].split("\\.");
        var y = b.split("[+-]")[0].split("\\.");
        // The shorter version is padded with zeros, so "1.1" and "1.1.0" compare equal.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // Non-numeric segments such as "rc1" read as 0. So do numbers too large for an int,
            // because parseInt throws on them.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
