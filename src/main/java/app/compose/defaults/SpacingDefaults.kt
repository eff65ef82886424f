/*
 * Fixed dp constants for an icon size and small and medium gaps.
 */
package app.compose.defaults

import androidx.compose.ui.unit.dp

/**
 * Spacing constants
 */
object SpacingDefaults {
    val iconSize = 28.dp
    val smallGap = 4.dp
    val mediumGap = 20.dp
}
