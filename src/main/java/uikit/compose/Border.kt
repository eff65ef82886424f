/*
 * Pairs a stroke width in Dp with a Color to describe one border side.
 */
package uikit.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class Border constructor(
    val strokeWidth: Dp,
    val color: Color
)
