// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.NbtOps.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.stream.Stream;

// Numbers (booleans too) become IntTags.
public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    /**
     * Vanilla returns EndTag.INSTANCE here, not an empty CompoundTag.
     */
    public Tag empty() { return new CompoundTag(); }
    public Tag createNumeric(Number v) { return new IntTag(v.intValue()); }
    /**
     * Only IntTag counts as numeric here; vanilla accepts any NumericTag.
     */
    public DataResult<Number> getNumberValue(Tag t) { return t instanceof IntTag i ? DataResult.success(i.value()) : DataResult.error(() -> "Not a number: " + t); }
    public Tag createString(String v) { return new StringTag(v); }
    public DataResult<String> getStringValue(Tag t) { return t instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + t); }
    public Tag createMap(Stream<Pair<Tag, Tag>> entries) {
        CompoundTag c = new CompoundTag();
        entries.forEach(p -> c.put(p.getFirst().getAsString(), p.getSecond()));
        return c;
    }
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag t) {
        return t instanceof CompoundTag c ? DataResult.success(c.getAllKeys().stream().map(k -> Pair.of(createString(k), c.get(k)))) : DataResult.error(() -> "Not a map: " + t);
    }
}
