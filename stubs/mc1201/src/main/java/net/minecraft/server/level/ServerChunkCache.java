// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerChunkCache (SRG names).
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.Collection;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerChunkCache implements AutoCloseable {
	public final ChunkMap f_8325_;
	private final ServerLevel level;
	private final DimensionDataStorage data;
	boolean enemies = true, friendlies = true;

	public ServerChunkCache(ServerLevel level, Path dir, ChunkGenerator generator, ChunkProgressListener progress) {
		this.level = level;
		f_8325_ = new ChunkMap(level, dir, generator, progress);
		data = new DimensionDataStorage(dir.resolve("data").toFile());
	}

	public DimensionDataStorage m_8483_() { return data; }
	public ChunkGenerator m_8481_() { return f_8325_.generator(); }
	public ThreadedLevelLightEngine m_7827_() { return f_8325_.light(); }
	/**
	 * The status is ignored, so any load yields a full chunk, unlike vanilla, which can stop at
	 * the requested status.
	 */
	public ChunkAccess m_7587_(int x, int z, ChunkStatus status, boolean load) { return f_8325_.chunk(x, z, load); }
	public Collection<LevelChunk> loaded() { return f_8325_.loaded(); }
	public void m_8419_(boolean flush) { f_8325_.saveAll(); }
	public void m_8488_(boolean enemies, boolean friendlies) { this.enemies = enemies; this.friendlies = friendlies; }

	void tick() {
		int mobs = 0;
		for (var e : level.m_8583_()) if (e instanceof Mob) mobs++;
		NaturalSpawner.SpawnState state = new NaturalSpawner.SpawnState(mobs);
		for (LevelChunk chunk : loaded()) {
			if (enemies || friendlies) NaturalSpawner.m_47029_(level, chunk, state, friendlies, enemies, level.m_46467_() % 400 == 0);
			for (int i = 0; i < chunk.m_7103_().length; i++) {
				LevelChunkSection s = chunk.m_7103_()[i];
				// A fixed three random ticks per section, ignoring the randomTickSpeed game rule
				// that vanilla reads.
				for (int n = 0; n < 3 && !s.m_188008_(); n++) {
					int r = level.f_46441_.m_188503_(4096);
					s.m_62982_(r & 15, r >> 8, r >> 4 & 15).m_222972_(level, new BlockPos(chunk.m_7697_().m_45604_() + (r & 15),
						(chunk.m_151568_(i) << 4) + (r >> 8), chunk.m_7697_().m_45605_() + (r >> 4 & 15)), level.f_46441_);
				}
			}
		}
	}

	public void close() {
		f_8325_.saveAll();
		data.m_78151_();
	}
}
