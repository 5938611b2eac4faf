package cyou.rimuru.rimulib.mc1201.world;

import com.google.common.collect.ImmutableList;

import cyou.rimuru.rimulib.mc1201.Rimulib;
import cyou.rimuru.rimulib.mc1201.mixin.MinecraftServerAccessor;
import cyou.rimuru.rimulib.mc1201.terrain.Carving;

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
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.storage.IOWorker;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.levelgen.PatrolSpawner;
import net.minecraft.world.level.levelgen.PhantomSpawner;
import net.minecraft.world.level.storage.CommandStorage;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Making a world again while the server keeps running.
 *
 * The old level is closed, its folder is moved to the side and the fresh level
 * is opened on the free path, so no two levels are ever open over one folder.
 * The moving is quick and happens at once; the deleting, which is slow,
 * happens in the background.
 */
public final class Regen {
	/**
	 * How the dragon fight of the End starts when it is made again.
	 */
	public enum Dragon {
		/** A fresh dragon fight. */
		FRESH,
		/** The dragon is already beaten. */
		GONE
	}

	/**
	 * The levels that are being closed, so events can tell them apart.
	 */
	private static final Set<ServerLevel> DISCARDING =
			Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

	/**
	 * For the overworld only these subfolders are moved or deleted, and its folder itself stays in
	 * place.
	 */
	private static final String[] OVERWORLD_PARTS = {"region", "entities", "poi"};

	/**
	 * Ignores every progress call, so the fresh levels report nothing while they load.
	 */
	private static final ChunkProgressListener QUIET = new ChunkProgressListener() {
		@Override
		public void m_7647_(ChunkPos center) {
		}

		@Override
		public void m_5511_(ChunkPos pos, ChunkStatus status) {
		}

		@Override
		public void m_9662_() {
		}

		@Override
		public void m_7646_() {
		}
	};

	private Regen() {
	}

	/**
	 * Whether the level is being closed.
	 */
	public static boolean discarding(ServerLevel level) {
		return DISCARDING.contains(level);
	}

	/**
	 * Makes <code>key</code> again with no shaper.
	 */
	public static ServerLevel remake(MinecraftServer server, ResourceKey<Level> key,
			WorldShape shape, Dragon dragon, boolean spawning) {
		return remake(server, key, shape, "", dragon, spawning);
	}

	/**
	 * Makes <code>key</code> again. Returns the fresh level, or <code>null</code>
	 * when it cannot be done now.
	 *
	 * This only works on the server thread while nobody is in the level. The
	 * folder is moved to the side and deleted in the background so nobody waits
	 * for it.
	 *
	 * @param shaper the shaper, passed on to {@link WorldShapes}
	 */
	public static ServerLevel remake(MinecraftServer server, ResourceKey<Level> key,
			WorldShape shape, String shaper, Dragon dragon, boolean spawning) {
		ServerLevel old = server.m_129880_(key);
		// The checks run before anything is changed, so a refused remake leaves the level, its
		// folder and its recorded shape as they were.
		if (old == null || !server.m_18695_() || !old.m_6907_().isEmpty()) {
			Rimulib.log().error("Could not make {} again: {}",
					key.m_135782_(),
					old == null ? "it is not loaded" : !server.m_18695_() ? "not on the server thread"
							: "players are still in it");
			return null;
		}

		WorldShapes.set(server, key, shape, shaper, spawning);
		var access = (MinecraftServerAccessor) server;
		// The trash path is picked before the level closes. The nano time keeps the names of
		// repeated remakes of one key apart; minecraft:the_end becomes minecraft_the_end_ followed
		// by that time.
		Path trash = trash(access, key);

		// The old level must be closed before its folder is moved, or two levels would be open
		// over one folder.
		RandomSequences sequences = discard(server, old);
		clear(access, key, trash);
		ServerLevel fresh = open(server, access, key, sequences, dragon);
		// Deleting starts only once the fresh level is open on the free path, and the fresh level
		// never reads the trash folder.
		deleteLater(trash);

		WorldShapes.broadcast(server);
		Rimulib.log().info("{} was deleted and made again {}", key.m_135782_(), shape);
		return fresh;
	}

