package com.vk.superapp.ui;

import android.content.Context;
import android.content.res.Configuration;

import com.vk.core.util.ScreenUtils;

import lego.screen.LegoScreenGate;

/**
 * Tells what kind of screen the kit draws on: a tablet, a large screen, the split layout of a
 * tablet held sideways, and whether the new design (Lego) is shown.
 */
public final class DeviceTypeHelper {

    private DeviceTypeHelper() {
    }

    public static boolean isTablet(Context context) {
        return ScreenUtils.isTablet(context);
    }

    public static boolean deviceIsTablet(Context context) {
        return isTablet(context);
    }

    /** True on a tablet; callers pass it where the type of device decides a format. */
    public static boolean getDeviceType(Context context) {
        return isTablet(context);
    }

    public static boolean isLargeScreen(Context context) {
        return ScreenUtils.isLargeScreen(context);
    }

    /** A tablet held sideways shows the kit beside the app's content. */
    public static boolean isInSplitStyleSuperappLayout(Context context) {
        return isTablet(context)
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLego(Context context) {
        return LegoScreenGate.INSTANCE.isLegoVisible(context);
    }

    /** The new design is the Lego one, shown where Lego is visible. */
    public static boolean isNewDesign(Context context) {
        return isLego(context);
    }

    public static boolean useNewDesign(Context context) {
        return isNewDesign(context);
    }

    public static boolean shouldUseNewDesign(Context context) {
        return isNewDesign(context);
    }

    public static boolean isNewLayoutEnabled(Context context) {
        return isNewDesign(context);
    }
}
