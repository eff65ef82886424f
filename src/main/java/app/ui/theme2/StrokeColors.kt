/*
 * Wraps the single image border colour taken from the cloud palette.
 */
package app.ui.theme2

import androidx.compose.ui.graphics.Color

data class StrokeColors(
    val colorImageBorderAlpha: Color
)