	/**
	 * Makes <code>key</code> again on the region files of <code>stage</code>,
	 * which is opened again empty. Both levels must be loaded and empty of
	 * players.
	 *
	 * @return the fresh level, or <code>null</code> when it cannot be done now
	 */
	public static ServerLevel swap(MinecraftServer server, ResourceKey<Level> key,
			ResourceKey<Level> stage, WorldShape shape, String shaper,
			Dragon dragon, boolean spawning) {
		ServerLevel old = server.m_129880_(key);
		ServerLevel from = server.m_129880_(stage);
		if (old == null || from == null || !server.m_18695_()
				|| !old.m_6907_().isEmpty() || !from.m_6907_().isEmpty()) {
			Rimulib.log().error("Could not make {} again from {}", key.m_135782_(), stage.m_135782_());
			return null;
		}

		WorldShapes.set(server, key, shape, shaper, spawning);
		var access = (MinecraftServerAccessor) server;
		Path trash = trash(access, key);
		// Both levels are closed before any file is moved.
		RandomSequences sequences = discard(server, old);
		discard(server, from);
		clear(access, key, trash);

		Path stageDir = access.rimulib$storage().m_197394_(stage);
		Path dir = access.rimulib$storage().m_197394_(key);
		try {
			Files.createDirectories(dir);
			// Only the region folder of the stage is carried over; the rest of the stage folder
			// goes to the trash, so the stage opens again empty.
			if (Files.isDirectory(stageDir.resolve("region"))) {
				Files.move(stageDir.resolve("region"), dir.resolve("region"));
			}
			if (Files.exists(stageDir)) {
				// This relies on the trash folder that clear created. A failed move is only
				// logged, and both levels are opened either way.
				Files.move(stageDir, trash.resolve("stage"));
			}
		} catch (IOException e) {
			Rimulib.log().error("Could not move the land of {} into {}", stage.m_135782_(), key.m_135782_(), e);
		}

		ServerLevel fresh = open(server, access, key, sequences, dragon);
		// The stage is opened with Dragon.GONE, which matters only when the stage is the End.
		open(server, access, stage, server.m_129783_().m_288231_(), Dragon.GONE);
		deleteLater(trash);

		WorldShapes.broadcast(server);
		Rimulib.log().info("{} was deleted and made again {} from {}", key.m_135782_(), shape, stage.m_135782_());
		return fresh;
	}

	/**
	 * Saves the chunks of <code>stage</code> and waits for them to be written.
	 * The returned stage completes on the server once that is done.
	 */
	public static CompletableFuture<Void> stageSaved(MinecraftServer server, ServerLevel stage) {
		stage.m_7726_().m_8419_(false);
		// The future ends on the server executor, so whatever is chained onto it runs on the
		// server thread.
		return ((IOWorker) stage.m_7726_().f_8325_.m_196922_())
				.m_182498_(true)
				.thenRunAsync(() -> {
				}, server);
	}

	/**
	 * Unloads and closes the level without deleting anything, and returns its
	 * random sequences.
	 */
	private static RandomSequences discard(MinecraftServer server, ServerLevel level) {
		Carving.abandonIn(level);
		WorldEvents.unload(server, level);
		RandomSequences sequences = level.m_288231_();
		level.m_8895_().m_78151_();
		// The level is marked only while it closes, and the finally block unmarks it even when
		// closing throws.
		DISCARDING.add(level);
		try {
			level.close();
		} catch (IOException e) {
			Rimulib.log().error("Could not close {} cleanly", level.m_46472_().m_135782_(), e);
			return sequences;
		} finally {
			DISCARDING.remove(level);
		}
		return sequences;
	}

	/**
	 * A place under <code>rimulib_trash</code> for the folder to be moved to, so
	 * its path is free for the fresh world.
	 */
	private static Path trash(MinecraftServerAccessor access, ResourceKey<Level> key) {
		return access.rimulib$storage().m_78283_(LevelResource.f_78182_)
				.resolve("rimulib_trash")
				.resolve(key.m_135782_().toString().replace(':', '_') + "_" + System.nanoTime());
	}

	/**
	 * Moves the folder to the side, so its path is free for the fresh world, and
	 * deletes it in place when that fails.
	 */
	private static void clear(MinecraftServerAccessor access, ResourceKey<Level> key, Path trash) {
		Path dir = access.rimulib$storage().m_197394_(key);
		try {
			// This also makes the folder that swap moves the stage into.
			Files.createDirectories(trash);
			if (key == Level.f_46428_) {
				for (String sub : OVERWORLD_PARTS) {
					if (Files.exists(dir.resolve(sub))) {
						Files.move(dir.resolve(sub), trash.resolve(sub));
					}
				}
			} else if (Files.exists(dir)) {
				// A folder that still has entries can only be moved within one file store.
				// Otherwise the move throws and the folder is deleted in place below.
				Files.move(dir, trash.resolve("dimension"));
			}
		} catch (IOException e) {
			// This fallback deletes on the calling thread, so the server waits for it.
			Rimulib.log().warn("Could not move {} aside so it is deleted in place", key.m_135782_(), e);
			if (key == Level.f_46428_) {
				for (String sub : OVERWORLD_PARTS) {
					delete(dir.resolve(sub));
				}
			} else {
				delete(dir);
			}
		}
	}

