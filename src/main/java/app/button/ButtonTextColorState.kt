/*
 * Pairs a base colour with an alpha, compared by data-class equality.
 */
package app.button

import androidx.compose.ui.graphics.Color

data class ButtonTextColorState(val baseColor: Color, val alpha: Float)
