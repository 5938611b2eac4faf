package cyou.rimuru.rimulib.mc1211.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cyou.rimuru.rimulib.mc1211.Rimulib;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * What Rimulib remembers about how each dimension is shaped.
 * <p>
 * The list is saved with the overworld so it is still there after a restart, and is sent to
 * players when they join.
 */
public final class WorldShapes {

    // the shape of one dimension, with the band of heights it is mirrored in
    public record Entry(WorldShape shape, int lo, int hi, boolean spawning, String shaper) {
        // a save without a shaper reads as no shaper
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.xmap(WorldShape::valueOf, Enum::name).fieldOf("shape").forGetter(Entry::shape),
            Codec.INT.fieldOf("lo").forGetter(Entry::lo),
            Codec.INT.fieldOf("hi").forGetter(Entry::hi),
            Codec.BOOL.fieldOf("spawning").forGetter(Entry::spawning),
            Codec.STRING.optionalFieldOf("shaper", "").forGetter(Entry::shaper)
        ).apply(i, Entry::new));

        /** An entry without a shaper. */
        public Entry(final WorldShape shape, final int lo, final int hi, final boolean spawning) {
            this(shape, lo, hi, spawning, "");
        }

        /** Whether the dimension is upside down. */
        public boolean inverted() {
            return shape == WorldShape.INVERTED;
        }

        /** Whether a shaper shapes this dimension. */
        public boolean custom() {
            return shape == WorldShape.CUSTOM;
        }
    }

    /** The shapes as they sit in the overworld's saved data. */
    static final class State extends SavedData {
        /**
         * Keyed by the dimension id as text. Shapes are stored by their constant name, so renaming
         * a WorldShape constant changes how older saves read.
         */
        static final Codec<Map<String, Entry>> CODEC = Codec.unboundedMap(Codec.STRING, Entry.CODEC);
        static final String NAME = "rimulib_world_shapes";
        /**
         * No data fixer is given, so stored entries are read as they are.
         */
        static final SavedData.Factory<State> FACTORY = new SavedData.Factory<>(State::new, State::load, null);
        final Map<String, Entry> worlds;

        State() {
            this(Map.of());
        }

        State(final Map<String, Entry> worlds) {
            // Copied into a mutable map so set can add and remove. It keeps insertion order, which
            // is also the order the payload is sent in.
            this.worlds = new LinkedHashMap<>(worlds);
        }

        static State load(final CompoundTag tag, final HolderLookup.Provider registries) {
            if (!tag.contains("worlds")) {
                return new State();
            }
            // A list that cannot be read loads as empty, and the next save of this data writes it
            // back empty.
            return new State(CODEC.parse(NbtOps.INSTANCE, tag.get("worlds")).result().orElse(Map.of()));
        }

        @Override
        public CompoundTag save(final CompoundTag tag, final HolderLookup.Provider registries) {
            CODEC.encodeStart(NbtOps.INSTANCE, worlds).result().ifPresent(encoded -> tag.put("worlds", encoded));
            return tag;
        }

        static State of(final MinecraftServer server) {
            // This is always the overworld's storage, whatever dimension is being set.
            return server.overworld().getDataStorage().computeIfAbsent(FACTORY, NAME);
        }
    }

    // The shapes of the running server's dimensions; [#any] skips the lookup when none is set
    private static final Map<ResourceKey<Level>, Entry> SHAPES = new ConcurrentHashMap<>();
    private static volatile boolean any;

    private WorldShapes() {
    }

    /** Called when a dimension opens, fills [#SHAPES] from the Overworld save. */
    public static void loaded(final ServerLevel level) {
        // The list lives only in the overworld's data, so it is read when that level loads.
        if (level.dimension() != Level.OVERWORLD) {
            return;
        }
        final State state = level.getDataStorage().computeIfAbsent(State.FACTORY, State.NAME);
        // Entries are added without clearing first; stopped is what empties the map between
        // servers.
        state.worlds.forEach((name, entry) -> SHAPES.put(
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(name)), entry));
        any = !SHAPES.isEmpty();
    }

    /** Called when someone connects, sends them the list of shapes. */
    public static void joined(final ServerPlayer player) {
        // only to clients that know the payload
        if (RimuNet.canSend(player, WorldShapesPayload.TYPE)) {
            RimuNet.send(player, payload());
        }
    }

    /** When the server shuts down, the next one should not inherit the list. */
    public static void stopped() {
        SHAPES.clear();
        any = false;
    }

    /** @return The entry for that dimension, or null when it is shaped as usual. */
    public static Entry get(final ResourceKey<Level> key) {
        // `any` lets dimensions without shapes skip the map lookup.
        return any ? SHAPES.get(key) : null;
    }

    /** Whether this dimension is upside down. */
    public static boolean inverted(final Level level) {
        final Entry entry = get(level.dimension());
        return entry != null && entry.inverted();
    }

    /** The shaper of this dimension, or null when it has none. */
    public static ChunkShaper shaper(final Level level) {
        final Entry entry = get(level.dimension());
        // This is also null when the named shaper is not registered.
        return entry != null && entry.custom() ? WorldShapers.get(entry.shaper()) : null;
    }

    /** Whether anything may spawn in this dimension. */
    public static boolean spawning(final Level level) {
        final Entry entry = get(level.dimension());
        // No entry means spawning is allowed.
        return entry == null || entry.spawning();
    }

    /** A block height mirrored inside the band of an upside down dimension. */
    public static int mirror(final Level level, final int y) {
        // heights outside the band stay as they are
        final Entry entry = get(level.dimension());
        // With lo -64 and hi 319, y -64 becomes 319 and y 0 becomes 255.
        return entry != null && entry.inverted() && y >= entry.lo() && y <= entry.hi()
                ? entry.lo() + entry.hi() - y : y;
    }

    /**
     * The bottom of a body of the given height, mirrored in an upside down dimension so that the
     * body covers the mirrored span.
     */
    public static double mirror(final Level level, final double y, final double height) {
        final Entry entry = get(level.dimension());
        // The +1 accounts for a block at y covering up to y+1. With lo 0, hi 255, y 10 and height
        // 2, the result is 244, so the body spans 244 to 246. Unlike the int version, this applies
        // at any height, not only inside the band.
        return entry != null && entry.inverted() ? entry.lo() + entry.hi() + 1 - y - height : y;
    }

    /**
     * The lowest and highest Y of a dimension. A dimension with a ceiling is also held to the
     * range its generator builds in.
     */
    public static int[] band(final MinecraftServer server, final ResourceKey<Level> key) {
        // This throws when the dimension has no level stem in the registry.
        final LevelStem stem = server.registryAccess().registryOrThrow(Registries.LEVEL_STEM).getOrThrow(
                ResourceKey.create(Registries.LEVEL_STEM, key.location()));
        final DimensionType type = stem.type().value();
        int lo = type.minY();
        // hi is inclusive: a minY of -64 with a height of 384 gives 319.
        int hi = type.minY() + type.height() - 1;
        // Dimensions with a ceiling are also clamped to the generator's range, so the mirror stays
        // within the land actually built.
        if (type.hasCeiling()) {
            final ChunkGenerator generator = stem.generator();
            lo = Math.max(lo, generator.getMinY());
            hi = Math.min(hi, generator.getMinY() + generator.getGenDepth() - 1);
        }
        return new int[]{lo, hi};
    }

    /** Sets the shape of a dimension and saves it. */
    public static void set(final MinecraftServer server, final ResourceKey<Level> key,
                           final WorldShape shape, final boolean spawning) {
        set(server, key, shape, "", spawning);
    }

    /**
     * Sets the shape of a dimension and the shaper it uses, and saves it.
     *
     * @param shaper The shaper's id, only kept for [WorldShape#CUSTOM].
     */
    public static void set(final MinecraftServer server, final ResourceKey<Level> key,
                           final WorldShape shape, final String shaper, final boolean spawning) {
        // The band is computed once and stored in the entry, so it is not recomputed later.
        final int[] band = band(server, key);
        final State state = State.of(server);
        final String id = key.location().toString();
        // Normal with spawning is the default, so it needs no entry
        if (shape == WorldShape.NORMAL && spawning) {
            SHAPES.remove(key);
            state.worlds.remove(id);
        } else {
            final Entry entry = new Entry(shape, band[0], band[1], spawning,
                    shape == WorldShape.CUSTOM ? shaper : "");
            SHAPES.put(key, entry);
            state.worlds.put(id, entry);
        }
        // Marked dirty in both branches, so a removal is saved too. Nothing is sent to players
        // here; broadcast does that.
        state.setDirty();
        any = !SHAPES.isEmpty();
        Rimulib.log().info("{} is now {}{} between {} and {}{}", id, shape,
                shape == WorldShape.CUSTOM ? " (" + shaper + ")" : "", band[0], band[1],
                spawning ? "" : " with nothing spawning");
    }

    // ------ network

    // Each dimension as its name and shape ordinal, lo and hi
    public static WorldShapesPayload payload() {
        final Map<String, int[]> worlds = new LinkedHashMap<>();
        // Spawning and the shaper name are not sent. The shape goes out as its ordinal, so
        // reordering WorldShape changes what clients read.
        SHAPES.forEach((key, entry) -> worlds.put(key.location().toString(),
                new int[]{entry.shape().ordinal(), entry.lo(), entry.hi()}));
        return new WorldShapesPayload(worlds);
    }

    /** Sends the list to every player on the server. */
    public static void broadcast(final MinecraftServer server) {
        final WorldShapesPayload payload = payload();
        for (final ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Players whose client does not know the payload get nothing.
            if (RimuNet.canSend(player, WorldShapesPayload.TYPE)) {
                RimuNet.send(player, payload);
            }
        }
    }

    // Counts the spawns that were held back
    private static final AtomicLong HELD = new AtomicLong();

    /** Counts one held back spawn. */
    public static void heldSpawn() {
        HELD.incrementAndGet();
    }

    /** How many spawns were held back so far. */
    public static long held() {
        return HELD.get();
    }

    /** Every dimension that has an entry. */
    public static Map<ResourceKey<Level>, Entry> all() {
        // This is an unmodifiable snapshot; later changes do not show in it.
        return Map.copyOf(SHAPES);
    }

    /** Whether this level is still the one the server runs for its dimension. */
    static boolean live(final ServerLevel level) {
        // This is false for a level the server has replaced or closed.
        return level.getServer().getLevel(level.dimension()) == level;
    }
}
