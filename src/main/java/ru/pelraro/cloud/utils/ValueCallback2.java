/*
 * Extends ResultCallback with onData, which takes a value of the same type T.
 */
package ru.pelraro.cloud.utils;

public interface ValueCallback2<T> extends ResultCallback<T> {
    void onData(T value);
}
