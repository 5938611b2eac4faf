// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.LevelResource (SRG names).
package net.minecraft.world.level.storage;

public class LevelResource {
	public static final LevelResource f_78182_ = new LevelResource(".");
	public static final LevelResource f_78176_ = new LevelResource("level.dat");
	private final String id;

	private LevelResource(String id) { this.id = id; }

	public String m_78187_() { return id; }
}
