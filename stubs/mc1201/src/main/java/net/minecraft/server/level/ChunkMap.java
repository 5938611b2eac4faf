// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ChunkMap (SRG names).
package net.minecraft.server.level;

import com.mojang.datafixers.util.Either;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.zip.*;
import net.minecraft.Util;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.chunk.storage.*;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkMap {
	private final ServerLevel level;
	private final ChunkGenerator generator;
	private final ChunkProgressListener progress;
	private final IOWorker worker;
	private final ThreadedLevelLightEngine light = new ThreadedLevelLightEngine();
	private final Map<Long, LevelChunk> loaded = new LinkedHashMap<>();
	private final Map<Long, ChunkAccess> pending = new HashMap<>();

	public ChunkMap(ServerLevel level, Path dir, ChunkGenerator generator, ChunkProgressListener progress) {
		this.level = level;
		this.generator = generator;
		this.progress = progress;
		worker = new IOWorker(dir.resolve("region"));
	}

	public IOWorker m_196922_() { return worker; }
	ThreadedLevelLightEngine light() { return light; }
	ChunkGenerator generator() { return generator; }
	Collection<LevelChunk> loaded() { return List.copyOf(loaded.values()); }

	/**
	 * Loads or generates the chunk on the calling thread before returning, unlike vanilla's
	 * asynchronous chunk holders.
	 */
	synchronized ChunkAccess chunk(int x, int z, boolean load) {
		long key = ChunkPos.m_45589_(x, z);
		ChunkAccess c = loaded.containsKey(key) ? loaded.get(key) : pending.get(key);
		if (c != null || !load) return c;
		ChunkPos pos = new ChunkPos(x, z);
		ProtoChunk proto = new ProtoChunk(pos, level, level.m_9598_().m_175515_(Registries.f_256952_).m_203636_(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains"))).orElseThrow());
		pending.put(key, proto);
		try {
			byte[] saved = worker.load(pos);
			if (saved != null) read(proto, saved);
			for (ChunkStatus s : saved != null ? List.of(ChunkStatus.f_62326_) : ChunkStatus.m_62349_().subList(1, ChunkStatus.m_62349_().size())) {
				c = s.m_280308_(Util.m_183991_(), level, generator, null, light, this::full, List.of(proto)).join().left().orElseThrow();
				if (progress != null) progress.m_5511_(pos, s);
			}
		} finally {
			pending.remove(key);
		}
		loaded.put(key, (LevelChunk) c);
		return c;
	}

	private CompletableFuture<Either<ChunkAccess, ChunkHolder.ChunkLoadingFailure>> full(ChunkAccess proto) {
		LevelChunk chunk = new LevelChunk(level, (ProtoChunk) proto);
		EnumSet<Heightmap.Types> missing = EnumSet.allOf(Heightmap.Types.class);
		chunk.m_6890_().forEach(e -> missing.remove(e.getKey()));
		Heightmap.m_64256_(chunk, missing);
		return CompletableFuture.completedFuture(Either.left(chunk));
	}

	synchronized void saveAll() {
		for (LevelChunk c : loaded.values()) {
			if (!c.m_6344_()) continue;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(bytes))) {
				// Only block-state ids are saved, deflated; vanilla writes full chunk NBT with
				// biomes, light and heightmaps.
				for (LevelChunkSection s : c.m_7103_()) for (int i = 0; i < 4096; i++) out.writeShort(Block.f_49791_.m_7447_(s.m_62982_(i & 15, i >> 8, i >> 4 & 15)));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			worker.store(c.m_7697_(), bytes.toByteArray());
			c.m_8092_(false);
		}
	}

	private static void read(ProtoChunk c, byte[] data) {
		try (DataInputStream in = new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(data)))) {
			for (LevelChunkSection s : c.m_7103_()) for (int i = 0; i < 4096; i++) s.m_62986_(i & 15, i >> 8, i >> 4 & 15, Block.f_49791_.m_7942_(in.readShort()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
