// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer (SRG names).
package net.minecraft.server;

import com.google.common.collect.ImmutableList;
import com.mojang.authlib.GameProfile;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import net.minecraft.Util;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.ai.village.VillageSiege;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.border.*;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.storage.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer implements Executor {
	private final Map<ResourceKey<Level>, ServerLevel> f_129762_ = new LinkedHashMap<>();
	private final Executor f_129738_ = Util.m_183991_();
	protected final LevelStorageSource.LevelStorageAccess f_129744_;
	private CommandStorage f_129732_;
	private final RegistryAccess.Frozen registries = RegistryAccess.standin();
	private final PrimaryLevelData data;
	private final PlayerList players = new PlayerList(this);
	private final ServerScoreboard scoreboard = new ServerScoreboard();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private final Thread thread = Thread.currentThread();
	private ServerLevel[] tickOrder;
	private int tickCount;

	private MinecraftServer(Path dir) throws IOException {
		f_129744_ = new LevelStorageSource.LevelStorageAccess(dir);
		data = PrimaryLevelData.load(levelDat());
	}

	/** Stand-in: a server over the world folder with the three vanilla dimensions loaded. */
	public static MinecraftServer standin(Path dir) {
		try {
			MinecraftServer s = new MinecraftServer(dir);
			ServerLevel overworld = s.open(Level.f_46428_, ImmutableList.of(new PhantomSpawner(), new PatrolSpawner(), new CatSpawner(), new VillageSiege(), new WanderingTraderSpawner(s.data)));
			overworld.m_8895_().m_164861_(s.scoreboard::m_180015_, s.scoreboard::m_180014_, "scoreboard");
			s.f_129732_ = new CommandStorage(overworld.m_8895_());
			if (s.data.m_6789_() == Integer.MIN_VALUE) s.data.m_7250_(new BlockPos(8, overworld.m_7726_().m_8481_().height(8, 8) + 1, 8), 0);
			overworld.m_6857_().m_61929_(new BorderChangeListener.DelegateBorderChangeListener(s.open(Level.f_46429_, null).m_6857_()));
			overworld.m_6857_().m_61929_(new BorderChangeListener.DelegateBorderChangeListener(s.open(Level.f_46430_, null).m_6857_()));
			overworld.m_6857_().m_61931_(s.data.m_5813_());
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private File levelDat() { return f_129744_.m_78283_(LevelResource.f_78176_).toFile(); }

	/** Stand-in: opens a dimension like the overworld under the key (its stem made when missing), loaded and announced. */
	public ServerLevel createLevel(ResourceKey<Level> key) { return open(key, null); }

	private ServerLevel open(ResourceKey<Level> key, List<CustomSpawner> spawners) {
		Registry<LevelStem> stems = registries.m_175515_(Registries.f_256862_);
		LevelStem stem = stems.m_7745_(key.m_135782_());
		if (stem == null) stem = Registry.m_122965_(stems, key.m_135782_(), RegistryAccess.overworldStem());
		boolean main = spawners != null;
		ServerLevel level = new ServerLevel(this, f_129738_, f_129744_, main ? data : new DerivedLevelData(data, data), key, stem, null, false,
			BiomeManager.m_47877_(data.m_246337_().m_245499_()), main ? spawners : List.of(), main, main ? null : m_129783_().m_288231_());
		f_129762_.put(key, level);
		players.m_184209_(level);
		level.m_7726_().m_8488_(true, true);
		markWorldsDirty();
		MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
		return level;
	}

	/** Stand-in: a client joins with the channels it announced; the packets sent to it go to toClient. */
	public ServerPlayer join(String name, Set<ResourceLocation> channels, Consumer<Packet<?>> toClient) {
		ServerPlayer p = new ServerPlayer(this, m_129783_(), new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name));
		Connection c = new Connection();
		ServerGamePacketListenerImpl l = new ServerGamePacketListenerImpl(this, c, p);
		l.channels.addAll(channels);
		l.toClient = toClient;
		players.m_11261_(c, p);
		return p;
	}

	/** Stand-in: one tick with time to spare. */
	public void tick() { m_5705_(() -> true); }

	/**
	 * No autosave, unlike vanilla, which saves every 6000 ticks.
	 */
	public void m_5705_(BooleanSupplier haveTime) {
		for (Runnable r; (r = tasks.poll()) != null; ) r.run();
		ForgeEventFactory.onPreServerTick(haveTime, this);
		++tickCount;
		for (ServerLevel level : tickOrder) level.m_8793_(haveTime);
		ForgeEventFactory.onPostServerTick(haveTime, this);
	}

	/** Stand-in: takes the players off, hands each level's border to the level data, saves and closes every level, then posts the stopped event. */
	public void stop() {
		for (ServerPlayer p : List.copyOf(players.m_11314_())) players.m_11286_(p);
		for (ServerLevel level : f_129762_.values()) level.m_8643_(null, true, true);
		try {
			for (ServerLevel level : f_129762_.values()) {
				MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
				level.close();
			}
			data.save(levelDat());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
	}

	/**
	 * Always queued until the next tick; vanilla runs the task at once when it is called on the
	 * server thread.
	 */
	public void execute(Runnable task) { tasks.add(task); }
	public boolean m_18695_() { return Thread.currentThread() == thread; }
	public int m_129921_() { return tickCount; }
	public ServerLevel m_129783_() { return f_129762_.get(Level.f_46428_); }
	public ServerLevel m_129880_(ResourceKey<Level> key) { return f_129762_.get(key); }
	public RegistryAccess.Frozen m_206579_() { return registries; }
	public PlayerList m_6846_() { return players; }
	public ServerScoreboard m_129896_() { return scoreboard; }
	public WorldData m_129910_() { return data; }
	public int m_6329_() { return 29999984; }
	public void markWorldsDirty() { tickOrder = f_129762_.values().toArray(new ServerLevel[0]); }
}
