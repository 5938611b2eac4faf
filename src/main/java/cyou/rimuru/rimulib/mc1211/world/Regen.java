package cyou.rimuru.rimulib.mc1211.world;

import com.google.common.collect.ImmutableList;

import cyou.rimuru.rimulib.mc1211.Rimulib;
import cyou.rimuru.rimulib.mc1211.mixin.MinecraftServerAccessor;
import cyou.rimuru.rimulib.mc1211.terrain.Carving;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.world.RandomSequences;
import net.minecraft.world.entity.ai.village.VillageSiege;
import net.minecraft.world.entity.npc.CatSpawner;
import net.minecraft.world.entity.npc.WanderingTraderSpawner;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.CustomSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.border.BorderChangeListener;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.chunk.storage.IOWorker;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.levelgen.PatrolSpawner;
import net.minecraft.world.level.levelgen.PhantomSpawner;
import net.minecraft.world.level.storage.CommandStorage;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.level.storage.WorldData;

/**
 * Deletes a loaded dimension and builds it again in place with a new shape. Run it on the server
 * thread only, and only once nobody stands in the dimension.
 */
public final class Regen {

    /**
     * How a remade end starts its dragon fight: {@code FRESH} with a new fight, {@code GONE} with the
     * dragon already killed.
     */
    public enum Dragon {
        FRESH,
        /** The dragon counts as already killed. */
        GONE
    }

    /**
     * Levels in the middle of close(). Membership is by identity, not equals. An entry lasts only
     * for the close call: the finally in discard removes it even when close throws.
     */
    private static final Set<ServerLevel> DISCARDING = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    /** The overworld folders that hold its terrain, moved aside on a remake. */
    private static final String[] OVERWORLD_PARTS = {"region", "entities", "poi"};

    /**
     * Ignores all chunk progress, so a rebuilt level reports none.
     */
    private static final ChunkProgressListener QUIET = new ChunkProgressListener() {
        @Override
        public void updateSpawnPos(ChunkPos center) {
        }

        @Override
        public void onStatusChange(ChunkPos pos, ChunkStatus status) {
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }
    };

    private Regen() {
    }

    public static boolean discarding(ServerLevel level) {
        return DISCARDING.contains(level);
    }

    /**
     * Destroys this dimension's world and grows a brand new one in its place, with the given shape.
     */
    @Nullable
    public static ServerLevel remake(MinecraftServer server, ResourceKey<Level> key, WorldShape shape, Dragon dragon, boolean spawning) {
        return remake(server, key, shape, "", dragon, spawning);
    }

    /** {@link #remake(MinecraftServer, ResourceKey, WorldShape, Dragon, boolean)} with a {@code shaper}. */
    @Nullable
    public static ServerLevel remake(MinecraftServer server, ResourceKey<Level> key, WorldShape shape, String shaper, Dragon dragon, boolean spawning) {
        ServerLevel old = server.getLevel(key);
        // Refuses when the level is not loaded, the call is off the server thread, or players are
        // inside. It then returns null without recording a shape or touching any file.
        if (old == null || !server.isSameThread() || !old.players().isEmpty()) {
            Rimulib.log().error("Could not make {} again: {}", key.location(), old == null ? "it is not loaded"
                    : !server.isSameThread() ? "not on the server thread" : "players are still in it");
            return null;
        }
        // The shape is recorded before the level is rebuilt, so chunks the fresh level generates
        // are shaped by it. If a later step fails, the shape stays recorded.
        WorldShapes.set(server, key, shape, shaper, spawning);

        MinecraftServerAccessor access = (MinecraftServerAccessor) server;
        // The trash path is fixed first and is unique per call, so two remakes never share a
        // folder.
        Path trash = trash(access, key);
        // The old level's random sequences are taken before it closes and passed to the fresh
        // level.
        RandomSequences sequences = discard(server, old);
        // Files move only after the level has closed, so nothing written while closing lands in
        // the fresh folder.
        clear(access, key, trash);
        ServerLevel fresh = open(server, access, key, sequences, dragon);
        // The recursive delete runs on the IO pool so the server thread does not wait for it. The
        // fresh level is already open by now.
        deleteLater(trash);
        WorldShapes.broadcast(server);
        Rimulib.log().info("{} was deleted and made again {}", key.location(), shape);
        return fresh;
    }

