/*
 * Drives the world-shape API the way a calling mod would, each test starting its own server
 * through Host in a fresh temporary directory. A chunk shaper named test:floor is registered once
 * in static code and then picked by name in remakes, adopts and sets. Tests call start()
 * themselves, so one test can stop the host and start again on the same save to check what
 * survived on disk.
 */
package cyou.rimuru.rimulib.mc1211.world;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;
import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.mc1211.client.world.ClientShapes;
import cyou.rimuru.rimulib.mc1211.mixin.MinecraftServerAccessor;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import standin.neoforge.Host;

/** World shapes as a calling mod uses them, each test on a server of its own. */
class WorldShapesTest {
    /**
     * JUnit gives each test a new directory; the world lives under dir/world, so a restart within
     * one test reopens the same save.
     */
    @TempDir Path dir;
    Host host;
    /**
     * Both are replaced by each start(), and stay null in a test that never starts a server, such
     * as the vertical flip test.
     */
    MinecraftServer server;

    /** Lays a stone floor at y 10 and puts players on it, landing them beside the spawn. */
    @BeforeAll
    static void shaper() {
        // The registry is static and this runs before every test, so test:floor can be named by
        // any server started later.
        WorldShapers.register("test:floor", new ChunkShaper() {
            public void shape(ServerLevel level, ProtoChunk chunk, int lo, int hi) {
                // Walks the 256 columns of one 16 by 16 chunk: i & 15 is x and i >> 4 is z, so i =
                // 35 gives column (3, 2) its stone at y 10.
                for (int i = 0; i < 256; i++) chunk.setBlockState(new BlockPos(i & 15, 10, i >> 4), Blocks.STONE.defaultBlockState(), false);
            }
            // One above the floor at y 10, which is why a newly connected player is expected at y
            // 11.
            public BlockPos standable(ServerLevel level, int x, int z) { return new BlockPos(x, 11, z); }
            // The 0.5 centres the player in x and the 1.5 puts them half into the next block along
            // z, so a spawn at (0, y, 0) lands in block (0, 11, 1).
            public Vec3 landing(ServerLevel level, BlockPos spawn) { return new Vec3(spawn.getX() + 0.5, 11, spawn.getZ() + 1.5); }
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
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    @Test
    void aShapeIsKeptAcrossARestartAndBroadcast() {
        start();
        // The shape is set on the server and pushed to clients, and two ticks give the client time
        // to receive it before it is checked.
        WorldShapes.set(server, Level.OVERWORLD, WorldShape.INVERTED, true);
        WorldShapes.broadcast(server);
        host.tick(2);
        assertTrue(ClientShapes.inverted(host.minecraft().level));
        host.stop();
        start();
        // No broadcast follows the restart, so the client sees the inversion only if the shape
        // came back from the save.
        host.tick(2);
        assertTrue(ClientShapes.inverted(host.minecraft().level));
    }

    @Test
    void remakeMovesTheOldLandAsideAndOpensAFreshLevelOnlyWhenItMay() throws Exception {
        start();
        ServerLevel end = server.getLevel(Level.END);
        // A file dropped into the End's dimension folder; its absence at the end shows the remake
        // moved the old folder's content away.
        Path marker = Files.writeString(Files.createDirectories(((MinecraftServerAccessor) server).rimulib$storage()
            .getDimensionPath(Level.END)).resolve("marker"), "old");
        ServerPlayer visitor = new ServerPlayer(server, end, "Visitor");
        end.addNewPlayer(visitor);
        // Refused with null while a player stands in the End.
        assertNull(Regen.remake(server, Level.END, WorldShape.INVERTED, Regen.Dragon.GONE, true));
        visitor.discard();
        // Also null when called off the server thread, even with the visitor gone, and neither
        // refusal records a shape for the End.
        assertNull(CompletableFuture.supplyAsync(() -> Regen.remake(server, Level.END, WorldShape.INVERTED, Regen.Dragon.GONE, true)).join());
        assertNull(WorldShapes.get(Level.END));
        ServerLevel fresh = Regen.remake(server, Level.END, WorldShape.INVERTED, Regen.Dragon.GONE, true);
        assertTrue(fresh != end && server.getLevel(Level.END) == fresh && WorldShapes.inverted(fresh));
        assertFalse(Files.exists(marker));
    }

    @Test
    void swapMovesAStagesLandIntoADimension() {
        start();
        ServerLevel stage = server.getLevel(Level.NETHER);
        stage.setBlockAndUpdate(new BlockPos(0, 100, 0), Blocks.SAND.defaultBlockState());
        CompletableFuture<ServerLevel> swapped = Regen.stageSaved(server, stage).thenApply(saved ->
            Regen.swap(server, Level.END, Level.NETHER, WorldShape.NORMAL, "", Regen.Dragon.GONE, true));
        // The swap runs on the server thread once the IO pool has written the stage's chunks.
        for (long end = System.nanoTime() + 20_000_000_000L; !swapped.isDone() && System.nanoTime() < end; ) host.tick();
        ServerLevel fresh = swapped.join();
        assertSame(server.getLevel(Level.END), fresh);
        // Sand set in the nether stage shows up at the same spot in the End, while the nether
        // itself reads stone there afterwards.
        assertEquals(Blocks.SAND, block(fresh, 0, 100, 0));
        assertEquals(Blocks.STONE, block(server.getLevel(Level.NETHER), 0, 100, 0));
    }

    @Test
    void remadeLevelsKeepTheOverworldsBorderAndTheScoreboardIsStillSaved() {
        start();
        // As in the visitor case, remaking is refused while a player is in the level, so the
        // host's own player is taken out first.
        server.getPlayerList().remove(host.player());
        server.overworld().getWorldBorder().setSize(1000);
        server.overworld().save(true);
        ServerLevel overworld = Regen.remake(server, Level.OVERWORLD, WorldShape.NORMAL, Regen.Dragon.GONE, true);
        ServerLevel nether = Regen.remake(server, Level.NETHER, WorldShape.NORMAL, Regen.Dragon.GONE, true);
        // Both remade levels pick up the 1000 set on the overworld before the remake.
        assertEquals(1000, overworld.getWorldBorder().getSize());
        assertEquals(1000, nether.getWorldBorder().getSize());
        // Changing the remade overworld's border to 500 carries over to the nether and the End, so
        // their borders follow it.
        overworld.getWorldBorder().setSize(500);
        assertEquals(500, nether.getWorldBorder().getSize());
        assertEquals(500, server.getLevel(Level.END).getWorldBorder().getSize());
        server.getScoreboard().addPlayerTeam("blue");
        host.stop();
        start();
        assertNotNull(server.getScoreboard().getPlayerTeam("blue"));
    }

    @Test
    void adoptKeepsAShapeAlreadyChosen() {
        start();
        Regen.adopt(server, Level.END, WorldShape.INVERTED, true);
        // The second adopt, with another shape and a shaper, changes nothing: the first choice
        // stands with its band 0 to 255.
        Regen.adopt(server, Level.END, WorldShape.CUSTOM, "test:floor", false);
        assertEquals(new WorldShapes.Entry(WorldShape.INVERTED, 0, 255, true), WorldShapes.get(Level.END));
    }

    @Test
    void aShapersChunksAreLaidByItAndAnInvertedDimensionsComeOutUpsideDown() {
        start();
        ServerLevel shaped = Regen.remake(server, Level.END, WorldShape.CUSTOM, "test:floor", Regen.Dragon.GONE, true);
        // The shaper's floor is at y 10 and nothing else is laid, so y 48 above it is air.
        assertEquals(Blocks.STONE, block(shaped, 3, 10, 3));
        assertEquals(Blocks.AIR, block(shaped, 3, 48, 3));
        // The nether's band is 0 to 127: its grass at 31 lands at 96, and its stone roof from 96 comes down to 31.
        ServerLevel turned = Regen.remake(server, Level.NETHER, WorldShape.INVERTED, Regen.Dragon.GONE, true);
        // In a band of 0 to 127 a block at y goes to 127 - y, so 97 mirrors 30 and 60 mirrors 67.
        assertEquals(Blocks.GRASS_BLOCK, block(turned, 3, 96, 3));
        assertEquals(Blocks.DIRT, block(turned, 3, 97, 3));
        assertEquals(Blocks.STONE, block(turned, 3, 31, 3));
        assertEquals(Blocks.AIR, block(turned, 3, 60, 3));
    }

    @Test
    void aPlayerLandsWhereTheInversionOrTheShaperSays() {
        start();
        server.getPlayerList().remove(host.player());
        ServerLevel turned = Regen.remake(server, Level.OVERWORLD, WorldShape.INVERTED, Regen.Dragon.GONE, true);
        // Upside down the land fills 192 to 319; a hollow three blocks off the spawn column is the nearest standing spot.
        BlockPos hollow = new BlockPos(3, 250, 0);
        // Both the hollow and the block above it are cleared, making room two blocks high for a
        // player to stand in.
        turned.setBlockAndUpdate(hollow, Blocks.AIR.defaultBlockState());
        turned.setBlockAndUpdate(hollow.above(), Blocks.AIR.defaultBlockState());
        ServerPlayer first = host.connect(false);
        assertEquals(hollow, first.blockPosition());
        server.getPlayerList().remove(first);
        ServerLevel shaped = Regen.remake(server, Level.OVERWORLD, WorldShape.CUSTOM, "test:floor", Regen.Dragon.GONE, true);
        ServerPlayer second = host.connect(false);
        BlockPos spot = second.blockPosition();
        assertEquals(11, spot.getY());
        // With its spot filled, a respawn lands where the shaper says.
        shaped.setBlockAndUpdate(spot, Blocks.STONE.defaultBlockState());
        // A respawn with the spot blocked goes to the shaper's landing, one block further along z
        // than the spot.
        assertEquals(spot.offset(0, 0, 1), server.getPlayerList().respawn(second, false).blockPosition());
    }

    @Test
    void withSpawningOffNothingSpawnsAndTheHeldSpawnsAreCounted() {
        start();
        // The last argument false turns spawning off for the overworld, and held() is read before
        // ticking so only spawns held during this test count.
        WorldShapes.set(server, Level.OVERWORLD, WorldShape.NORMAL, false);
        long held = WorldShapes.held();
        // After 401 ticks the held counter must have risen, and no zombie may be in the overworld.
        host.tick(401);
        assertTrue(WorldShapes.held() > held);
        server.overworld().getAllEntities().forEach(e -> assertFalse(e instanceof Zombie));
    }

    @Test
    void aFluidInAnInvertedLevelDoesNotFallOntoDryGround() {
        start();
        ServerLevel level = server.overworld();
        // The inversion is set before the water is placed, so the water's first updates already
        // run in an inverted level.
        WorldShapes.set(server, Level.OVERWORLD, WorldShape.INVERTED, true);
        level.setBlockAndUpdate(new BlockPos(2, 100, 2), Blocks.WATER.defaultBlockState());
        host.tick(20);
        assertEquals(Blocks.AIR, block(level, 2, 99, 2));
        assertEquals(Blocks.AIR, block(level, 3, 100, 2));
    }

    @Test
    void grassUnderABlockTurnsToDirtInANormalLevelButNotInAnInvertedOne() {
        start();
        ServerLevel level = server.overworld();
        BlockState grass = Blocks.GRASS_BLOCK.defaultBlockState();
        BlockPos normal = new BlockPos(0, 100, 0), turned = new BlockPos(1, 100, 0);
        for (BlockPos pos : List.of(normal, turned)) {
            level.setBlockAndUpdate(pos, grass);
            level.setBlockAndUpdate(pos.above(), Blocks.STONE.defaultBlockState());
        }
        // randomTick is called directly rather than waited for; the first call runs before the
        // inversion is set, so only the second sees an inverted level.
        grass.getBlock().randomTick(grass, level, normal, level.random);
        WorldShapes.set(server, Level.OVERWORLD, WorldShape.INVERTED, true);
        grass.getBlock().randomTick(grass, level, turned, level.random);
        assertEquals(Blocks.DIRT, block(level, 0, 100, 0));
        assertEquals(Blocks.GRASS_BLOCK, block(level, 1, 100, 0));
    }

    @Test
    void anInvertedLevelsLightTableIsLiftedByItsAmbientLight() {
        start();
        // The array is held by reference, so later reads see the values written into it in place
        // after each tick.
        float[] table = host.minecraft().gameRenderer.lightTexture().brightness;
        host.tick();
        assertEquals(0f, table[0]);
        WorldShapes.set(server, Level.OVERWORLD, WorldShape.INVERTED, true);
        WorldShapes.broadcast(server);
        host.tick(2);
        // With the ambient light at 0.35, the darkest level reads 0.35 and the brightest stays 1.
        assertEquals(0.35f, table[0], 1e-6f);
        assertEquals(1f, table[15], 1e-6f);
    }

    @Test
    void aStructureIsFoundAtItsMirroredHeightAndNotSearchedForInAShapedLevel() {
        start();
        ServerLevel level = server.overworld();
        Structure tower = new Structure() {};
        // Chunk 0, 0 gets one hand-made start of a bodiless Structure, boxed from (2, 60, 2) to
        // (6, 70, 6).
        level.getChunk(0, 0).setAllStarts(Map.of(tower, new StructureStart(tower, new BlockPos(2, 60, 2), new BlockPos(6, 70, 6))));
        HolderSet<Structure> towers = HolderSet.direct(Holder.direct(tower));
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        // In the normal level, a search from (40, 64, 40) within 4 finds the tower and reports
        // BlockPos.ZERO as its position.
        assertEquals(BlockPos.ZERO, generator.findNearestMapStructure(level, towers, new BlockPos(40, 64, 40), 4, false).getFirst());
        WorldShapes.set(server, Level.OVERWORLD, WorldShape.CUSTOM, "test:floor", true);
        // Once the level takes the test:floor shaper, the same search returns null, so shaped
        // levels are not searched.
        assertNull(generator.findNearestMapStructure(level, towers, new BlockPos(40, 64, 40), 4, false));
        // Upside down, the tower's 60 to 70 stands at 185 to 195.
        WorldShapes.set(server, Level.OVERWORLD, WorldShape.INVERTED, true);
        // Mirrored, 255 - 70 = 185 and 255 - 60 = 195, so 190 is inside the start and the
        // unmirrored 65 no longer is.
        assertTrue(level.structureManager().getStructureAt(new BlockPos(4, 190, 4), tower).isValid());
        assertFalse(level.structureManager().getStructureAt(new BlockPos(4, 65, 4), tower).isValid());
    }

    @Test
    void theMirrorTheBandAndTheSavedEntry() {
        start();
        ServerLevel overworld = server.overworld(), nether = server.getLevel(Level.NETHER);
        WorldShapes.set(server, Level.OVERWORLD, WorldShape.INVERTED, true);
        // Within -64 to 319, y turns into 255 - y; outside it, and in a level that is not inverted, y stays.
        assertArrayEquals(new int[] {255, -64, 319, 400, 5}, new int[] {WorldShapes.mirror(overworld, 0),
            WorldShapes.mirror(overworld, 319), WorldShapes.mirror(overworld, -64), WorldShapes.mirror(overworld, 400), WorldShapes.mirror(nether, 5)});
        assertEquals(253, WorldShapes.mirror(overworld, 2.0, 1.0));
        assertArrayEquals(new int[] {-64, 319}, WorldShapes.band(server, Level.OVERWORLD));
        assertArrayEquals(new int[] {0, 127}, WorldShapes.band(server, Level.NETHER));
        WorldShapes.Entry entry = new WorldShapes.Entry(WorldShape.CUSTOM, 0, 127, false, "test:floor");
        // The entry with a shaper must come back equal after encoding to NBT and parsing again.
        CompoundTag tag = (CompoundTag) WorldShapes.Entry.CODEC.encodeStart(NbtOps.INSTANCE, entry).result().orElseThrow();
        assertEquals(entry, WorldShapes.Entry.CODEC.parse(NbtOps.INSTANCE, tag).result().orElseThrow());
        CompoundTag older = new CompoundTag();
        tag.getAllKeys().stream().filter(k -> !k.equals("shaper")).forEach(k -> older.put(k, tag.get(k)));
        // A tag with no shaper key must still parse, to the entry built without a shaper.
        assertEquals(new WorldShapes.Entry(WorldShape.CUSTOM, 0, 127, false), WorldShapes.Entry.CODEC.parse(NbtOps.INSTANCE, older).result().orElseThrow());
    }

    @Test
    void verticalFlipTurnsTheEndsOverAndSettlesLooseBlocks() {
        // Needs no server: VerticalFlip is checked on block states alone, so start() is never
        // called.
        BlockState slab = Blocks.STONE_SLAB.defaultBlockState().setValue(SLAB_TYPE, SlabType.BOTTOM),
            stairs = Blocks.OAK_STAIRS.defaultBlockState().setValue(HALF, Half.BOTTOM).setValue(HORIZONTAL_FACING, Direction.EAST),
            lever = Blocks.LEVER.defaultBlockState().setValue(ATTACH_FACE, AttachFace.FLOOR),
            piston = Blocks.PISTON.defaultBlockState().setValue(FACING, Direction.UP),
            rail = Blocks.RAIL.defaultBlockState().setValue(RAIL_SHAPE, RailShape.ASCENDING_EAST),
            chorus = Blocks.CHORUS_PLANT.defaultBlockState().setValue(UP, true).setValue(DOWN, false),
            lantern = Blocks.LANTERN.defaultBlockState().setValue(HANGING, false);
        assertEquals(SlabType.TOP, VerticalFlip.turn(slab).getValue(SLAB_TYPE));
        assertEquals(Blocks.OAK_STAIRS.defaultBlockState().setValue(HALF, Half.TOP).setValue(HORIZONTAL_FACING, Direction.EAST), VerticalFlip.turn(stairs));
        assertEquals(AttachFace.CEILING, VerticalFlip.turn(lever).getValue(ATTACH_FACE));
        assertEquals(Direction.DOWN, VerticalFlip.turn(piston).getValue(FACING));
        assertEquals(RailShape.ASCENDING_WEST, VerticalFlip.turn(rail).getValue(RAIL_SHAPE));
        assertTrue(VerticalFlip.turn(chorus).getValue(DOWN) && !VerticalFlip.turn(chorus).getValue(UP));
        assertTrue(VerticalFlip.turn(lantern).getValue(HANGING));
        for (BlockState s : List.of(slab, stairs, lever, piston, rail, chorus, lantern)) assertEquals(s, VerticalFlip.turn(VerticalFlip.turn(s)));
        // Only flip settles: loose sand and gravel would fall, so they become stone of their kind.
        assertEquals(Blocks.SAND.defaultBlockState(), VerticalFlip.turn(Blocks.SAND.defaultBlockState()));
        assertEquals(Blocks.SANDSTONE.defaultBlockState(), VerticalFlip.flip(Blocks.SAND.defaultBlockState()));
        assertEquals(Blocks.ANDESITE.defaultBlockState(), VerticalFlip.flip(Blocks.GRAVEL.defaultBlockState()));
        assertEquals(slab.setValue(SLAB_TYPE, SlabType.TOP), VerticalFlip.flip(slab));
    }
}
