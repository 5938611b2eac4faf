// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return 10; }
    public void write(DataOutput out) throws IOException {
        // Writes an entry count first, while the game's format has no count and instead ends the
        // entries with an end tag.
        out.writeInt(tags.size());
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeUTF(e.getKey());
            NbtIo.writeTag(e.getValue(), out);
        }
    }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public Tag get(String key) { return tags.get(key); }
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void putString(String key, String v) { put(key, new StringTag(v)); }
    public void putIntArray(String key, int[] v) { put(key, new IntArrayTag(v)); }
    public String getString(String key) { return get(key) instanceof StringTag s ? s.value() : ""; }
    public int[] getIntArray(String key) { return get(key) instanceof IntArrayTag a ? a.value() : new int[0]; }
    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
