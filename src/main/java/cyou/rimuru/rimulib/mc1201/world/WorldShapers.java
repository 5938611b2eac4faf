package cyou.rimuru.rimulib.mc1201.world;

import cyou.rimuru.rimulib.mc1201.Rimulib;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shapers a custom world can name, registered by name and looked up by the name its entry keeps.
 */
public final class WorldShapers {

    private static final Map<String, ChunkShaper> SHAPERS = new ConcurrentHashMap<>();
    /** Names already reported missing, so an absent shaper is reported once and not every lookup. */
    private static final Set<String> MISSING = ConcurrentHashMap.newKeySet();

    private WorldShapers() {}

    /** Registers a shaper under a name a custom dimension can choose, replacing any shaper of that name. */
    public static void register(final String id, final ChunkShaper shaper) {
        // A null id or shaper throws, because ConcurrentHashMap takes neither.
        SHAPERS.put(id, shaper);
    }

    /**
     * The shaper a name leads to, or null when none is registered under it. A missing non-empty name
     * is warned about once.
     */
    public static ChunkShaper get(final String id) {
        final ChunkShaper shaper = SHAPERS.get(id);
        // The empty name is what every entry without a shaper carries, so it is never warned
        // about. MISSING.add is true only the first time a name is seen.
        if (shaper == null && !id.isEmpty() && MISSING.add(id)) {
            Rimulib.log().warn("No shaper named {} so its dimensions keep their own land", id);
        }
        return shaper;
    }
}
