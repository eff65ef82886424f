package ru.pelraro.cloud.utils;

import android.content.Context;
import android.view.View;

/** Device form factor, screen size and fullscreen helpers (see DeviceUtils). */
public final class DeviceInfo2 {

    private DeviceInfo2() {
    }

    public static boolean isTablet(Context context) {
        return DeviceUtils.isTablet(context);
    }

    public static boolean isLandscape(Context context) {
        return DeviceUtils.isLandscape(context);
    }

    /** Width and height in pixels. */
    public static int[] screenSize(Context context) {
        return DeviceUtils.getScreenSize(context);
    }

    public static int[] getScreenSize(Context context) {
        return DeviceUtils.getScreenSize(context);
    }

    public static double getScreenInches(Context context) {
        return DeviceUtils.getScreenInches(context);
    }

    /** Hides the status and navigation bars (immersive) or shows them again. */
    @SuppressWarnings("deprecation")
    public static void applyFullscreen(View decorView, boolean enterFullscreen) {
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(enterFullscreen
                ? layout | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : layout);
    }
}
