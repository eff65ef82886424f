/*
 * Callback that reports an operation's cancellation, its failure with the exception, or its typed
 * result.
 */
package ru.pelraro.cloud.utils;

public interface ResultCallback<T> {
    void onCancel();

    void onError(Exception e);

    void onSuccess(T result);
}
