package theme

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import ui.context.findActivity

/**
 * Colours the status and navigation bars of the hosting activity; in dark mode the bar icons are
 * drawn light, otherwise dark.
 */
@Composable
fun SystemBarsColors(
    isDarkMode: Boolean,
    statusBarColor: Color = Color.Transparent,
    navigationBarColor: Color = Color.Transparent,
    isNavigationBarContrastEnforced: Boolean = true,
) {
    val view = LocalView.current
    if (view.isInEditMode) return
    val window = view.context.findActivity()?.window ?: return
    SideEffect {
        window.statusBarColor = statusBarColor.toArgb()
        window.navigationBarColor = navigationBarColor.toArgb()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = isNavigationBarContrastEnforced
        }
        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = !isDarkMode
            isAppearanceLightNavigationBars = !isDarkMode
        }
    }
}

/** Bright status bar icons suit a dark bar colour. */
@Composable
fun SetupSystemBarsColors(statusBarIsBright: Boolean, statusBarColor: Color) =
    SystemBarsColors(isDarkMode = statusBarIsBright, statusBarColor = statusBarColor)

@Composable
fun ApplySystemBarsColors(isDarkTheme: Boolean, navigationBarColor: Color) =
    SystemBarsColors(isDarkMode = isDarkTheme, navigationBarColor = navigationBarColor)

@Composable
fun SystemBars(isDark: Boolean) = SystemBarsColors(isDarkMode = isDark)
