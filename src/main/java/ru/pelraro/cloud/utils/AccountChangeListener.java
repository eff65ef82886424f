package ru.pelraro.cloud.utils;

/**
 * Told by Preferences when the signed-in account's email changes.
 */
public interface AccountChangeListener {
    void onAccountChanged();
}
