// Stand-in for Minecraft 1.21.1's net.minecraft.Util.
package net.minecraft;

import java.util.concurrent.*;

public class Util {
    private static final ExecutorService BACKGROUND = pool("Worker-Main"), IO = pool("IO-Worker");

    private static ExecutorService pool(String name) { return Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, name); t.setDaemon(true); return t; }); }
    public static ExecutorService backgroundExecutor() { return BACKGROUND; }
    public static ExecutorService ioPool() { return IO; }
    public static OS getPlatform() {
        String n = System.getProperty("os.name").toLowerCase();
        // Anything else is LINUX here; Minecraft's also has SOLARIS and UNKNOWN.
        return n.contains("win") ? OS.WINDOWS : n.contains("mac") ? OS.OSX : OS.LINUX;
    }

    public enum OS { LINUX, WINDOWS, OSX }
}
