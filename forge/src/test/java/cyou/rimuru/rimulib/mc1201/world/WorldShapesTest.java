package cyou.rimuru.rimulib.mc1201.world;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import cyou.rimuru.rimulib.mc1201.client.world.ClientShapes;
import cyou.rimuru.rimulib.mc1201.mixin.MinecraftServerAccessor;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import standin.forge.Host;

/** World shapes as a calling mod uses them, each test on a server of its own. */
class WorldShapesTest {
    @TempDir Path dir;
    Host host;
    MinecraftServer server;

    /** Lays a stone floor at y 10 and puts players on it, landing them beside the spawn. */
    @BeforeAll
    static void shaper() {
        WorldShapers.register("test:floor", new ChunkShaper() {
            public void shape(ServerLevel level, ProtoChunk chunk, int lo, int hi) {
                for (int i = 0; i < 256; i++) chunk.m_6978_(new BlockPos(i & 15, 10, i >> 4), Blocks.f_50069_.m_49966_(), false);
            }
            public BlockPos standable(ServerLevel level, int x, int z) { return new BlockPos(x, 11, z); }
            public Vec3 landing(ServerLevel level, BlockPos spawn) { return new Vec3(spawn.m_123341_() + 0.5, 11, spawn.m_123343_() + 1.5); }
        });
    }

    void start() {
        host = Host.start(dir.resolve("world"));
        server = host.server();
    }

    @AfterEach
    void stop() {
        if (host != null) host.stop();
    }

