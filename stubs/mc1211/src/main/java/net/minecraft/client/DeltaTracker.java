// Stand-in for Minecraft 1.21.1's net.minecraft.client.DeltaTracker.
package net.minecraft.client;

public interface DeltaTracker {
    /** A whole tick has passed. */
    DeltaTracker ONE = runsNormally -> 1.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
