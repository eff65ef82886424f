package ui.font

import androidx.compose.ui.text.font.FontFamily

/** The font family that text styles are built with. */
class FontSet(val fontFamily: FontFamily) {
    fun family(): FontFamily = fontFamily
}
