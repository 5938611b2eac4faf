// Stand-in for DataFixerUpper's com.mojang.serialization.Codec.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final String input) {
            return DataResult.success(ops.createString(input));
        }

        public <T> DataResult<String> parse(final DynamicOps<T> ops, final T input) {
            return ops.getStringValue(input);
        }
    };

    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final Integer input) {
            return DataResult.success(ops.createInt(input));
        }

        public <T> DataResult<Integer> parse(final DynamicOps<T> ops, final T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }

        public <T> DataResult<Boolean> parse(final DynamicOps<T> ops, final T input) {
            return ops.getBooleanValue(input);
        }
    };

    default <S> Codec<S> xmap(final Function<? super A, ? extends S> to, final Function<? super S, ? extends A> from) {
        final Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final S input) {
                return self.encodeStart(ops, from.apply(input));
            }

            public <T> DataResult<S> parse(final DynamicOps<T> ops, final T input) {
                return self.parse(ops, input).map(to);
            }
        };
    }

    default MapCodec<A> fieldOf(final String name) {
        return optional(name, null);
    }

    default MapCodec<A> optionalFieldOf(final String name, final A defaultValue) {
        // A null default makes a missing field an error here, just as with fieldOf, while DFU's
        // optionalFieldOf reads a missing field as its default, null included.
        return optional(name, defaultValue);
    }

    /** A field under the name; a missing one reads as the default, or fails when there is none. */
    private MapCodec<A> optional(final String name, final A defaultValue) {
        final Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(final DynamicOps<T> ops, final Map<String, T> input) {
                final T value = input.get(name);
                if (value != null) return self.parse(ops, value);
                return defaultValue != null ? DataResult.success(defaultValue) : DataResult.error(() -> "No key " + name);
            }

            public <T> DataResult<?> encode(final A input, final DynamicOps<T> ops, final Map<String, T> out) {
                if (input.equals(defaultValue)) return DataResult.success(out);
                return self.encodeStart(ops, input).map(t -> {
                    out.put(name, t);
                    return t;
                });
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(final Codec<K> keys, final Codec<V> values) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final Map<K, V> input) {
                final List<Pair<T, T>> entries = new ArrayList<>();
                for (final Map.Entry<K, V> e : input.entrySet()) {
                    final DataResult<Pair<T, T>> entry = keys.encodeStart(ops, e.getKey())
                        .flatMap(k -> values.encodeStart(ops, e.getValue()).map(v -> Pair.of(k, v)));
                    if (entry.result().isEmpty()) return entry.map(Pair::getFirst);
                    entries.add(entry.result().get());
                }
                return DataResult.success(ops.createMap(entries.stream()));
            }

            public <T> DataResult<Map<K, V>> parse(final DynamicOps<T> ops, final T input) {
                return ops.getMapValues(input).flatMap(stream -> {
                    final Map<K, V> map = new LinkedHashMap<>();
                    for (final Pair<T, T> p : (Iterable<Pair<T, T>>) stream::iterator) {
                        final DataResult<K> k = keys.parse(ops, p.getFirst());
                        final DataResult<V> v = values.parse(ops, p.getSecond());
                        // Stops at the first entry whose key or value fails and returns none of
                        // those already read, while DFU reads on past bad entries and gives those
                        // that parsed as a partial result.
                        if (k.result().isEmpty()) return k.map(x -> map);
                        if (v.result().isEmpty()) return v.map(x -> map);
                        map.put(k.result().get(), v.result().get());
                    }
                    return DataResult.success(map);
                });
            }
        };
    }
}
