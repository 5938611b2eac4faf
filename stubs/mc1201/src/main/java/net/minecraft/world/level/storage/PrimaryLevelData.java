// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.PrimaryLevelData (SRG names).
package net.minecraft.world.level.storage;

import java.io.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.levelgen.WorldOptions;

public class PrimaryLevelData implements WorldData, ServerLevelData {
	private final WorldOptions options;
	private int x = Integer.MIN_VALUE, y, z;
	private EndDragonFight.Data dragon = EndDragonFight.Data.f_289709_;
	private WorldBorder.Settings border = WorldBorder.f_61907_;

	public PrimaryLevelData(WorldOptions options) { this.options = options; }

	/** Stand-in: reads level.dat, or starts a world with a random seed. */
	public static PrimaryLevelData load(File file) throws IOException {
		if (!file.exists()) return new PrimaryLevelData(new WorldOptions(new java.util.Random().nextLong()));
		CompoundTag t = NbtIo.m_128937_(file);
		PrimaryLevelData d = new PrimaryLevelData(new WorldOptions(t.m_128454_("seed")));
		d.m_7250_(new BlockPos(t.m_128451_("SpawnX"), t.m_128451_("SpawnY"), t.m_128451_("SpawnZ")), 0);
		if (t.m_128441_("BorderSize")) d.m_7831_(new WorldBorder.Settings(t.m_128459_("BorderCenterX"), t.m_128459_("BorderCenterZ"), t.m_128459_("BorderSize")));
		return d;
	}

	/**
	 * Writes only seed, spawn and border keys, flat at the top level; Minecraft's level.dat nests
	 * its fields under Data along with many more.
	 */
	public void save(File file) throws IOException {
		CompoundTag t = new CompoundTag();
		t.m_128356_("seed", options.m_245499_());
		t.m_128405_("SpawnX", x);
		t.m_128405_("SpawnY", y);
		t.m_128405_("SpawnZ", z);
		t.m_128347_("BorderCenterX", border.centerX());
		t.m_128347_("BorderCenterZ", border.centerZ());
		t.m_128347_("BorderSize", border.size());
		NbtIo.m_128944_(t, file);
	}

	public WorldOptions m_246337_() { return options; }
	public void m_5915_(EndDragonFight.Data data) { dragon = data; }
	public EndDragonFight.Data endDragonFightData() { return dragon; }
	public ServerLevelData m_5996_() { return this; }
	public boolean m_7513_() { return false; }
	public int m_6789_() { return x; }
	public int m_6527_() { return y; }
	public int m_6526_() { return z; }
	public void m_7250_(BlockPos pos, float angle) { x = pos.m_123341_(); y = pos.m_123342_(); z = pos.m_123343_(); }
	public WorldBorder.Settings m_5813_() { return border; }
	public void m_7831_(WorldBorder.Settings settings) { border = settings; }
}
