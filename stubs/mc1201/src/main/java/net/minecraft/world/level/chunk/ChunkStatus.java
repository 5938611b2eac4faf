// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkStatus (SRG names).
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Either;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import net.minecraft.server.level.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ChunkStatus {
	private static final List<ChunkStatus> ALL = new ArrayList<>();
	public static final ChunkStatus f_62314_ = new ChunkStatus("empty", (g, l, c) -> {});
	public static final ChunkStatus f_62315_ = new ChunkStatus("structure_starts", (g, l, c) -> l.m_196557_(c));
	/**
	 * Nothing is done for structure references in this stub, while Minecraft links each chunk to
	 * nearby structure starts here.
	 */
	public static final ChunkStatus f_62316_ = new ChunkStatus("structure_references", (g, l, c) -> {});
	public static final ChunkStatus f_62317_ = new ChunkStatus("biomes", ChunkGenerator::fillBiomes);
	public static final ChunkStatus f_62318_ = new ChunkStatus("noise", ChunkGenerator::fillFromNoise);
	public static final ChunkStatus f_62319_ = new ChunkStatus("surface", ChunkGenerator::buildSurface);
	/**
	 * Carving does nothing in this stub; Minecraft's carvers step cuts caves into the chunk.
	 */
	public static final ChunkStatus f_62320_ = new ChunkStatus("carvers", (g, l, c) -> {});
	public static final ChunkStatus f_62322_ = new ChunkStatus("features", ChunkGenerator::applyBiomeDecoration);
	public static final ChunkStatus f_283879_ = new ChunkStatus("initialize_light", (g, l, c) -> c.m_284190_());
	public static final ChunkStatus f_62323_ = new ChunkStatus("light", (g, l, c) -> l.m_7726_().m_7827_().lightChunk(c));
	public static final ChunkStatus f_62324_ = new ChunkStatus("spawn", ChunkGenerator::spawnOriginalMobs);
	public static final ChunkStatus f_62326_ = new ChunkStatus("full", null);
	private final String name;
	private final int index = ALL.size();
	private final Work work;

	private ChunkStatus(String name, Work work) {
		this.name = name;
		this.work = work;
		ALL.add(this);
	}

	public static List<ChunkStatus> m_62349_() { return List.copyOf(ALL); }
	public boolean m_62427_(ChunkStatus other) { return index >= other.index; }

	public CompletableFuture<Either<ChunkAccess, ChunkHolder.ChunkLoadingFailure>> m_280308_(Executor executor, ServerLevel level, ChunkGenerator generator,
			StructureTemplateManager templates, ThreadedLevelLightEngine light,
			Function<ChunkAccess, CompletableFuture<Either<ChunkAccess, ChunkHolder.ChunkLoadingFailure>>> task, List<ChunkAccess> chunks) {
		// Works only on the middle chunk, not on a region made of its neighbours as Minecraft
		// does.
		ChunkAccess chunk = chunks.get(chunks.size() / 2);
		if (work == null) return task.apply(chunk);
		return CompletableFuture.supplyAsync(() -> {
			work.run(generator, level, chunk);
			if (chunk instanceof ProtoChunk proto && !proto.m_6415_().m_62427_(this)) proto.m_7150_(this);
			return Either.left(chunk);
		}, executor);
	}

	public String toString() { return "minecraft:" + name; }

	private interface Work {
		void run(ChunkGenerator generator, ServerLevel level, ChunkAccess chunk);
	}
}
