// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.storage.IOWorker (SRG names).
package net.minecraft.world.level.chunk.storage;

import java.io.*;
import java.nio.file.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.world.level.ChunkPos;

public class IOWorker {
	private final Path folder;

	public IOWorker(Path folder) { this.folder = folder; }

	private Path file(ChunkPos p) { return folder.resolve("c." + p.f_45578_ + "." + p.f_45579_ + ".bin"); }
	/**
	 * Completes at once because store writes each chunk straight to its own file, not queued into
	 * region files as in Minecraft.
	 */
	public CompletableFuture<Void> m_182498_(boolean flush) { return CompletableFuture.completedFuture(null); }

	public synchronized void store(ChunkPos pos, byte[] data) {
		try {
			Files.write(Files.createDirectories(folder).resolve(file(pos)), data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public synchronized byte[] load(ChunkPos pos) {
		try {
			return Files.exists(file(pos)) ? Files.readAllBytes(file(pos)) : null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
