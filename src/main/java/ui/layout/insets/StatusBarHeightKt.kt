/*
 * Reads the top status bar inset for the current density.
 */
package ui.layout.insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

/**
 * Height of top status bar
 */
@Composable
public fun statusBarHeight(): Int {
    // Returns pixels, not dp; screenHeight converts it before adding.
    return WindowInsets.statusBars.getTop(LocalDensity.current)
}
