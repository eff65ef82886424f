/*
 * Splits a content color into an opaque base color and a separate alpha.
 */
package app.button

import androidx.compose.ui.graphics.Color

internal fun fromContentColor(contentColor: Color): ButtonTextColorState {
    // For example, a color at alpha 0.4 gives a baseColor at alpha 1f and an alpha of 0.4.
    return ButtonTextColorState(
        baseColor = contentColor.copy(alpha = 1f),
        alpha = contentColor.alpha,
    )
}
