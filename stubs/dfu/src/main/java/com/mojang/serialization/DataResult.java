// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final Optional<R> result;
    private final String error;

    private DataResult(final Optional<R> result, final String error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(final R result) {
        return new DataResult<>(Optional.of(result), null);
    }

    public static <R> DataResult<R> error(final Supplier<String> message) {
        return new DataResult<>(Optional.empty(), message.get());
    }

    public Optional<R> result() {
        return result;
    }

    /**
     * Returns the bare message, while DFU's error() returns an error object from which the message
     * is read.
     */
    public Optional<String> error() {
        return Optional.ofNullable(error);
    }

    public <T> DataResult<T> map(final Function<? super R, ? extends T> f) {
        return flatMap(r -> success(f.apply(r)));
    }

    public <T> DataResult<T> flatMap(final Function<? super R, DataResult<T>> f) {
        return result.isPresent() ? f.apply(result.get()) : new DataResult<>(Optional.empty(), error);
    }
}
