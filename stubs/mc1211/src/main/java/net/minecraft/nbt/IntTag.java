// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.IntTag.
package net.minecraft.nbt;

import java.io.*;

public record IntTag(int value) implements Tag {
    public static IntTag valueOf(int value) { return new IntTag(value); }
    public byte getId() { return 3; }
    public void write(DataOutput out) throws IOException { out.writeInt(value); }
}
