/*
 * Single-method callback that hands one boolean result back to its caller.
 */
package ru.pelraro.cloud.ui.base;

public interface BooleanCallback {
    void onResult(boolean b);
}
