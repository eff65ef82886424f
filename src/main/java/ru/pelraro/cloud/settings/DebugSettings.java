package ru.pelraro.cloud.settings;

import ru.pelraro.cloud.BuildConfig;

/**
 * Switches for debug-only logging; they are on only in debug builds.
 */
public final class DebugSettings {

    public static final boolean DEBUG = BuildConfig.DEBUG;

    private DebugSettings() {
    }
}