	/**
	 * Opens the fresh level and registers it with the server.
	 */
	private static ServerLevel open(MinecraftServer server, MinecraftServerAccessor access,
			ResourceKey<Level> key, RandomSequences sequences, Dragon dragon) {
		ServerLevel fresh = create(server, access, key, sequences, dragon);
		access.rimulib$levels().put(key, fresh);
		fresh.m_6857_().m_61923_(server.m_6329_());
		server.m_6846_().m_184209_(fresh);
		WorldBorder border = server.m_129783_().m_6857_();
		if (key == Level.f_46428_) {
			// The command storage and the scoreboard's saved data are rebuilt on the data storage of
			// the fresh overworld, so they no longer refer to the closed one.
			access.rimulib$setCommandStorage(new CommandStorage(fresh.m_8895_()));
			fresh.m_8895_().m_164855_("scoreboard", server.m_129896_().m_180014_());
			// The other levels follow the fresh overworld's border, which starts from the saved
			// settings.
			for (ServerLevel level : access.rimulib$levels().values()) {
				if (level != fresh) {
					border.m_61929_(new BorderChangeListener.DelegateBorderChangeListener(level.m_6857_()));
				}
			}
			border.m_61931_(server.m_129910_().m_5996_().m_5813_());
		} else {
			// Any other level follows the overworld's border from where it stands now.
			border.m_61929_(new BorderChangeListener.DelegateBorderChangeListener(fresh.m_6857_()));
			fresh.m_6857_().m_61931_(border.m_61970_());
		}
		WorldEvents.load(server, fresh);
		return fresh;
	}

	/**
	 * Deletes the folder on a background thread, so nobody waits for the files.
	 */
	private static void deleteLater(Path trash) {
		Util.m_183992_().execute(() -> delete(trash));
	}

	/**
	 * Records the shape for <code>key</code> unless one is already recorded.
	 */
	public static void adopt(MinecraftServer server, ResourceKey<Level> key, WorldShape shape, boolean spawning) {
		adopt(server, key, shape, "", spawning);
	}

	/**
	 * Like {@link #adopt(MinecraftServer, ResourceKey, WorldShape, boolean)}, but
	 * with a shaper.
	 */
	public static void adopt(MinecraftServer server, ResourceKey<Level> key, WorldShape shape,
			String shaper, boolean spawning) {
		// An existing entry is never replaced here.
		if (WorldShapes.get(key) == null) {
			WorldShapes.set(server, key, shape, shaper, spawning);
		}
	}

	/**
	 * Builds the level for <code>key</code>; the overworld gets the usual
	 * spawners and the End gets the chosen dragon fight.
	 */
	private static ServerLevel create(MinecraftServer server, MinecraftServerAccessor access,
			ResourceKey<Level> key, RandomSequences sequences, Dragon dragon) {
		var data = server.m_129910_();
		Registry<LevelStem> stems = server.m_206579_().m_175515_(Registries.f_256862_);
		LevelStem stem = stems.m_123013_(ResourceKey.m_135785_(Registries.f_256862_, key.m_135782_()));
		long seed = BiomeManager.m_47877_(data.m_246337_().m_245499_());

		if (key == Level.f_46430_) {
			data.m_5915_(dragon == Dragon.FRESH ? EndDragonFight.Data.f_289709_
					: new EndDragonFight.Data(false, true, true, false,
							Optional.empty(), Optional.empty(), Optional.empty()));
		}

		if (key == Level.f_46428_) {
			var overworld = data.m_5996_();
			List<CustomSpawner> spawners = ImmutableList.of(new PhantomSpawner(), new PatrolSpawner(),
					new CatSpawner(), new VillageSiege(), new WanderingTraderSpawner(overworld));
			ServerLevel fresh = new ServerLevel(server, access.rimulib$executor(), access.rimulib$storage(),
					overworld, key, stem, QUIET, data.m_7513_(), seed, spawners, true, sequences);
			// The sequences taken from the old level are stored in the fresh level under this
			// name, so they are saved with it.
			fresh.m_8895_().m_164855_("random_sequences", sequences);
			return fresh;
		}
		// Other levels get the data derived from the overworld data, and no spawners. They take
		// their random sequences from the overworld, not from the argument.
		return new ServerLevel(server, access.rimulib$executor(), access.rimulib$storage(),
				new DerivedLevelData(data, data.m_5996_()), key, stem, QUIET,
				data.m_7513_(), seed, ImmutableList.of(), false, server.m_129783_().m_288231_());
	}

	/**
	 * Deletes a folder and everything under it, and stops at the first failure.
	 */
	private static void delete(Path path) {
		if (!Files.exists(path)) {
			return;
		}
		try (Stream<Path> walk = Files.walk(path)) {
			// Reverse order puts every entry before its parent folder, so a/b/c.mca goes before
			// a/b and a/b goes before a. The first failure ends the loop.
			for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) {
				Files.deleteIfExists(p);
			}
		} catch (IOException e) {
			Rimulib.log().error("Could not delete {}", path, e);
		}
	}
}
