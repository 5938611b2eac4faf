// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel (SRG names).
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.util.ProgressListener;
import net.minecraft.world.RandomSequences;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.entity.*;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.storage.*;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final ServerLevelData levelData;
	private final ServerChunkCache chunkSource;
	private final PersistentEntitySectionManager<Entity> entityManager;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final List<CustomSpawner> spawners;
	private final RandomSequences sequences;
	private final EndDragonFight dragonFight;
	private final StructureManager structures = new StructureManager(this);
	private final Map<BlockPos, Long> fluidTicks = new LinkedHashMap<>();

	public ServerLevel(MinecraftServer server, Executor executor, LevelStorageSource.LevelStorageAccess access, ServerLevelData levelData,
			ResourceKey<Level> key, LevelStem stem, ChunkProgressListener progress, boolean debug, long biomeZoomSeed,
			List<CustomSpawner> spawners, boolean tickTime, RandomSequences sequences) {
		super(key, server.m_206579_(), stem.f_63975_().m_203334_(), false);
		this.server = server;
		this.levelData = levelData;
		this.spawners = spawners;
		Path dir = access.m_197394_(key);
		chunkSource = new ServerChunkCache(this, dir, stem.f_63976_(), progress);
		entityManager = new PersistentEntitySectionManager<>(EntityPersistentStorage.in(dir.resolve("entities")), this::m_8583_);
		long seed = server.m_129910_().m_246337_().m_245499_();
		this.sequences = sequences != null ? sequences : m_8895_().m_164861_(t -> RandomSequences.m_287186_(seed, t), () -> new RandomSequences(seed), "random_sequences");
		dragonFight = key == Level.f_46430_ ? new EndDragonFight(this, seed, server.m_129910_().endDragonFightData()) : null;
	}

	public MinecraftServer m_7654_() { return server; }
	public DimensionDataStorage m_8895_() { return chunkSource.m_8483_(); }
	public ServerChunkCache m_7726_() { return chunkSource; }
	public List<ServerPlayer> m_6907_() { return players; }
	public Entity m_8791_(UUID uuid) { return entity(uuid); }
	public EndDragonFight m_8586_() { return dragonFight; }
	public RandomSequences m_288231_() { return sequences; }
	public StructureManager m_215010_() { return structures; }
	public BlockPos m_220360_() { return new BlockPos(levelData.m_6789_(), levelData.m_6527_(), levelData.m_6526_()); }
	/**
	 * Empty here; vanilla queues a structure-check update on the server.
	 */
	public void m_196557_(ChunkAccess chunk) {}
	public void m_8799_(boolean enemies, boolean friendlies) { for (CustomSpawner s : spawners) s.m_7995_(this, enemies, friendlies); }
	protected ChunkAccess chunkAt(int x, int z, boolean load) { return chunkSource.m_7587_(x, z, null, load); }
	protected void onAdded(Entity e) { if (e instanceof ServerPlayer p) players.add(p); }
	protected void onRemoved(Entity e) { players.remove(e); }

	protected void onBlockChanged(BlockPos pos) {
		for (Direction d : Direction.values()) {
			BlockPos at = pos.m_121945_(d);
			if (m_6425_(at).m_76152_() instanceof FlowingFluid f) fluidTicks.putIfAbsent(at, gameTime + f.tickDelay());
		}
		if (m_6425_(pos).m_76152_() instanceof FlowingFluid f) fluidTicks.putIfAbsent(pos, gameTime + f.tickDelay());
	}

	public void m_8793_(BooleanSupplier haveTime) {
		// Advances on every tick; vanilla only advances game time in a level built with tickTime
		// true, a flag this stub ignores.
		gameTime++;
		chunkSource.tick();
		m_8799_(chunkSource.enemies, chunkSource.friendlies);
		List<BlockPos> due = new ArrayList<>();
		fluidTicks.entrySet().removeIf(e -> e.getValue() <= gameTime && due.add(e.getKey()));
		for (BlockPos pos : due) if (m_6425_(pos).m_76152_() instanceof FlowingFluid f) f.tick(this, pos, m_6425_(pos));
		tickEntities();
	}

	/** Stand-in: hands its border to the level data and, unless skipSave, writes its chunks and saved data. */
	public void m_8643_(ProgressListener progress, boolean flush, boolean skipSave) {
		levelData.m_7831_(m_6857_().m_61970_());
		if (skipSave) return;
		// No entities are written here and no LevelEvent.Save is posted; vanilla does both.
		chunkSource.m_8419_(flush);
		m_8895_().m_78151_();
	}

	public void close() throws IOException {
		chunkSource.close();
		entityManager.close();
	}
}