    /**
     * Remakes this dimension on the region files built in {@code stage}, and reopens {@code stage}
     * empty.
     */
    @Nullable
    public static ServerLevel swap(MinecraftServer server, ResourceKey<Level> key, ResourceKey<Level> stage, WorldShape shape, String shaper, Dragon dragon, boolean spawning) {
        ServerLevel old = server.getLevel(key);
        ServerLevel from = server.getLevel(stage);
        // Both levels must be loaded and empty of players, and the call must be on the server
        // thread.
        if (old == null || from == null || !server.isSameThread() || !old.players().isEmpty() || !from.players().isEmpty()) {
            Rimulib.log().error("Could not make {} again from {}", key.location(), stage.location());
            return null;
        }
        WorldShapes.set(server, key, shape, shaper, spawning);

        MinecraftServerAccessor access = (MinecraftServerAccessor) server;
        Path trash = trash(access, key);
        RandomSequences sequences = discard(server, old);
        // The stage's own sequences are dropped. It reopens below with the overworld's.
        discard(server, from);
        clear(access, key, trash);

        Path stageDir = access.rimulib$storage().getDimensionPath(stage);
        Path dir = access.rimulib$storage().getDimensionPath(key);
        try {
            Files.createDirectories(dir);
            if (Files.isDirectory(stageDir.resolve("region"))) {
                // Only the stage's region folder carries over. Its other folders go to the trash
                // with the rest.
                Files.move(stageDir.resolve("region"), dir.resolve("region"));
            }
            if (Files.exists(stageDir)) {
                // The rest of the stage folder leaves, so the stage reopens empty.
                Files.move(stageDir, trash.resolve("stage"));
            }
        } catch (IOException e) {
            // A failed move is only logged. Both levels still reopen on whatever was moved.
            Rimulib.log().error("Could not move the land of {} into {}", stage.location(), key.location(), e);
        }

        ServerLevel fresh = open(server, access, key, sequences, dragon);
        // This runs after the fresh level is in the map, so when key is the overworld this reads
        // the new one. Dragon.GONE matters only if the stage is the end.
        open(server, access, stage, server.overworld().getRandomSequences(), Dragon.GONE);
        deleteLater(trash);
        WorldShapes.broadcast(server);
        Rimulib.log().info("{} was deleted and made again {} from {}", key.location(), shape, stage.location());
        return fresh;
    }

    /**
     * Saves {@code stage}'s chunks and resolves on the server thread once its chunk IO worker has
     * written them out.
     */
    public static CompletableFuture<Void> stageSaved(MinecraftServer server, ServerLevel stage) {
        // save(false) queues the chunks without flushing. synchronize(true) waits until the IO
        // worker has written them. thenRunAsync with the server as executor moves completion onto
        // the server thread.
        stage.getChunkSource().save(false);
        return ((IOWorker) stage.getChunkSource().chunkMap.chunkScanner()).synchronize(true).thenRunAsync(() -> {
        }, server);
    }

    /** Saves a level's data storage and closes it, returning its random sequences. */
    private static RandomSequences discard(MinecraftServer server, ServerLevel level) {
        // The order matters. Unload hooks run while the level still works, and the data storage is
        // saved before close.
        Carving.abandonIn(level);
        WorldEvents.unload(server, level);
        RandomSequences sequences = level.getRandomSequences();
        level.getDataStorage().save();
        DISCARDING.add(level);
        try {
            level.close();
        } catch (IOException e) {
            Rimulib.log().error("Could not close {} cleanly", level.dimension().location(), e);
        } finally {
            DISCARDING.remove(level);
        }
        return sequences;
    }

    /** A new folder under the world's rimulib_trash for the old files of this dimension. */
    private static Path trash(MinecraftServerAccessor access, ResourceKey<Level> key) {
        // The colon of a namespaced id is not allowed in file names on every system, so it becomes
        // '_'. For example, minecraft:the_end becomes minecraft_the_end_ followed by the nano
        // time.
        return access.rimulib$storage().getLevelPath(LevelResource.ROOT)
                .resolve("rimulib_trash").resolve(key.location().toString().replace(':', '_') + "_" + System.nanoTime());
    }

    /**
     * Moves the old terrain of this dimension into {@code trash}, or deletes it in place if it
     * cannot be moved.
     */
    private static void clear(MinecraftServerAccessor access, ResourceKey<Level> key, Path trash) {
        Path dir = access.rimulib$storage().getDimensionPath(key);
        try {
            Files.createDirectories(trash);
            // The overworld's dimension path is the world root, so only its terrain folders move,
            // never the whole world.
            if (key == Level.OVERWORLD) {
                for (String sub : OVERWORLD_PARTS) {
                    if (Files.exists(dir.resolve(sub))) {
                        Files.move(dir.resolve(sub), trash.resolve(sub));
                    }
                }
            } else if (Files.exists(dir)) {
                Files.move(dir, trash.resolve("dimension"));
            }
        } catch (IOException e) {
            // The old terrain is gone either way. The trash may hold part of it.
            Rimulib.log().warn("Could not move {} aside so it is deleted in place", key.location(), e);
            if (key == Level.OVERWORLD) {
                for (String sub : OVERWORLD_PARTS) {
                    delete(dir.resolve(sub));
                }
            } else {
                delete(dir);
            }
        }
    }

