package app.placeholder3;

import android.app.ActivityOptions;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Options for PendingIntents that open a screen: from Android 14 on, the creator allows the
 * activity start from the background; before that no options are needed.
 */
public final class PendingIntentFlags {
    private PendingIntentFlags() {
    }

    @Nullable
    public static Bundle activityOptions() {
        if (Build.VERSION.SDK_INT < 34) {
            return null;
        }
        return ActivityOptions.makeBasic()
                .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                .toBundle();
    }

    @Nullable
    public static Bundle getActivityOptions() {
        return activityOptions();
    }

    @Nullable
    public static Bundle createActivityOptions() {
        return activityOptions();
    }

    @Nullable
    public static Bundle createOptions() {
        return activityOptions();
    }

    @Nullable
    public static Bundle options() {
        return activityOptions();
    }

    @Nullable
    public static Bundle flags() {
        return activityOptions();
    }

    @Nullable
    public static Bundle getFlags() {
        return activityOptions();
    }

    @Nullable
    public static Bundle get() {
        return activityOptions();
    }
}
