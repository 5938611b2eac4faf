// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.DimensionDataStorage (SRG names).
package net.minecraft.world.level.storage;

import java.io.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new LinkedHashMap<>();
	private final File folder;

	public DimensionDataStorage(File folder) { this.folder = folder; }

	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
		T data = m_164858_(load, name);
		if (data != null) return data;
		data = create.get();
		m_164855_(name, data);
		return data;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
		SavedData data = cache.get(name);
		if (data == null) {
			File file = new File(folder, name + ".dat");
			if (!file.exists()) return null;
			// A read failure throws here; Minecraft logs it and treats the data as absent.
			try {
				data = load.apply(NbtIo.m_128937_(file).m_128469_("data"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			cache.put(name, data);
		}
		return (T) data;
	}

	public void m_164855_(String name, SavedData data) { cache.put(name, data); }

	public void m_78151_() { cache.forEach((name, data) -> data.m_77757_(new File(folder, name + ".dat"))); }
}
