package cyou.rimuru.rimulib.mc1201.terrain;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerLevel;

/**
 * Carvings of the terrain that linger past the tick they began in, worked a step every server tick.
 * Nothing starts a carving yet: these members work over the carvings there are, and with none they do nothing.
 */
public final class Carving {

    /** The carvings still at work. */
    private static final List<Lingering> LINGERING = new ArrayList<>();

    private Carving() {
    }

    /** A carving at work in a level; its step does one tick of the work and is true once done. */
    private record Lingering(ServerLevel level, BooleanSupplier step) {
    }

    /** Once a server tick: works every lingering carving one step and drops the finished ones. */
    public static void tickLingering() {
        LINGERING.removeIf(c -> c.step.getAsBoolean());
    }

    /** Drops the carvings of a level that is about to close, unfinished. */
    public static void abandonIn(ServerLevel level) {
        LINGERING.removeIf(c -> c.level == level);
    }
}
