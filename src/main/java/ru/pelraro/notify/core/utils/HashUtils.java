package ru.pelraro.notify.core.utils;

import android.os.Bundle;

/**
 * Text forms of the library's values for its log.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * The bundle's entries as "{key=value, ...}"; a missing bundle gives "null".
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        final StringBuilder builder = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(key).append('=').append(bundle.get(key));
        }
        return builder.append('}').toString();
    }
}