    static Block block(ServerLevel level, int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    static ServerPlayer join(MinecraftServer server, String name) {
        return server.join(name, Set.of(), packet -> {});
    }

    @Test
    void aShapeIsBroadcastKeptAcrossARestartAndSentToAJoiningPlayer() {
        start();
        WorldShapes.set(server, Level.f_46428_, WorldShape.INVERTED, true);
        WorldShapes.broadcast(server);
        host.tick(2);
        assertTrue(ClientShapes.inverted(host.minecraft().f_91073_));
        host.stop();
        start();
        host.tick(2);
        assertTrue(WorldShapes.inverted(server.m_129783_()) && ClientShapes.inverted(host.minecraft().f_91073_));
    }

    @Test
    void remakeMovesTheOldLandAsideAndOpensAFreshLevelOnlyWhenItMay() throws Exception {
        start();
        ServerLevel end = server.m_129880_(Level.f_46430_);
        Path marker = Files.writeString(Files.createDirectories(((MinecraftServerAccessor) server).rimulib$storage()
            .m_197394_(Level.f_46430_)).resolve("marker"), "old");
        ServerPlayer visitor = new ServerPlayer(server, end, new GameProfile(UUID.randomUUID(), "Visitor"));
        end.m_7967_(visitor);
        assertNull(Regen.remake(server, Level.f_46430_, WorldShape.INVERTED, Regen.Dragon.GONE, true));
        visitor.m_146870_();
        assertNull(CompletableFuture.supplyAsync(() -> Regen.remake(server, Level.f_46430_, WorldShape.INVERTED, Regen.Dragon.GONE, true)).join());
        assertNull(WorldShapes.get(Level.f_46430_));
        ServerLevel fresh = Regen.remake(server, Level.f_46430_, WorldShape.INVERTED, Regen.Dragon.GONE, true);
        assertTrue(fresh != end && server.m_129880_(Level.f_46430_) == fresh && WorldShapes.inverted(fresh));
        assertFalse(Files.exists(marker));
    }

    @Test
    void swapMovesAStagesLandIntoADimension() {
        start();
        ServerLevel stage = server.m_129880_(Level.f_46429_);
        stage.m_46597_(new BlockPos(0, 100, 0), Blocks.f_49992_.m_49966_());
        CompletableFuture<ServerLevel> swapped = Regen.stageSaved(server, stage).thenApply(saved ->
            Regen.swap(server, Level.f_46430_, Level.f_46429_, WorldShape.NORMAL, "", Regen.Dragon.GONE, true));
        // The swap runs on the server thread once the stage's chunks are written.
        for (int i = 0; i < 200 && !swapped.isDone(); i++) host.tick();
        ServerLevel fresh = swapped.join();
        assertSame(server.m_129880_(Level.f_46430_), fresh);
        assertEquals(Blocks.f_49992_, block(fresh, 0, 100, 0));
        assertEquals(Blocks.f_50016_, block(server.m_129880_(Level.f_46429_), 0, 100, 0));
    }

    @Test
    void remadeLevelsKeepTheOverworldsBorderAndTheScoreboardIsStillSaved() {
        start();
        server.m_6846_().m_11286_(host.player());
        server.m_129783_().m_6857_().m_61917_(1000);
        server.m_129783_().m_8643_(null, true, false);
        ServerLevel overworld = Regen.remake(server, Level.f_46428_, WorldShape.NORMAL, Regen.Dragon.GONE, true);
        ServerLevel nether = Regen.remake(server, Level.f_46429_, WorldShape.NORMAL, Regen.Dragon.GONE, true);
        assertEquals(1000, overworld.m_6857_().m_61959_());
        assertEquals(1000, nether.m_6857_().m_61959_());
        overworld.m_6857_().m_61917_(500);
        assertEquals(500, nether.m_6857_().m_61959_());
        assertEquals(500, server.m_129880_(Level.f_46430_).m_6857_().m_61959_());
        server.m_129896_().m_83492_("blue");
        host.stop();
        start();
        assertNotNull(server.m_129896_().m_83489_("blue"));
    }

    @Test
    void adoptKeepsAShapeAlreadyChosen() {
        start();
        Regen.adopt(server, Level.f_46430_, WorldShape.INVERTED, true);
        Regen.adopt(server, Level.f_46430_, WorldShape.CUSTOM, "test:floor", false);
        assertEquals(new WorldShapes.Entry(WorldShape.INVERTED, 0, 255, true), WorldShapes.get(Level.f_46430_));
    }

    @Test
    void aShapersChunksAreLaidByItAndAnInvertedDimensionsComeOutUpsideDown() {
        start();
        ServerLevel shaped = Regen.remake(server, Level.f_46430_, WorldShape.CUSTOM, "test:floor", Regen.Dragon.GONE, true);
        assertEquals(Blocks.f_50069_, block(shaped, 3, 10, 3));
        assertEquals(Blocks.f_50016_, block(shaped, 3, 30, 3));
        // The nether's band is 0 to 127: its ground up to 35 at (0, 0) turns into a roof down to 92, its roof into a floor.
        ServerLevel turned = Regen.remake(server, Level.f_46429_, WorldShape.INVERTED, Regen.Dragon.GONE, true);
        assertEquals(Blocks.f_50134_, block(turned, 0, 92, 0));
        assertEquals(Blocks.f_50016_, block(turned, 0, 91, 0));
        assertEquals(Blocks.f_50016_, block(turned, 0, 5, 0));
    }

    @Test
    void aPlayerLandsWhereTheInversionOrTheShaperSays() {
        start();
        server.m_6846_().m_11286_(host.player());
        ServerLevel turned = Regen.remake(server, Level.f_46428_, WorldShape.INVERTED, Regen.Dragon.GONE, true);
        // Upside down the land hangs from 319 to about 187; a hollow eight blocks off the spawn column, past the
        // candidates placement tries, is the nearest standing spot the landing finds.
        BlockPos hollow = new BlockPos(16, 250, 8);
        turned.m_46597_(hollow, Blocks.f_50016_.m_49966_());
        turned.m_46597_(hollow.m_7494_(), Blocks.f_50016_.m_49966_());
        ServerPlayer first = join(server, "First");
        assertEquals(hollow, first.m_20183_());
        server.m_6846_().m_11286_(first);
        ServerLevel shaped = Regen.remake(server, Level.f_46428_, WorldShape.CUSTOM, "test:floor", Regen.Dragon.GONE, true);
        ServerPlayer second = join(server, "Second");
        BlockPos spot = second.m_20183_();
        assertEquals(11, spot.m_123342_());
        // With its spot filled, a respawn lands where the shaper says.
        shaped.m_46597_(spot, Blocks.f_50069_.m_49966_());
        assertEquals(spot.m_7918_(0, 0, 1), server.m_6846_().m_11236_(second, false).m_20183_());
    }

    @Test
    void aStructureIsFoundAtItsMirroredHeightAndNotSearchedForInAShapedLevel() {
        start();
        ServerLevel level = server.m_129783_();
        Structure tower = new Structure("test:tower");
        level.m_6325_(0, 0).m_8040_(Map.of(tower, new StructureStart(tower, new BlockPos(2, 60, 2), new BlockPos(6, 70, 6))));
        HolderSet<Structure> towers = HolderSet.m_205809_(Holder.m_205709_(tower));
        ChunkGenerator generator = level.m_7726_().m_8481_();
        assertEquals(BlockPos.f_121853_, generator.m_223037_(level, towers, new BlockPos(40, 64, 40), 4, false).getFirst());
        WorldShapes.set(server, Level.f_46428_, WorldShape.CUSTOM, "test:floor", true);
        assertNull(generator.m_223037_(level, towers, new BlockPos(40, 64, 40), 4, false));
        // Upside down, the tower's 60 to 70 stands at 185 to 195.
        WorldShapes.set(server, Level.f_46428_, WorldShape.INVERTED, true);
        assertTrue(level.m_215010_().m_220494_(new BlockPos(4, 190, 4), tower).m_73603_());
        assertFalse(level.m_215010_().m_220494_(new BlockPos(4, 65, 4), tower).m_73603_());
    }

    @Test
    void withSpawningOffNothingSpawnsAndTheHeldSpawnsAreCounted() {
        start();
        WorldShapes.set(server, Level.f_46428_, WorldShape.NORMAL, false);
        long held = WorldShapes.held();
        List<Mob> mobs = new ArrayList<>();
        server.m_129783_().m_8583_().forEach(e -> { if (e instanceof Mob m) mobs.add(m); });
        host.tick(401);
        assertTrue(WorldShapes.held() > held);
        server.m_129783_().m_8583_().forEach(e -> assertTrue(!(e instanceof Mob) || mobs.contains(e)));
    }

    @Test
    void aFluidInAnInvertedLevelDoesNotFallOntoDryGround() {
        start();
        ServerLevel level = server.m_129783_();
        WorldShapes.set(server, Level.f_46428_, WorldShape.INVERTED, true);
        level.m_46597_(new BlockPos(2, 100, 2), Blocks.f_49990_.m_49966_());
        host.tick(20);
        assertEquals(Blocks.f_50016_, block(level, 2, 99, 2));
        assertEquals(Blocks.f_50016_, block(level, 3, 100, 2));
    }

    @Test
    void grassUnderABlockTurnsToDirtInANormalLevelButNotInAnInvertedOne() {
        start();
        ServerLevel level = server.m_129783_();
        BlockState grass = Blocks.f_50440_.m_49966_();
        BlockPos normal = new BlockPos(0, 100, 0), turned = new BlockPos(1, 100, 0);
        for (BlockPos pos : List.of(normal, turned)) {
            level.m_46597_(pos, grass);
            level.m_46597_(pos.m_7494_(), Blocks.f_50069_.m_49966_());
        }
        grass.m_222972_(level, normal, level.f_46441_);
        WorldShapes.set(server, Level.f_46428_, WorldShape.INVERTED, true);
        grass.m_222972_(level, turned, level.f_46441_);
        assertEquals(Blocks.f_50493_, block(level, 0, 100, 0));
        assertEquals(Blocks.f_50440_, block(level, 1, 100, 0));
    }

    @Test
    void anInvertedLevelsLightTableIsLiftedByItsAmbientLight() {
        start();
        float[][] table = host.minecraft().f_91063_.m_109154_().pixels;
        host.tick();
        assertEquals(0f, table[0][0]);
        WorldShapes.set(server, Level.f_46428_, WorldShape.INVERTED, true);
        WorldShapes.broadcast(server);
        host.tick(2);
        // With the ambient light at 0.35 the darkest level reads 0.35, which block light counts half again; the brightest stays 1.
        assertEquals(0.525f, table[0][0], 1e-6f);
        assertEquals(1f, table[15][15], 1e-6f);
    }

    @Test
    void theMirrorTheBandAndTheSavedEntry() {
        start();
        ServerLevel overworld = server.m_129783_(), nether = server.m_129880_(Level.f_46429_);
        WorldShapes.set(server, Level.f_46428_, WorldShape.INVERTED, true);
        // Within -64 to 319, y turns into 255 - y; outside it, and in a level that is not inverted, y stays.
        assertArrayEquals(new int[] {255, -64, 319, 400, 5}, new int[] {WorldShapes.mirror(overworld, 0),
            WorldShapes.mirror(overworld, 319), WorldShapes.mirror(overworld, -64), WorldShapes.mirror(overworld, 400), WorldShapes.mirror(nether, 5)});
        assertEquals(253, WorldShapes.mirror(overworld, 2.0, 1.0));
        assertArrayEquals(new int[] {-64, 319}, WorldShapes.band(server, Level.f_46428_));
        assertArrayEquals(new int[] {0, 127}, WorldShapes.band(server, Level.f_46429_));
        WorldShapes.Entry entry = new WorldShapes.Entry(WorldShape.CUSTOM, 0, 127, false, "test:floor");
        CompoundTag tag = (CompoundTag) WorldShapes.Entry.CODEC.encodeStart(NbtOps.f_128958_, entry).result().orElseThrow();
        assertEquals(entry, WorldShapes.Entry.CODEC.parse(NbtOps.f_128958_, tag).result().orElseThrow());
        CompoundTag older = new CompoundTag();
        tag.m_128431_().stream().filter(k -> !k.equals("shaper")).forEach(k -> older.m_128365_(k, tag.m_128423_(k)));
        assertEquals(new WorldShapes.Entry(WorldShape.CUSTOM, 0, 127, false), WorldShapes.Entry.CODEC.parse(NbtOps.f_128958_, older).result().orElseThrow());
    }

    @Test
    void verticalFlipTurnsTheEndsOverAndSettlesLooseBlocks() {
        BlockState slab = Blocks.f_50398_.m_49966_().m_61124_(f_61397_, SlabType.BOTTOM),
            stairs = Blocks.f_50086_.m_49966_().m_61124_(f_61402_, Half.BOTTOM).m_61124_(f_61374_, Direction.EAST),
            lever = Blocks.f_50164_.m_49966_().m_61124_(f_61376_, AttachFace.FLOOR),
            observer = Blocks.f_50455_.m_49966_().m_61124_(f_61372_, Direction.UP),
            rail = Blocks.f_50156_.m_49966_().m_61124_(f_61405_, RailShape.ASCENDING_EAST),
            stem = Blocks.f_50182_.m_49966_().m_61124_(f_61366_, true).m_61124_(f_61367_, false),
            lantern = Blocks.f_50681_.m_49966_().m_61124_(f_61435_, false);
        assertEquals(SlabType.TOP, VerticalFlip.turn(slab).m_61143_(f_61397_));
        assertEquals(Blocks.f_50086_.m_49966_().m_61124_(f_61402_, Half.TOP).m_61124_(f_61374_, Direction.EAST), VerticalFlip.turn(stairs));
        assertEquals(AttachFace.CEILING, VerticalFlip.turn(lever).m_61143_(f_61376_));
        assertEquals(Direction.DOWN, VerticalFlip.turn(observer).m_61143_(f_61372_));
        assertEquals(RailShape.ASCENDING_WEST, VerticalFlip.turn(rail).m_61143_(f_61405_));
        assertTrue(VerticalFlip.turn(stem).m_61143_(f_61367_) && !VerticalFlip.turn(stem).m_61143_(f_61366_));
        assertTrue(VerticalFlip.turn(lantern).m_61143_(f_61435_));
        for (BlockState s : List.of(slab, stairs, lever, observer, rail, stem, lantern)) assertEquals(s, VerticalFlip.turn(VerticalFlip.turn(s)));
        // Only flip settles: loose sand and gravel would fall, so they become stone of their kind.
        assertEquals(Blocks.f_49992_.m_49966_(), VerticalFlip.turn(Blocks.f_49992_.m_49966_()));
        assertEquals(Blocks.f_50062_.m_49966_(), VerticalFlip.flip(Blocks.f_49992_.m_49966_()));
        assertEquals(Blocks.f_50334_.m_49966_(), VerticalFlip.flip(Blocks.f_49994_.m_49966_()));
        assertEquals(slab.m_61124_(f_61397_, SlabType.TOP), VerticalFlip.flip(slab));
    }
}
