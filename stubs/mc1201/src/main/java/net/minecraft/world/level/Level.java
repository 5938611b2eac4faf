// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level (SRG names).
package net.minecraft.world.level;

import java.io.IOException;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * Stub level that keeps entities in its own id and UUID maps and reaches blocks only through
 * chunks a subclass supplies; with none, every block reads as air.
 */
public abstract class Level implements LevelAccessor, LevelHeightAccessor, AutoCloseable {
	public static final ResourceKey<Level> f_46428_ = key("overworld"), f_46429_ = key("the_nether"), f_46430_ = key("the_end");
	public final boolean f_46443_;
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	private final ResourceKey<Level> dimension;
	private final RegistryAccess registries;
	private final DimensionType type;
	private final WorldBorder border = new WorldBorder();
	private final Map<Integer, Entity> byId = new LinkedHashMap<>();
	private final Map<UUID, Entity> byUuid = new HashMap<>();
	protected long gameTime;

	private static ResourceKey<Level> key(String id) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)); }

	protected Level(ResourceKey<Level> dimension, RegistryAccess registries, DimensionType type, boolean clientSide) {
		this.dimension = dimension;
		this.registries = registries;
		this.type = type;
		f_46443_ = clientSide;
	}

	protected Level(ResourceKey<Level> dimension, RegistryAccess registries, boolean clientSide) {
		this(dimension, registries, Objects.requireNonNullElse(registries.m_175515_(Registries.f_256862_).m_7745_(dimension.m_135782_()),
			RegistryAccess.overworldStem()).f_63975_().m_203334_(), clientSide);
	}

	public ResourceKey<Level> m_46472_() { return dimension; }
	public RegistryAccess m_9598_() { return registries; }
	public WorldBorder m_6857_() { return border; }
	public long m_46467_() { return gameTime; }
	public int m_141937_() { return type.f_156647_(); }
	public int m_141928_() { return type.f_156648_(); }

	protected ChunkAccess chunkAt(int x, int z, boolean load) { return null; }

	private ChunkAccess chunkAt(BlockPos pos) { return m_151562_(pos.m_123342_()) ? null : chunkAt(pos.m_123341_() >> 4, pos.m_123343_() >> 4, true); }
	/**
	 * Can give null, where the game loads and returns the full chunk.
	 */
	public LevelChunk m_6325_(int x, int z) { return chunkAt(x, z, true) instanceof LevelChunk c ? c : null; }
	public boolean m_46749_(BlockPos pos) { return chunkAt(pos.m_123341_() >> 4, pos.m_123343_() >> 4, false) != null; }
	/**
	 * Positions outside the height range, or with no chunk, read as plain air; the game gives void
	 * air outside the height range.
	 */
	public BlockState m_8055_(BlockPos pos) { ChunkAccess c = chunkAt(pos); return c == null ? Blocks.f_50016_.m_49966_() : c.m_8055_(pos); }
	public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
	public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

	/**
	 * The flags are not read, unlike the game, which uses them to choose neighbour updates and
	 * client sync.
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		ChunkAccess c = chunkAt(pos);
		BlockState old = c == null ? state : c.m_6978_(pos, state, false);
		if (old == state) return false;
		onBlockChanged(pos);
		return true;
	}

	protected void onBlockChanged(BlockPos pos) {}
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {}

	public boolean m_7967_(Entity e) {
		if (e.m_213877_() || byUuid.containsKey(e.m_20148_())) return false;
		e.m_284535_(this);
		byId.put(e.m_19879_(), e);
		byUuid.put(e.m_20148_(), e);
		e.m_141960_(new EntityInLevelCallback() {
			public void m_142044_() {}

			public void m_142472_(Entity.RemovalReason reason) {
				byId.remove(e.m_19879_(), e);
				byUuid.remove(e.m_20148_(), e);
				e.m_141960_(EntityInLevelCallback.f_156799_);
				onRemoved(e);
			}
		});
		onAdded(e);
		return true;
	}

	protected void onAdded(Entity e) {}
	protected void onRemoved(Entity e) {}
	public Entity m_6815_(int id) { return byId.get(id); }
	public Entity entity(UUID uuid) { return byUuid.get(uuid); }
	public Iterable<Entity> m_8583_() { return List.copyOf(byId.values()); }

	public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> test) {
		List<Entity> found = new ArrayList<>();
		for (Entity e : byId.values()) {
			List<Entity> all = new ArrayList<>(List.of(e));
			if (e.isMultipartEntity() && e.getParts() != null) all.addAll(List.of(e.getParts()));
			for (Entity x : all) if (x != except && x.m_20191_().m_82381_(box) && test.test(x)) found.add(x);
		}
		return found;
	}

	/** Stand-in: counts up and ticks every entity still in the level. */
	public void tickEntities() {
		for (Entity e : m_8583_()) {
			if (e.m_213877_()) continue;
			e.f_19797_++;
			e.m_8119_();
		}
	}

	public void close() throws IOException {}
}
