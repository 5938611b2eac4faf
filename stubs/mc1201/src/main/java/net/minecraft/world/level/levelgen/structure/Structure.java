// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.Structure (SRG names).
package net.minecraft.world.level.levelgen.structure;

/** Stand-in: a kind of structure, known by name. */
public class Structure {
	private final String name;

	public Structure(String name) { this.name = name; }

	public String toString() { return name; }
}
