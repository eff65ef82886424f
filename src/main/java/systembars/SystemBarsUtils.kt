package systembars

import android.app.Activity
import androidx.core.view.WindowCompat

/**
 * Switches an activity's system bars between the light style (dark icons over a light bar) and the
 * dark style (light icons).
 */
object SystemBarsUtils {

    fun setStatusBarStyle(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    fun setNavigationBarStyle(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = light
    }
}
