/*
 * Receives popup state codes: -1 when shown and -2 when dismissed.
 */
package ru.pelraro.cloud.ui.promo.tabbar_popup;

public interface PopupCallback {
    void onStateChanged(int newState);
}
