// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.structure.StructureStart.
package net.minecraft.world.level.levelgen.structure;

public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart();

}
