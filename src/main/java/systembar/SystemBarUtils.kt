package systembar

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat
import systembars.SystemBarsUtils

/**
 * Styles an activity's system bars: light or dark bar icons, a status bar the content draws
 * under, and a plain bar colour.
 */
object SystemBarUtils {

    /** Dark status bar icons when [light], for a light bar; light icons otherwise. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        SystemBarsUtils.setStatusBarStyle(activity, light)
    }

    /** Dark navigation bar icons when [light], for a light bar; light icons otherwise. */
    @JvmStatic
    fun setLightNavigationBar(activity: Activity, light: Boolean) {
        SystemBarsUtils.setNavigationBarStyle(activity, light)
    }

    /** When [enabled], the content is laid out under a transparent status bar. */
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity, enabled: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, !enabled)
        if (enabled) {
            activity.window.statusBarColor = Color.TRANSPARENT
        }
    }

    /** Same as [setTransparentStatusBar]: the content shows through the status bar. */
    @JvmStatic
    fun setTranslucentStatusBar(activity: Activity, enabled: Boolean) {
        setTransparentStatusBar(activity, enabled)
    }

    /** Paints both the status bar and the navigation bar with [color]. */
    @JvmStatic
    fun setBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
        activity.window.navigationBarColor = color
    }
}
