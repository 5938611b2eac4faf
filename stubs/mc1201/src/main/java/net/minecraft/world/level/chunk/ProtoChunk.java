// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ProtoChunk (SRG names).
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;

public class ProtoChunk extends ChunkAccess {
	private volatile ChunkStatus status = ChunkStatus.f_62314_;
	private final List<Entity> entities = new ArrayList<>();

	public ProtoChunk(ChunkPos pos, LevelHeightAccessor heights, Holder<Biome> biome) { super(pos, heights, biome); }

	public ChunkStatus m_6415_() { return status; }
	public void m_7150_(ChunkStatus status) { this.status = status; }
	/**
	 * Holds entity objects here; Minecraft's proto chunk keeps its waiting entities as saved tags.
	 */
	public List<Entity> m_63293_() { return entities; }
	public void addEntity(Entity e) { entities.add(e); }
}
