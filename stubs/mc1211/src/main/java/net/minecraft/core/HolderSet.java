// Stand-in for Minecraft 1.21.1's net.minecraft.core.HolderSet.
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) { return List.of(holders)::iterator; }
}
