/*
 * Switches an Activity window's status and navigation bar colours and can put back the colours
 * that were there before. Each set call saves the window's current colour in this instance before
 * overwriting it, so restore needs the same instance and an earlier set. Every colour change also
 * picks the icon appearance from the new colour's luminance.
 */
package com.vk.mail.auth.impl.uikit.compose.statusbar

import android.app.Activity
import android.view.Window
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

class SystemBarsColorHelper {

    companion object {
        // True for colors with low luminance; the bar icons are then drawn light.
        private fun isLightColor(color: Int) = ColorUtils.calculateLuminance(color) < 0.4f
    }

    /**
     * Null until the first set call, so restore does nothing before it; a second set saves the
     * colour the first one applied.
     */
    private var statusBarColor: Int? = null
    private var navBarColor: Int? = null

    fun setStatusBarColor(activity: Activity?, color: Int) {
        if (activity == null) return
        statusBarColor = activity.window.statusBarColor
        activity.window.statusBarColor = color
        applyStatusBarAppearance(activity.window, isLightColor(color))
    }

    fun setNavBarColor(activity: Activity?, color: Int) {
        if (activity == null) return
        navBarColor = activity.window.navigationBarColor
        activity.window.navigationBarColor = color
        applyNavBarAppearance(activity.window, isLightColor(color))
    }

    fun restoreStatusBarColor(activity: Activity?) {
        if (activity == null) return
        statusBarColor?.let { color ->
            activity.window.statusBarColor = color
            applyStatusBarAppearance(activity.window, isLightColor(color))
        }
    }

    fun restoreNavBarColor(activity: Activity?) {
        if (activity == null) return
        navBarColor?.let { color ->
            activity.window.navigationBarColor = color
            applyNavBarAppearance(activity.window, isLightColor(color))
        }
    }

    fun applyStatusBarAppearance(window: Window?, isLightStatusClr: Boolean) {
        window?.let {
            // With the 0.4 threshold, black (luminance 0) gives isLightStatusClr true and so light
            // icons; white (luminance 1) gives dark icons.
            WindowCompat.getInsetsController(it, it.decorView).isAppearanceLightStatusBars = !isLightStatusClr
        }
    }

    fun applyNavBarAppearance(window: Window?, isLightNavClr: Boolean) {
        window?.let {
            WindowCompat.getInsetsController(it, it.decorView).isAppearanceLightNavigationBars = !isLightNavClr
        }
    }
}
