package cyou.rimuru.rimulib.mc1211.world;

import cyou.rimuru.rimulib.mc1211.Rimulib;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The registered shapers, by name. */
public final class WorldShapers {

    private static final Map<String, ChunkShaper> SHAPERS = new ConcurrentHashMap<>();

    /** A shaper that does not exist is only warned about once, so the log is not flooded. */
    private static final Set<String> MISSING = ConcurrentHashMap.newKeySet();

    private WorldShapers() {
    }

    /** Adds a shaper under the name a [WorldShape#CUSTOM] entry looks it up by. */
    public static void register(final String id, final ChunkShaper shaper) {
        // A second register under the same id replaces the first.
        SHAPERS.put(id, shaper);
    }

    /** @return The shaper with that name, or null when there is none, the dimension keeps its own land then. */
    public static ChunkShaper get(final String id) {
        final ChunkShaper shaper = SHAPERS.get(id);
        // An empty id means no shaper and is never warned about. `add` is false after the first
        // miss, so each name is warned about only once while the process runs.
        if (shaper == null && !id.isEmpty() && MISSING.add(id)) {
            Rimulib.log().warn("No shaper named {} so its dimensions keep their own land", id);
        }
        return shaper;
    }
}
