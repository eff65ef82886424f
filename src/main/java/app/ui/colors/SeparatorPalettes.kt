/*
 * Builds separator colors for four variants: default, light, dark and high contrast. Each
 * function's defaulted parameters hold one variant's colors and are passed by position to
 * Separator, so their order must match that constructor's. Callers can override single colors by
 * name, while SeparatorPalettes offers parameterless calls that give only the defaults.
 */
@file:Suppress("MagicNumber", "FunctionMaxLength")

package app.ui.colors

import androidx.compose.ui.graphics.Color

/**
 * Shares its 2x, 3x and secondary colors with the dark set. The alpha slot is the only translucent
 * default, since its leading byte is not FF.
 */
fun createSeparatorPalette(
    separatorPrimary: Color = Color(0xFF303030),
    separatorPrimary2x: Color = Color(0xFF444546),
    separatorPrimary3x: Color = Color(0xFF505253),
    separatorPrimaryAlpha: Color = Color(0x23FFFFFF),
    separatorSecondary: Color = Color(0xFF141415)
): Separator {
    return Separator(separatorPrimary, separatorPrimary2x, separatorPrimary3x, separatorPrimaryAlpha, separatorSecondary)
}

/**
 * Differs from the high-contrast set only in separatorPrimary.
 */
fun createSeparatorPaletteLight(
    separatorPrimary: Color = Color(0xFFEBEBEB),
    separatorPrimary2x: Color = Color(0xFFCBCCCD),
    separatorPrimary3x: Color = Color(0xFFBEBFC1),
    separatorPrimaryAlpha: Color = Color(0x1E000000),
    separatorSecondary: Color = Color(0xFFE1E3E6)
): Separator {
    return Separator(separatorPrimary, separatorPrimary2x, separatorPrimary3x, separatorPrimaryAlpha, separatorSecondary)
}

fun createSeparatorPaletteDark(
    separatorPrimary: Color = Color(0xFF363738),
    separatorPrimary2x: Color = Color(0xFF444546),
    separatorPrimary3x: Color = Color(0xFF505253),
    separatorPrimaryAlpha: Color = Color(0x1EFFFFFF),
    separatorSecondary: Color = Color(0xFF141415)
): Separator {
    return Separator(separatorPrimary, separatorPrimary2x, separatorPrimary3x, separatorPrimaryAlpha, separatorSecondary)
}

fun createSeparatorPaletteHighContrast(
    separatorPrimary: Color = Color(0xFFD7D8D9),
    separatorPrimary2x: Color = Color(0xFFCBCCCD),
    separatorPrimary3x: Color = Color(0xFFBEBFC1),
    separatorPrimaryAlpha: Color = Color(0x1E000000),
    separatorSecondary: Color = Color(0xFFE1E3E6)
): Separator {
    return Separator(separatorPrimary, separatorPrimary2x, separatorPrimary3x, separatorPrimaryAlpha, separatorSecondary)
}

object SeparatorPalettes {
    /**
     * Qualified so the call reaches the top-level function; an unqualified name would resolve to
     * this member and recurse forever.
     */
    fun createSeparatorPalette() = app.ui.colors.createSeparatorPalette()
    fun createSeparatorPaletteLight() = app.ui.colors.createSeparatorPaletteLight()
    fun createSeparatorPaletteDark() = app.ui.colors.createSeparatorPaletteDark()
    fun createSeparatorPaletteHighContrast() = app.ui.colors.createSeparatorPaletteHighContrast()
}
