package cyou.rimuru.rimulib.mc1211.client.render;

import cyou.rimuru.rimulib.mc1211.RimuMod;
import cyou.rimuru.rimulib.mc1211.Rimulib;

import java.io.IOException;
import java.io.InputStream;

/**
 * Resolves a client asset — a texture, a skybox, a model json — across the
 * whole mod set. This looks in the mod that owns the namespace first, then in
 * this library's own resources, then in every other mod's resources.
 */
public final class Assets {

    private Assets() {
    }

    /** Opens {@code assets/<namespace>/<path>}, from the owning mod, this library, or whichever mod carries it. */
    public static InputStream open(String namespace, String path) {
        // The leading slash makes Class.getResourceAsStream look from the classpath root rather
        // than relative to the anchor's package.
        String full = "/assets/" + namespace + '/' + path;

        RimuMod owner = Rimulib.mod(namespace).orElse(null);
        InputStream stream = owner == null ? null : owner.anchor().getResourceAsStream(full);
        if (stream == null) {
            stream = Assets.class.getResourceAsStream(full);
        }
        if (stream == null) {
            for (RimuMod mod : Rimulib.mods()) {
                // The owner was already tried first, so it is skipped here; with no owner, no mod
                // equals null and every mod is tried.
                if (mod == owner) {
                    continue;
                }
                stream = mod.anchor().getResourceAsStream(full);
                if (stream != null) {
                    break;
                }
            }
        }
        // Null when no source carries the asset; otherwise the caller must close the stream.
        return stream;
    }

    /** Whether {@code assets/<namespace>/<path>} resolves anywhere. */
    public static boolean exists(String namespace, String path) {
        // A null stream is allowed here, because try-with-resources skips close on a null
        // resource.
        try (InputStream stream = open(namespace, path)) {
            return stream != null;
        } catch (IOException exception) {
            return false;
        }
    }

    /**
     * Splits a resource location into {@code {namespace, path}}; an id with no
     * namespace takes {@code defaultNamespace}.
     */
    public static String[] split(String id, String defaultNamespace) {
        // Only the first colon splits, so "a:b:c" gives {"a", "b:c"}, and ":x" gives an empty
        // namespace rather than the default.
        int colon = id.indexOf(':');
        return colon < 0
                ? new String[] {defaultNamespace, id}
                : new String[] {id.substring(0, colon), id.substring(colon + 1)};
    }
}
