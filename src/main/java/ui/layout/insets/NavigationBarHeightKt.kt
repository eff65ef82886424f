/*
 * Reads the bottom navigation bar inset for the current density.
 */
package ui.layout.insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

/**
 * Height of bottom navigation bar
 */
@Composable
public fun navigationBarHeight(): Int {
    // Returns raw pixels, not dp; keyBoardHeight subtracts it before converting.
    return WindowInsets.navigationBars.getBottom(LocalDensity.current)
}
