package designsystem

import androidx.compose.runtime.Composable
import ui.component.fontbutton.FullScreenProgressBar

/**
 * Full-screen progress indicator drawn under a sheet's content. Its colours come from the theme the
 * caller wraps it in (that theme is built for [isDarkTheme]).
 */
@Composable
fun ProgressOverlay(isDarkTheme: Boolean) {
    FullScreenProgressBar()
}
