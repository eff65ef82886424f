/*
 * Changes an activity's status and navigation bar colors, remembering the previous color so it can
 * be restored later. Each bar has its own saved slot. A save-and-set call must come before the
 * matching restore, because restore does nothing while the slot is null. After every color change
 * the bar icon appearance is updated from the color's luminance.
 */
package app.esia.ui

import android.app.Activity
import android.view.Window
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

class WindowColorHelper {

    private var savedStatusBarColor: Int? = null
    private var savedNavigationBarColor: Int? = null

    /**
     * Returns true when the luminance is below 0.4. For example, black (luminance 0) gives true,
     * and the caller then sets light-bars appearance to false.
     */
    private fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.4f

    private fun applyNavigationBarAppearance(window: Window?, isLightNavClr: Boolean) {
        window?.let {
            val windowInsetsController = WindowCompat.getInsetsController(it, it.decorView)
            // The boolean is inverted: passing true turns the light-navigation-bar appearance off.
            windowInsetsController.isAppearanceLightNavigationBars = !isLightNavClr
        }
    }

    private fun applyStatusBarAppearance(window: Window?, isLightStatusClr: Boolean) {
        window?.let {
            val windowController = WindowCompat.getInsetsController(it, it.decorView)
            windowController.isAppearanceLightStatusBars = !isLightStatusClr
        }
    }

    fun saveAndSetNavigationBarColor(activity: Activity?, color: Int) {
        if (activity == null) {
            return
        }

        // The slot is overwritten on every call. Calling this twice before a restore saves the
        // first replacement color and loses the original.
        savedNavigationBarColor = activity.window.navigationBarColor
        activity.window.navigationBarColor = color
        applyNavigationBarAppearance(activity.window, isLightColor(color))
    }

    fun saveAndSetStatusBarColor(activity: Activity?, color: Int) {
        if (activity == null) {
            return
        }
        savedStatusBarColor = activity.window.statusBarColor
        activity.window.statusBarColor = color
        applyStatusBarAppearance(activity.window, isLightColor(color))
    }

    /**
     * This call leaves savedStatusBarColor untouched, so a later restoreStatusBarColor still
     * returns to the color saved earlier.
     */
    fun setStatusBarColor2(activity: Activity?, color: Int) {
        if (activity == null) {
            return
        }
        activity.window.statusBarColor = color
        applyStatusBarAppearance(activity.window, isLightColor(color))
    }

    fun restoreNavigationBarColor(activity: Activity?, isDarkTheme: Boolean?) {
        if (activity == null) {
            return
        }

        savedNavigationBarColor?.let { colorInt ->
            activity.window.navigationBarColor = colorInt
            // A saved value of 0 gives no color to judge, so the appearance comes from isDarkTheme
            // instead. If isDarkTheme is null, the current appearance is left as it is.
            if (colorInt != 0) {
                applyNavigationBarAppearance(activity.window, isLightColor(colorInt))
            } else {
                isDarkTheme?.let { applyNavigationBarAppearance(activity.window, it) }
            }
        }
    }

    fun restoreStatusBarColor(activity: Activity?, isDarkTheme: Boolean?) {
        if (activity == null) {
            return
        }

        savedStatusBarColor?.let { colorInt ->
            activity.window.statusBarColor = colorInt
            if (colorInt != 0) {
                applyStatusBarAppearance(activity.window, isLightColor(colorInt))
            } else {
                isDarkTheme?.let { applyStatusBarAppearance(activity.window, it) }
            }
        }
    }

    companion object {

        const val DEFAULT_SIZE = 8
    }
}
