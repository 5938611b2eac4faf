package cyou.rimuru.rimulib.mc1201.client.render;

import cyou.rimuru.rimulib.mc1201.RimuMod;
import cyou.rimuru.rimulib.mc1201.Rimulib;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens assets from the mod that owns the namespace, from this library, or from any other loaded
 * mod that carries them.
 */
public final class Assets {

  private Assets() {}

  /**
   * The named asset, from its own mod's anchor first, then from this library, then from any other
   * loaded mod's anchor, or {@code null} once nothing carries it.
   */
  public static InputStream open(String namespace, String path) {
    // Builds an absolute path; for example namespace "foo" and path "a.png" give
    // "/assets/foo/a.png".
    String full = "/assets/" + namespace + "/" + path;
    InputStream stream = null;
    RimuMod mod = Rimulib.mod(namespace).orElse(null);
    if (mod != null) {
      stream = mod.anchor().getResourceAsStream(full);
    }
    if (stream == null) {
      stream = Assets.class.getResourceAsStream(full);
    }
    if (stream == null) {
      // The owning mod was already tried, so it is skipped; the first other mod that carries the
      // path wins, in the order mods() yields them.
      for (RimuMod other : Rimulib.mods()) {
        if (other == mod) {
          continue;
        }
        stream = other.anchor().getResourceAsStream(full);
        if (stream != null) {
          break;
        }
      }
    }
    return stream;
  }

  /**
   * Whether the named asset can be opened from anywhere {@link #open} looks.
   */
  public static boolean exists(String namespace, String path) {
    // The stream is opened only to test whether it exists and is closed at once; a failure while
    // closing counts as absent.
    try (InputStream stream = open(namespace, path)) {
      return stream != null;
    } catch (IOException gone) {
      return false;
    }
  }

  /**
   * Splits a resource id into namespace and path. An id without a colon takes the fallback
   * namespace.
   */
  public static String[] split(String id, String fallback) {
    // Only the first colon splits, so "a:b:c" gives namespace "a" and path "b:c".
    int colon = id.indexOf(':');
    return colon < 0
        ? new String[] {fallback, id}
        : new String[] {id.substring(0, colon), id.substring(colon + 1)};
  }
}
