// Stand-in for Minecraft 1.20.1's net.minecraft.util.ProgressListener (SRG names).
package net.minecraft.util;

/** Stand-in: nothing reports progress, so it has no members. */
public interface ProgressListener {}
