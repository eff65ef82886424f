/*
 * Sets the window's status bar and navigation bar colors and picks icon contrast from each color's
 * luminance. Each apply call stores the bar's current color in a field before overwriting it, and
 * the matching restore call writes that value back; restore does nothing until apply has run. Only
 * one value per bar is kept, so after two applies, restore returns to the first applied color. A
 * null Activity or Window turns the public methods into no-ops.
 */
package ui.systembars

import android.app.Activity
import android.view.Window
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

class SystemBarsHelper {

    companion object;

    private var statusBarColor: Int? = null
    private var navigationBarColor: Int? = null

    private fun isLightColor(color: Int): Boolean {
        // Returns true below luminance 0.4, that is, for dark colors: black (0.0) gives true and
        // white (1.0) gives false.
        return ColorUtils.calculateLuminance(color) < 0.4f
    }

    fun setNavigationBarIconsLight(window: Window?, isLightNavClr: Boolean) {
        window?.let {
            val controller = WindowCompat.getInsetsController(it, it.decorView)
            // The value is inverted because isAppearanceLightNavigationBars set to true means dark
            // icons, so passing true here yields light icons.
            controller.isAppearanceLightNavigationBars = !isLightNavClr
        }
    }

    fun setStatusBarIconsLight(window: Window?, isLightStatusClr: Boolean) {
        window?.let {
            val controller = WindowCompat.getInsetsController(it, it.decorView)
            controller.isAppearanceLightStatusBars = !isLightStatusClr
        }
    }

    /**
     * Восстанавливает сохранённый цвет нав бара и подбирает под него цвет иконок.
     */
    fun restoreNavigationBarColor(activity: Activity?) {
        activity ?: return
        navigationBarColor?.let {
            activity.window.navigationBarColor = it
            setNavigationBarIconsLight(activity.window, isLightColor(it))
        }
    }

    fun restoreStatusBarColor(activity: Activity?) {
        activity ?: return
        statusBarColor?.let {
            activity.window.statusBarColor = it
            setStatusBarIconsLight(activity.window, isLightColor(it))
        }
    }

    fun applyNavigationBarColor(activity: Activity?, color: Int) {
        activity ?: return
        navigationBarColor = activity.window.navigationBarColor
        activity.window.navigationBarColor = color
        setNavigationBarIconsLight(activity.window, isLightColor(color))
    }

    fun applyStatusBarColor(activity: Activity?, color: Int) {
        activity ?: return
        statusBarColor = activity.window.statusBarColor
        activity.window.statusBarColor = color
        setStatusBarIconsLight(activity.window, isLightColor(color))
    }
}
