// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtOps (SRG names).
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps f_128958_ = new NbtOps();

	public Tag empty() { return EndTag.f_128534_; }
	/**
	 * These three build one NumericTag class holding a type byte, where Minecraft's NbtOps returns
	 * DoubleTag, ByteTag and IntTag instances.
	 */
	public Tag createNumeric(Number value) { return new NumericTag((byte) 6, value.doubleValue()); }
	public Tag createByte(byte value) { return new NumericTag((byte) 1, value); }
	public Tag createInt(int value) { return new NumericTag((byte) 3, value); }
	public Tag createString(String value) { return StringTag.m_129297_(value); }

	public DataResult<Number> getNumberValue(Tag input) {
		return input instanceof NumericTag n ? DataResult.success(n.m_8103_()) : DataResult.error(() -> "Not a number: " + input);
	}

	public DataResult<String> getStringValue(Tag input) {
		return input instanceof StringTag s ? DataResult.success(s.m_7916_()) : DataResult.error(() -> "Not a string: " + input);
	}

	public Tag createMap(Stream<Pair<Tag, Tag>> entries) {
		CompoundTag c = new CompoundTag();
		entries.forEach(p -> c.m_128365_(p.getFirst().m_7916_(), p.getSecond()));
		return c;
	}

	public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
		if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
		return DataResult.success(c.m_128431_().stream().map(k -> Pair.of(createString(k), c.m_128423_(k))));
	}
}
