// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** One field of a record: how to get it from the record and how to write it. */
public final class RecordCodecBuilder<O, F> {
    final Function<O, F> getter;
    final MapCodec<F> codec;

    public RecordCodecBuilder(final Function<O, F> getter, final MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O> Codec<O> create(final Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        final MapCodec<O> fields = builder.apply(new Instance<>()).codec;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final O input) {
                final Map<String, T> out = new LinkedHashMap<>();
                return fields.encode(input, ops, out).map(x -> ops.createMap(
                    out.entrySet().stream().map(e -> Pair.of(ops.createString(e.getKey()), e.getValue()))));
            }

            public <T> DataResult<O> parse(final DynamicOps<T> ops, final T input) {
                return ops.getMapValues(input).flatMap(stream -> {
                    final Map<String, T> in = new LinkedHashMap<>();
                    stream.forEach(p -> ops.getStringValue(p.getFirst()).result().ifPresent(k -> in.put(k, p.getSecond())));
                    return fields.decode(ops, in);
                });
            }
        };
    }

    /** The record whose fields are these, made by the given constructor from their values in order. */
    static <O> RecordCodecBuilder<O, O> record(final List<RecordCodecBuilder<O, ?>> parts, final Function<Object[], O> make) {
        return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
            public <T> DataResult<O> decode(final DynamicOps<T> ops, final Map<String, T> input) {
                final Object[] values = new Object[parts.size()];
                for (int i = 0; i < values.length; i++) {
                    final DataResult<?> value = parts.get(i).codec.decode(ops, input);
                    // Stops at the first field that fails and reports only its error, while DFU
                    // decodes every field and joins the messages of all that fail.
                    if (value.result().isEmpty()) return value.map(v -> null);
                    values[i] = value.result().get();
                }
                return DataResult.success(make.apply(values));
            }

            public <T> DataResult<?> encode(final O input, final DynamicOps<T> ops, final Map<String, T> out) {
                for (final RecordCodecBuilder<O, ?> part : parts) {
                    final DataResult<?> result = part.encodeFrom(input, ops, out);
                    if (result.result().isEmpty()) return result;
                }
                return DataResult.success(out);
            }
        });
    }

    private <T> DataResult<?> encodeFrom(final O record, final DynamicOps<T> ops, final Map<String, T> out) {
        return codec.encode(getter.apply(record), ops, out);
    }

    public static final class Instance<O> {
        /**
         * Only the five-field form exists here, while DFU's Instance offers group for one to
         * sixteen fields.
         */
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(final RecordCodecBuilder<O, T1> t1,
                final RecordCodecBuilder<O, T2> t2, final RecordCodecBuilder<O, T3> t3,
                final RecordCodecBuilder<O, T4> t4, final RecordCodecBuilder<O, T5> t5) {
            return new P5<>(List.of(t1, t2, t3, t4, t5));
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(List<RecordCodecBuilder<O, ?>> parts) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(final Instance<O> instance, final Function5<T1, T2, T3, T4, T5, O> f) {
            return record(parts, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }
}
