// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.StringTag.
package net.minecraft.nbt;

import java.io.*;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }
    public byte getId() { return 8; }
    public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public String getAsString() { return value; }
}
