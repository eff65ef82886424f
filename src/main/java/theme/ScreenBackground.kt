package theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.cloud.colors.LocalCloudColors

/**
 * Paints the whole screen behind the content that follows it with [color] and lets the
 * transparent system bars show it; bar icons are drawn light in the dark theme, otherwise dark.
 */
@Composable
fun ScreenBackground(
    isDarkTheme: Boolean,
    color: Color = LocalCloudColors.current.colors.background,
) {
    SystemBarsColors(isDarkMode = isDarkTheme)
    Box(Modifier.fillMaxSize().background(color))
}
