/*
 * Keeps the registry of mods built on Rimulib, keyed by id in registration order, beside a
 * separate entry for Rimulib itself that backs its log and config. A mod calls register once at
 * startup. The three-argument form first refuses to run when the installed API is older than the
 * mod needs. Repeat calls return the entry already stored. Lookups such as owner and names walk a
 * snapshot from mods(), so they never hold the map lock while calling into each mod or the
 * platform.
 */
package cyou.rimuru.rimulib.mc1201;

import cyou.rimuru.rimulib.mc1201.platform.Platform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class Rimulib {
    public static final String MOD_ID = "rimulib";
    public static final String API_VERSION = "1.1.3";

    /**
     * Insertion order is kept, so mods() and names() list mods in the order they registered;
     * compound check-then-put steps still lock the map explicitly.
     */
    private static final Map<String, RimuMod> MODS =
        Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * SELF is never put into MODS, so it never appears in mods(), owner() or names().
     */
    private static final RimuMod SELF = new RimuMod(MOD_ID, Rimulib.class);

    private Rimulib() {}

    public static RimuMod register(String modId, Class<?> anchor) {
        // The library's own id is reserved for SELF.
        if (modId == null || modId.isEmpty() || modId.equals(MOD_ID))
            throw new IllegalArgumentException("bad mod id " + modId);
        synchronized (MODS) {
            RimuMod known = MODS.get(modId);
            // A duplicate registration returns the first entry, and the anchor passed the second
            // time is ignored.
            if (known != null) return known;

            RimuMod mod = new RimuMod(modId, anchor);
            MODS.put(modId, mod);
            log().info("{} joined Rimulib {}", modId, version());
            return mod;
        }
    }

    public static RimuMod register(String modId, Class<?> anchor, String minimum) {
        // With API_VERSION 1.1.3 and a minimum of "1.2", compare sees 1=1, then 1<2, returns
        // negative, and registration throws.
        if (compare(API_VERSION, minimum) < 0)
            throw new IllegalStateException(modId + " needs Rimulib " + minimum
                + " or newer but " + API_VERSION + " is installed. Please update Rimulib.");
        return register(modId, anchor);
    }

    public static Optional<RimuMod> mod(String modId) {
        return Optional.ofNullable(MODS.get(modId));
    }

    public static Collection<RimuMod> mods() {
        synchronized (MODS) {
            // The copy lets callers iterate after the lock is released.
            return List.copyOf(MODS.values());
        }
    }

    /// The registered mod that owns {@code type}, matched by the longest registered root package.
    public static Optional<RimuMod> owner(Class<?> type) {
        RimuMod best = null;
        for (var mod : mods()) {
            // The comparison is strict, so between two equally long root packages the
            // earlier-registered mod wins.
            if (mod.owns(type) && (best == null || mod.rootPackage().length() > best.rootPackage().length()))
                best = mod;
        }
        return Optional.ofNullable(best);
    }

    /// Display names of the mods built on Rimulib, "Rimulib" when none has announced.
    public static String names() {
        var names = new ArrayList<String>();
        for (var mod : mods())
            names.add(Platform.get().modName(mod.id()).orElse(mod.id()));
        return names.isEmpty() ? "Rimulib" : String.join(" + ", names);
    }

    public static RimuMod self() {
        return SELF;
    }

    public static ModLog log() {
        return SELF.log();
    }

    public static RimuConfig config() {
        return SELF.properties("rimulib.properties");
    }

    /// The version of the Rimulib jar actually loaded, API_VERSION when unavailable.
    public static String version() {
        return Platform.get().modVersion(MOD_ID).orElse(API_VERSION);
    }

    /// Compares dotted versions (pre-release suffix ignored), negative when left < right.
    static int compare(String left, String right) {
        // Text after the first '+' or '-' is dropped, so "1.2.0-beta" becomes [1,2,0]; against
        // "1.2" the missing third part counts as 0 and the result is 0.
        String[] x = left.split("[+-]")[0].split("\\.");
        String[] y = right.split("[+-]")[0].split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int leftPart = i < x.length ? parse(x[i]) : 0;
            int rightPart = i < y.length ? parse(y[i]) : 0;
            if (leftPart != rightPart)
                return Integer.compare(leftPart, rightPart);
        }
        return 0;
    }

    /**
     * Non-numeric parts count as 0, so "1.x" compares equal to "1.0".
     */
    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
