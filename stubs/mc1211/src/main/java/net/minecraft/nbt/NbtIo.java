// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.NbtIo.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;

// A tag on disk is its id byte, then what its write gives.
public final class NbtIo {
    public static void write(CompoundTag tag, Path path) throws IOException {
        Files.createDirectories(path.getParent());
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(path)))) { writeTag(tag, out); }
    }
    public static CompoundTag read(Path path) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(path)))) { return (CompoundTag) readTag(in); }
    }
    static void writeTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        // Vanilla writes an empty root name between the id and the payload; none is written here,
        // so the file bytes differ.
        tag.write(out);
    }
    private static Tag readTag(DataInput in) throws IOException {
        switch (in.readByte()) {
            case 3: return new IntTag(in.readInt());
            case 8: return new StringTag(in.readUTF());
            case 11:
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            default:
                CompoundTag c = new CompoundTag();
                for (int i = in.readInt(); i > 0; i--) c.put(in.readUTF(), readTag(in));
                return c;
        }
    }
}
