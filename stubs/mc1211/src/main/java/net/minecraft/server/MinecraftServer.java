// Stand-in for Minecraft 1.21.1's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import com.google.common.collect.ImmutableList;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import net.minecraft.Util;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.ai.village.VillageSiege;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.border.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.storage.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** An integrated server over one world folder; the thread that starts it is its server thread. */
public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Executor executor = Util.backgroundExecutor();
    protected final LevelStorageSource.LevelStorageAccess storageSource;
    private CommandStorage commandStorage;
    private final RegistryAccess registries = new RegistryAccess();
    private final WorldData worldData;
    private final PlayerList playerList = new PlayerList(this);
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final Thread serverThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private ServerLevel[] ticking;
    private int tickCount;

    /** Stand-in: opens the world folder (new when empty) with an overworld, nether, end and these extra overworld-like dimensions. */
    public static MinecraftServer standin(Path worldDir, ResourceLocation... dimensions) {
        try {
            return new MinecraftServer(worldDir, dimensions);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    private MinecraftServer(Path worldDir, ResourceLocation[] extra) throws IOException {
        storageSource = new LevelStorageSource.LevelStorageAccess(worldDir);
        Path dat = storageSource.getLevelPath(LevelResource.LEVEL_DATA_FILE);
        worldData = new WorldData(Files.exists(dat) ? NbtIo.read(dat) : new CompoundTag());
        // Only these four biomes and, below, three damage types are registered; vanilla fills both
        // registries with every built-in entry from the loaded data.
        Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        for (String b : List.of("plains", "the_void", "nether_wastes", "the_end")) Registry.register(biomes, ResourceLocation.withDefaultNamespace(b), new Biome());
        Registry<DamageType> damage = new Registry<>(Registries.DAMAGE_TYPE);
        for (ResourceKey<DamageType> d : List.of(DamageTypes.GENERIC, DamageTypes.GENERIC_KILL, DamageTypes.MAGIC)) Registry.register(damage, d.location(), new DamageType(d.location().getPath()));
        Registry<LevelStem> stems = new Registry<>(Registries.LEVEL_STEM);
        registries.add(biomes).add(damage).add(stems).add(BuiltInRegistries.BLOCK).add(BuiltInRegistries.ITEM).add(BuiltInRegistries.SOUND_EVENT).add(BuiltInRegistries.ENTITY_TYPE);
        LevelStem overworldLike = new LevelStem(Holder.direct(new DimensionType(false, -64, 384, 0f)), new ChunkGenerator(biomes.asHolderIdMap().byId(0), -64, 384, 63, Integer.MAX_VALUE));
        List<ResourceLocation> ids = new ArrayList<>(List.of(Level.OVERWORLD.location(), Level.NETHER.location(), Level.END.location()));
        Registry.register(stems, ids.get(0), overworldLike);
        Registry.register(stems, ids.get(1), new LevelStem(Holder.direct(new DimensionType(true, 0, 256, 0.1f)), new ChunkGenerator(biomes.asHolderIdMap().byId(2), 0, 128, 31, 96)));
        Registry.register(stems, ids.get(2), new LevelStem(Holder.direct(new DimensionType(false, 0, 256, 0f)), new ChunkGenerator(biomes.asHolderIdMap().byId(3), 0, 256, 48, Integer.MAX_VALUE)));
        for (ResourceLocation id : extra) { Registry.register(stems, id, overworldLike); ids.add(id); }
        ServerLevel overworld = new ServerLevel(this, executor, storageSource, worldData, Level.OVERWORLD, overworldLike, null, false, BiomeManager.obfuscateSeed(worldData.worldGenOptions().seed()),
                ImmutableList.of(new PhantomSpawner(), new PatrolSpawner(), new CatSpawner(), new VillageSiege(), new WanderingTraderSpawner(worldData)), true, null);
        add(overworld);
        overworld.getDataStorage().computeIfAbsent(scoreboard.dataFactory(), "scoreboard");
        commandStorage = new CommandStorage(overworld.getDataStorage());
        // The spawn goes straight above block (0, 0) with angle 0; vanilla's initial spawn search
        // looks for a suitable spot instead.
        if (worldData.getSpawnPos() == null) worldData.setSpawn(new BlockPos(0, overworld.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0), 0f);
        for (ResourceLocation id : ids.subList(1, ids.size())) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
            ServerLevel level = new ServerLevel(this, executor, storageSource, new DerivedLevelData(worldData, worldData), key, stems.getOrThrow(ResourceKey.create(Registries.LEVEL_STEM, id)),
                    null, false, 0, ImmutableList.of(), false, overworld.getRandomSequences());
            overworld.getWorldBorder().addListener(new BorderChangeListener.DelegateBorderChangeListener(level.getWorldBorder()));
            add(level);
        }
        overworld.getWorldBorder().applySettings(worldData.getWorldBorder());
        BlockPos spawn = overworld.getSharedSpawnPos();
        for (int i = 0; i < 9; i++) overworld.getChunk((spawn.getX() >> 4) + i % 3 - 1, (spawn.getZ() >> 4) + i / 3 - 1);
    }
    private void add(ServerLevel level) {
        levels.put(level.dimension(), level);
        markWorldsDirty();
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }
    public int getTickCount() { return tickCount; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerScoreboard getScoreboard() { return scoreboard; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public RegistryAccess registryAccess() { return registries; }
    public WorldData getWorldData() { return worldData; }
    public int getAbsoluteMaxWorldSize() { return 29999984; }
    /** The next tick takes the levels it ticks from the level map again. */
    public void markWorldsDirty() { ticking = null; }
    public boolean isSameThread() { return Thread.currentThread() == serverThread; }
    /** Runs now on the server thread, otherwise at the start of the next tick. */
    public void execute(Runnable task) {
        if (isSameThread()) task.run();
        else tasks.add(task);
    }
    public void tickServer(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        tickCount++;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (ticking == null) ticking = levels.values().toArray(new ServerLevel[0]);
        for (ServerLevel level : ticking) level.tick(hasTimeLeft);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }
    /** Logs everyone out, saves and closes every level, writes level.dat and posts the stopped event. */
    public void stopServer() {
        for (ServerPlayer p : List.copyOf(playerList.getPlayers())) playerList.remove(p);
        try {
            for (ServerLevel level : levels.values()) {
                NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
                level.save(true);
                level.close();
            }
            // Written uncompressed through this stub's NbtIo; vanilla stores level.dat
            // gzip-compressed and keeps the previous copy as level.dat_old.
            NbtIo.write(worldData.createTag(), storageSource.getLevelPath(LevelResource.LEVEL_DATA_FILE));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
