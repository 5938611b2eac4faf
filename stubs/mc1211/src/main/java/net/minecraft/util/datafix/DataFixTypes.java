// Stand-in for Minecraft 1.21.1's net.minecraft.util.datafix.DataFixTypes.
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL, SAVED_DATA_RANDOM_SEQUENCES, SAVED_DATA_SCOREBOARD }
