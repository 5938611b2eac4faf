// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.storage.IOWorker.
package net.minecraft.world.level.chunk.storage;

import java.io.*;
import java.nio.file.*;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import net.minecraft.Util;
import net.minecraft.nbt.*;
import net.minecraft.world.level.ChunkPos;

// One file per chunk, written and read in order on the IO pool.
public class IOWorker implements AutoCloseable {
    private final Path folder;
    private CompletableFuture<?> pending = CompletableFuture.completedFuture(null);

    public IOWorker(Path folder) { this.folder = folder; }
    private Path file(ChunkPos pos) { return folder.resolve("c." + pos.x + "." + pos.z + ".dat"); }
    private synchronized <T> CompletableFuture<T> then(IO<T> io) {
        CompletableFuture<T> next = pending.thenApplyAsync(x -> {
            try {
                return io.run();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }, Util.ioPool());
        pending = next;
        return next;
    }
    public CompletableFuture<Void> store(ChunkPos pos, CompoundTag tag) { return then(() -> { NbtIo.write(tag, file(pos)); return null; }); }
    public CompletableFuture<Optional<CompoundTag>> loadAsync(ChunkPos pos) { return then(() -> Files.exists(file(pos)) ? Optional.of(NbtIo.read(file(pos))) : Optional.empty()); }
    /**
     * The flush flag is ignored and the call only waits behind queued tasks; the game's flushes
     * region files when asked.
     */
    public CompletableFuture<Void> synchronize(boolean flush) { return then(() -> null); }
    public void close() { synchronize(true).join(); }

    private interface IO<T> { T run() throws IOException; }
}
