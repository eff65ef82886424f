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
    // Short names the text styles read (CloudTextStyles); disabled text takes the additional grey.
    val primary: Color get() = colorTextPrimaryNew
    val secondary: Color get() = colorTextSecondaryNew
    val accent: Color get() = colorTextAccent
    val contrast: Color get() = colorTextContrast
    val disabled: Color get() = colorTextAdditional

    companion object{

    }
}
