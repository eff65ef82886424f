/*
 * Enumerates five network states, NONE through ROAMING, with no behaviour attached.
 */
package ru.pelraro.verify.core.utils.network;

public enum NetworkState {
    NONE,
    CONNECTING,
    WIFI,
    CELLULAR,
    ROAMING;
}
