// Stand-in for Minecraft 1.20.1's net.minecraft.Util (SRG names).
package net.minecraft;

import java.util.concurrent.*;

public final class Util {
	private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "IO-Worker");
		t.setDaemon(true);
		return t;
	});

	private Util() {}

	/** Chunk work runs on the calling thread in the stand-in, so generation is deterministic. */
	public static Executor m_183991_() { return Runnable::run; }
	public static ExecutorService m_183992_() { return IO; }

	public static OS m_137581_() {
		String n = System.getProperty("os.name").toLowerCase();
		return n.contains("win") ? OS.WINDOWS : n.contains("mac") ? OS.OSX : n.contains("linux") || n.contains("unix") ? OS.LINUX : OS.UNKNOWN;
	}

	public enum OS { LINUX, SOLARIS, WINDOWS, OSX, UNKNOWN }
}
