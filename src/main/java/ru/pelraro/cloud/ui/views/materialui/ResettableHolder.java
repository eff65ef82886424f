/*
 * Lets a holder clear its bound state; the default reset does nothing.
 */
package ru.pelraro.cloud.ui.views.materialui;

public interface ResettableHolder {
    default void reset() {
    }
}
