package app.ui.theme2

import androidx.compose.ui.graphics.Color

/**
 * colorTextAdditional has a fixed default; the other four must be supplied.
 */
data class TextColors(
    val colorTextAccent: Color,
    val colorTextPrimaryNew: Color,
    val colorTextSecondaryNew: Color,
    val colorTextContrast: Color,
    val colorTextAdditional: Color = Color(0xFF9A9A9A)
){
    companion object{

    }
}
