package ru.pelraro.libverify.utils;

import android.content.Context;

import ru.pelraro.libverify.api.h_2;

/**
 * Checks made against the app's context before the library handles an event.
 */
public final class ContextChecks {
    private ContextChecks() {
    }

    /** Whether the library is enabled for this app. */
    public static boolean isEnabled(Context context) {
        return h_2.isEnabled(context);
    }
}
