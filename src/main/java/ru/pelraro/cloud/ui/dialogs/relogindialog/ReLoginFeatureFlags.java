/*
 * Static flag holder whose isEnabled always returns true. The private constructor blocks
 * instances.
 */
package ru.pelraro.cloud.ui.dialogs.relogindialog;

public final class ReLoginFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }

    private ReLoginFeatureFlags() {
    }
}