    /** Creates the fresh level, puts it into the server's level map and wires it up with the server. */
    private static ServerLevel open(MinecraftServer server, MinecraftServerAccessor access, ResourceKey<Level> key, RandomSequences sequences, Dragon dragon) {
        ServerLevel fresh = create(server, access, key, sequences, dragon);
        // This replaces the closed level under the same key.
        access.rimulib$levels().put(key, fresh);
        fresh.getWorldBorder().setAbsoluteMaxSize(server.getAbsoluteMaxWorldSize());
        server.getPlayerList().addWorldborderListener(fresh);
        WorldBorder border = server.overworld().getWorldBorder();
        if (key == Level.OVERWORLD) {
            // Command storage and the scoreboard's saved data lived in the old overworld's data
            // storage, so they are rebuilt on the fresh one.
            access.rimulib$setCommandStorage(new CommandStorage(fresh.getDataStorage()));
            fresh.getDataStorage().set("scoreboard", server.getScoreboard().dataFactory().constructor().get());
            // The other levels follow the fresh overworld's border, which starts from the saved
            // settings.
            for (ServerLevel level : access.rimulib$levels().values()) {
                if (level != fresh) {
                    border.addListener(new BorderChangeListener.DelegateBorderChangeListener(level.getWorldBorder()));
                }
            }
            border.applySettings(server.getWorldData().overworldData().getWorldBorder());
        } else {
            // Any other level follows the overworld's border from where it stands now.
            border.addListener(new BorderChangeListener.DelegateBorderChangeListener(fresh.getWorldBorder()));
            fresh.getWorldBorder().applySettings(border.createSettings());
        }
        WorldEvents.load(server, fresh);
        return fresh;
    }

    private static void deleteLater(Path trash) {
        Util.ioPool().execute(() -> delete(trash));
    }

    /**
     * Records a shape for a world that has none yet, without remaking it.
     */
    public static void adopt(MinecraftServer server, ResourceKey<Level> key, WorldShape shape, boolean spawning) {
        adopt(server, key, shape, "", spawning);
    }

    /** {@link #adopt(MinecraftServer, ResourceKey, WorldShape, boolean)} with a {@code shaper}. */
    public static void adopt(MinecraftServer server, ResourceKey<Level> key, WorldShape shape, String shaper, boolean spawning) {
        if (WorldShapes.get(key) != null) {
            return;
        }
        WorldShapes.set(server, key, shape, shaper, spawning);
    }

    /** Builds the right kind of level for this key, the way the server builds its original ones. */
    private static ServerLevel create(MinecraftServer server, MinecraftServerAccessor access, ResourceKey<Level> key, RandomSequences sequences, Dragon dragon) {
        WorldData data = server.getWorldData();
        Registry<LevelStem> stems = server.registryAccess().registryOrThrow(Registries.LEVEL_STEM);
        // The stem shares the level key's location. This throws if no stem is registered for it.
        LevelStem stem = stems.getOrThrow(ResourceKey.create(Registries.LEVEL_STEM, key.location()));
        long seed = BiomeManager.obfuscateSeed(data.worldGenOptions().seed());

        if (key == Level.END) {
            // The end level reads this data when it is constructed, so it must be set first. GONE
            // marks the dragon killed and previously killed, with no dragon, portal or gateways
            // recorded.
            data.setEndDragonFightData(dragon == Dragon.FRESH ? EndDragonFight.Data.DEFAULT
                    : new EndDragonFight.Data(false, true, true, false, Optional.empty(), Optional.empty(), Optional.empty()));
        }

        if (key == Level.OVERWORLD) {
            ServerLevelData overworld = data.overworldData();
            List<CustomSpawner> spawners = ImmutableList.of(new PhantomSpawner(), new PatrolSpawner(), new CatSpawner(), new VillageSiege(), new WanderingTraderSpawner(overworld));
            ServerLevel fresh = new ServerLevel(server, access.rimulib$executor(), access.rimulib$storage(), overworld, key,
                    stem, QUIET, data.isDebugWorld(), seed, spawners, true, sequences);
            // The carried sequences are stored under the overworld's data storage so they are
            // saved with it.
            fresh.getDataStorage().set("random_sequences", sequences);
            return fresh;
        }
        // Other dimensions wrap the overworld data, get no custom spawners and share the
        // overworld's sequences. The sequences argument is not used here.
        return new ServerLevel(server, access.rimulib$executor(), access.rimulib$storage(), new DerivedLevelData(data, data.overworldData()), key,
                stem, QUIET, data.isDebugWorld(), seed, ImmutableList.of(), false, server.overworld().getRandomSequences());
    }

    private static void delete(Path path) {
        // A missing path is a no-op.
        if (!Files.exists(path)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(path)) {
            // Reverse order deletes children before their folders. The first IOException stops the
            // walk, and it is only logged.
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) {
                Files.deleteIfExists(p);
            }
        } catch (IOException e) {
            Rimulib.log().error("Could not delete {}", path, e);
        }
    }
}
