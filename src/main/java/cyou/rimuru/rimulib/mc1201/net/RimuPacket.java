package cyou.rimuru.rimulib.mc1201.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * A packet kind: its channel id and how its value is written to and read from a buffer.
 */
public final class RimuPacket<T> {
    /** Value class -> its packet, so a value finds the packet it travels as. */
    private static final Map<Class<?>, RimuPacket<?>> BY_CLASS = new ConcurrentHashMap<>();

    private final ResourceLocation id;
    private final BiConsumer<T, FriendlyByteBuf> writer;
    private final Function<FriendlyByteBuf, T> reader;

    private RimuPacket(ResourceLocation id, BiConsumer<T, FriendlyByteBuf> writer, Function<FriendlyByteBuf, T> reader) {
        this.id = id;
        this.writer = writer;
        this.reader = reader;
    }

    /** Declares the packet for values of {@code type}. */
    public static <T> RimuPacket<T> of(ResourceLocation id, Class<T> type, BiConsumer<T, FriendlyByteBuf> writer,
            Function<FriendlyByteBuf, T> reader) {
        RimuPacket<T> packet = new RimuPacket<>(id, writer, reader);
        BY_CLASS.put(type, packet);
        return packet;
    }

    /** The packet declared for the value's class, null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> RimuPacket<T> of(T value) {
        return (RimuPacket<T>) BY_CLASS.get(value.getClass());
    }

    public ResourceLocation id() {
        return id;
    }

    public void write(T value, FriendlyByteBuf buf) {
        writer.accept(value, buf);
    }

    public T read(FriendlyByteBuf buf) {
        return reader.apply(buf);
    }
}
