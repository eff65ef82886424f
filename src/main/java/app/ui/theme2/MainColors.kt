/*
 * Holds the accent and contrast colours; the pressed accent keeps a fixed default.
 */
package app.ui.theme2

import androidx.compose.ui.graphics.Color

data class MainColors(
    val colorAccent: Color,
    val colorAccentPressed: Color = Color(0xFF0B66F9),
    val colorContrast: Color
){
    companion object {

    }
}
