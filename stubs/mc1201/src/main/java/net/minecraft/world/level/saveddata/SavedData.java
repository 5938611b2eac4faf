// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.saveddata.SavedData (SRG names).
package net.minecraft.world.level.saveddata;

import java.io.*;
import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
	private boolean dirty;

	public abstract CompoundTag m_7176_(CompoundTag tag);

	public void m_77762_() { m_77760_(true); }
	public void m_77760_(boolean dirty) { this.dirty = dirty; }
	public void m_77757_(File file) {
		if (!dirty) return;
		CompoundTag root = new CompoundTag();
		root.m_128365_("data", m_7176_(new CompoundTag()));
		root.m_128405_("DataVersion", 3465);
		// A write failure throws here, whereas Minecraft logs it.
		try {
			net.minecraft.nbt.NbtIo.m_128944_(root, file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		dirty = false;
	}
}
