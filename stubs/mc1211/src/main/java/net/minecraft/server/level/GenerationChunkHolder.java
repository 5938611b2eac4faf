// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.GenerationChunkHolder.
package net.minecraft.server.level;

public abstract class GenerationChunkHolder {}
