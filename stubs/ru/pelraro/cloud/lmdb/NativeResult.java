// Stands in for the result records of the native cloud-sdk library (libcloud-sdk), which can't be had.
package ru.pelraro.cloud.lmdb;

import androidx.annotation.Nullable;

/** A value or an error text, as every native call returns. */
public final class NativeResult<T> {
    @Nullable private final T value;
    @Nullable private final String error;

    private NativeResult(@Nullable T value, @Nullable String error) {
        this.value = value;
        this.error = error;
    }

    public static <T> NativeResult<T> ok(T value) { return new NativeResult<>(value, null); }

    public static <T> NativeResult<T> fail(String error) { return new NativeResult<>(null, error); }

    public boolean isOk() { return error == null; }

    public T value() {
        if (error != null) throw new IllegalStateException(error);
        return value;
    }

    @Nullable public String error() { return error; }
}
