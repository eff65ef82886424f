/*
 * Callbacks that report an operation's completion, warnings and failures, each with flags.
 */
package ru.pelraro.cloud.base;

public interface ResultCallbacks {

    void onOperationDone(boolean cancelled, boolean withSuccess);

    void onWarning(boolean withSuccess, String message);

    void onFailure(boolean withErrorCode, String message);
}
