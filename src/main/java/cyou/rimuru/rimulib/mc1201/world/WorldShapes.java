package cyou.rimuru.rimulib.mc1201.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cyou.rimuru.rimulib.mc1201.Rimulib;
import cyou.rimuru.rimulib.mc1201.net.RimuNet;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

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
 * Server side: the shape chosen for each dimension, kept in the overworld's saved data across a
 * restart and sent to the players who can receive it.
 */
public final class WorldShapes {

    /** A dimension's shape, the height band it covers, whether anything spawns, and its shaper's name. */
    public record Entry(WorldShape shape, int lo, int hi, boolean spawning, String shaper) {

        /** Writes the shape by name; the shaper may be left out and reads back empty. */
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.xmap(WorldShape::valueOf, Enum::name).fieldOf("shape").forGetter(Entry::shape),
            Codec.INT.fieldOf("lo").forGetter(Entry::lo),
            Codec.INT.fieldOf("hi").forGetter(Entry::hi),
            Codec.BOOL.fieldOf("spawning").forGetter(Entry::spawning),
            Codec.STRING.optionalFieldOf("shaper", "").forGetter(Entry::shaper)
        ).apply(i, Entry::new));

        /** An entry that names no shaper. */
        public Entry(final WorldShape shape, final int lo, final int hi, final boolean spawning) {
            // The empty name means no shaper, and WorldShapers.get returns null for it without
            // warning.
            this(shape, lo, hi, spawning, "");
        }

        /** Whether this dimension is upside down. */
        public boolean inverted() {
            return shape == WorldShape.INVERTED;
        }

        /** Whether this dimension's land is shaped by a named shaper. */
        public boolean custom() {
            return shape == WorldShape.CUSTOM;
        }
    }

    /**
     * What the server keeps across a restart, only the dimensions someone chose a shape for, stored
     * as the overworld's saved data under {@link #NAME}.
     */
    static final class State extends SavedData {

        static final Codec<Map<String, Entry>> CODEC = Codec.unboundedMap(Codec.STRING, Entry.CODEC);
        static final String NAME = "rimulib_world_shapes";

        final Map<String, Entry> worlds;

        /** An empty map, what a save with nothing kept starts with. */
        State() {
            this(Map.of());
        }

        /** A changeable copy of the given map. */
        State(final Map<String, Entry> worlds) {
            // The map is copied so it can change. LinkedHashMap keeps the order the entries were
            // read in.
            this.worlds = new LinkedHashMap<>(worlds);
        }

        /** Reads what was kept, or starts empty when nothing was or it cannot be read. */
        static State load(final CompoundTag tag) {
            if (!tag.m_128441_("worlds")) return new State();
            // Data that cannot be parsed gives an empty map. The next save then writes that empty
            // map over what was kept.
            return new State(CODEC.parse(NbtOps.f_128958_, tag.m_128423_("worlds")).result().orElse(Map.of()));
        }

        /** Writes itself down under one key. */
        @Override
        public CompoundTag m_7176_(final CompoundTag tag) {
            // If encoding fails, nothing is written under "worlds", and the next load starts
            // empty.
            CODEC.encodeStart(NbtOps.f_128958_, worlds)
                .result().ifPresent(encoded -> tag.m_128365_("worlds", encoded));
            return tag;
        }

        /** What the server's overworld keeps, made empty when nothing is kept yet. */
        static State of(final MinecraftServer server) {
            return server.m_129783_().m_8895_().m_164861_(State::load, State::new, NAME);
        }
    }

    /**
     * The shape chosen for each dimension. Only a dimension someone reshaped is in the map, so a
     * missing key is a normal world.
     */
    private static final Map<ResourceKey<Level>, Entry> SHAPES = new ConcurrentHashMap<>();
    /** Whether any dimension is shaped at all, so a server with none skips the map. */
    private static volatile boolean any;
    /** How many spawns have been held back. */
    private static final AtomicLong HELD = new AtomicLong();

    private WorldShapes() {}

    /** Reads what the server kept once the overworld loads; other levels are ignored. */
    public static void loaded(final ServerLevel level) {
        if (level.m_46472_() != Level.f_46428_) return;
        // This uses the same key and factories as State.of, so both share one kept instance.
        // SHAPES is not cleared here; stopped does that.
        level.m_8895_().m_164861_(State::load, State::new, State.NAME)
            .worlds.forEach((name, entry) -> SHAPES.put(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name)), entry));
        // This is set after SHAPES is filled, so get never sees the flag on before the entries are
        // in.
        any = !SHAPES.isEmpty();
    }

    /** Sends a joining player every shape, when the player can receive the packet. */
    public static void joined(final ServerPlayer player) {
        if (RimuNet.canSend(player, WorldShapesPayload.TYPE)) RimuNet.send(player, payload());
    }

    /** Forgets every shape once the server has stopped. */
    public static void stopped() {
        SHAPES.clear();
        any = false;
    }

    /** What the server holds for a dimension, or null if nobody has reshaped it. */
    public static Entry get(final ResourceKey<Level> key) {
        // With the flag off, the map is not read at all and every dimension counts as normal.
        return any ? SHAPES.get(key) : null;
    }

    /** Whether this level is upside down. */
    public static boolean inverted(final Level level) {
        final Entry entry = get(level.m_46472_());
        return entry != null && entry.inverted();
    }

    /** The shaper doing this level's work when it is custom, or null when it is not or the shaper is missing. */
    public static ChunkShaper shaper(final Level level) {
        final Entry entry = get(level.m_46472_());
        return entry != null && entry.custom() ? WorldShapers.get(entry.shaper()) : null;
    }

    /** Whether anything may spawn in this level, on for every level but one whose entry turns it off. */
    public static boolean spawning(final Level level) {
        final Entry entry = get(level.m_46472_());
        // A dimension with no entry may spawn things.
        return entry == null || entry.spawning();
    }

    /**
     * Where a height lands in an upside down level, mirrored within its band. Heights outside the
     * band, and every height in any other level, stay where they are.
     */
    public static int mirror(final Level level, final int y) {
        final Entry entry = get(level.m_46472_());
        // The band is mirrored within itself. With lo -64 and hi 319, a y of 0 lands at 255 and a
        // y of 319 lands at -64.
        return entry != null && entry.inverted() && y >= entry.lo() && y <= entry.hi()
            ? entry.lo() + entry.hi() - y : y;
    }

    /** The mirror of something height tall standing at y, so its bottom lands where its top was. */
    public static double mirror(final Level level, final double y, final double height) {
        final Entry entry = get(level.m_46472_());
        // With lo 0 and hi 9, something 1 tall at y 2 covers 2 to 3 and lands at 0 + 9 + 1 - 2 - 1
        // = 7, covering 7 to 8. That matches the int mirror of block 2, which is 7.
        return entry != null && entry.inverted() ? entry.lo() + entry.hi() + 1 - y - height : y;
    }

    /** A dimension's height band, its lowest and highest y. */
    public static int[] band(final MinecraftServer server, final ResourceKey<Level> key) {
        final LevelStem stem = server.m_206579_().m_175515_(Registries.f_256862_)
            .m_123013_(ResourceKey.m_135785_(Registries.f_256862_, key.m_135782_()));
        final DimensionType type = stem.f_63975_().m_203334_();
        int lo = type.f_156647_();
        // With a lowest y of -64 and a height of 384, hi is -64 + 384 - 1 = 319.
        int hi = type.f_156647_() + type.f_156648_() - 1;
        // With this flag set the band is narrowed to the heights the generator covers
        if (type.f_63856_()) {
            final ChunkGenerator generator = stem.f_63976_();
            lo = Math.max(lo, generator.m_142062_());
            hi = Math.min(hi, generator.m_142062_() + generator.m_6331_() - 1);
        }
        return new int[] {lo, hi};
    }

    /** Chooses this dimension's shape without a shaper and keeps it. */
    public static void set(final MinecraftServer server, final ResourceKey<Level> key,
                           final WorldShape shape, final boolean spawning) {
        set(server, key, shape, "", spawning);
    }

    /** Chooses this dimension's shape, naming the shaper a custom shape uses, and keeps it. */
    public static void set(final MinecraftServer server, final ResourceKey<Level> key,
                           final WorldShape shape, final String shaper, final boolean spawning) {
        // The band is read from the dimension's type when the shape is chosen, and then kept in
        // the entry. A later change to the type does not move it.
        final int[] band = band(server, key);
        final State state = State.of(server);
        final String id = key.m_135782_().toString();
        // A normal shape with spawning on is the default, so nothing is kept for it
        if (shape == WorldShape.NORMAL && spawning) {
            // Both the live map and the kept map drop the key, so the dimension reads as normal
            // now and after a restart.
            SHAPES.remove(key);
            state.worlds.remove(id);
        } else {
            // Only a custom shape keeps its shaper's name
            final Entry entry = new Entry(shape, band[0], band[1], spawning, shape == WorldShape.CUSTOM ? shaper : "");
            SHAPES.put(key, entry);
            state.worlds.put(id, entry);
        }
        // Nothing is sent to players here; broadcast does that.
        state.m_77762_();
        // This is recomputed, so clearing the last shaped dimension turns the shortcut in get back
        // off.
        any = !SHAPES.isEmpty();
        Rimulib.log().info("{} is now {}{} between {} and {}{}", id, shape,
            shape == WorldShape.CUSTOM ? " (" + shaper + ')' : "", band[0], band[1], spawning ? "" : " with nothing spawning");
    }

    /** Every dimension someone has chosen for, as one packet. */
    public static WorldShapesPayload payload() {
        final Map<String, int[]> worlds = new LinkedHashMap<>();
        SHAPES.forEach((key, entry) -> worlds.put(key.m_135782_().toString(),
            new int[] {entry.shape().ordinal(), entry.lo(), entry.hi()}));
        return new WorldShapesPayload(worlds);
    }

    /** Sends every shape to each player who can receive it, an empty map once nothing is chosen. */
    public static void broadcast(final MinecraftServer server) {
        // Built once and sent to every player
        final WorldShapesPayload payload = payload();
        for (final ServerPlayer player : server.m_6846_().m_11314_()) {
            if (RimuNet.canSend(player, WorldShapesPayload.TYPE)) RimuNet.send(player, payload);
        }
    }

    /** Counts one spawn held back. */
    public static void heldSpawn() {
        HELD.incrementAndGet();
    }

    /** How many spawns have been held back so far. */
    public static long held() {
        return HELD.get();
    }

    /** A copy of every dimension someone has chosen for. */
    public static Map<ResourceKey<Level>, Entry> all() {
        return Map.copyOf(SHAPES);
    }

    /** Whether a level is still the one the server has loaded under its key. */
    static boolean live(final ServerLevel level) {
        // This is an identity check, so a level that was replaced under the same key is no longer
        // live.
        return level.m_7654_().m_129880_(level.m_46472_()) == level;
    }
}
