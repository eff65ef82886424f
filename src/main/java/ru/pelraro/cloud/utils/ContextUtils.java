package ru.pelraro.cloud.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Static forms of ContextUtilsKt.findActivity: the Activity behind a (wrapped) context, or null.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Activity getActivity(Context context) {
        return ContextUtilsKt.findActivity(context);
    }

    public static Activity findActivity(Context context) {
        return ContextUtilsKt.findActivity(context);
    }

    public static Activity unwrapActivity(Context context) {
        return ContextUtilsKt.findActivity(context);
    }
}
