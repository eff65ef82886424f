/*
 * Computes the keyboard height in dp by subtracting the navigation bar inset from the IME bottom
 * inset.
 */
package ui.layout.insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Height of the keyboard above the bottom navigation bar
 */
@Composable
public fun keyBoardHeight(): Dp {
    val density = LocalDensity.current
    // Both insets are pixels; the clamp means an IME inset of 0 px with a 48 px bar gives 0.dp,
    // not a negative height.
    return with(density) {
        (WindowInsets.ime.getBottom(density) - navigationBarHeight()).toDp().coerceAtLeast(0.dp)
    }
}
