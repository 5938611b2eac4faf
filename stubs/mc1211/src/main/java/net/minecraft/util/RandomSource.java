// Stand-in for Minecraft 1.21.1's net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.*;

public interface RandomSource {
    int nextInt(int bound);

    static RandomSource create() { return create(new Random().nextLong()); }
    static RandomSource create(long seed) { Random r = new Random(seed); return r::nextInt; }
}
