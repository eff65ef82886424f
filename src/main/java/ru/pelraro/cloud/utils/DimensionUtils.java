package ru.pelraro.cloud.utils;

import android.content.Context;

/** dp to pixel conversions, in the argument orders the callers use. */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    public static int dpToPx(float dp, Context context) {
        return DimenUtils.dpToPx(context, dp);
    }

    public static int dpToPixels(Context context, float dp) {
        return DimenUtils.dpToPx(context, dp);
    }
}
