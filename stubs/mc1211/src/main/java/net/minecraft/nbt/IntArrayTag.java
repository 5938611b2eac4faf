// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.IntArrayTag.
package net.minecraft.nbt;

import java.io.*;

/**
 * Equality compares array identity here, while the game's tag compares array contents.
 */
public record IntArrayTag(int[] value) implements Tag {
    public byte getId() { return 11; }
    public void write(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }
}
