/*
 * Lists four sync modes: DEFAULT, WIFI_ONLY, CELLULAR_IF_NOT_METERED and DISABLED.
 */
package ru.pelraro.verify.core.api;

public enum NetworkSyncMode {
    DEFAULT,
    WIFI_ONLY,
    CELLULAR_IF_NOT_METERED,
    DISABLED;
}
