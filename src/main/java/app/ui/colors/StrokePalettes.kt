/*
 * Builds stroke colors for the default, light, dark and high-contrast variants. Each function
 * passes its seven defaulted parameters by position to Stroke, so their order must match that
 * constructor's, and callers may override single colors by name. StrokePalettes wraps each with a
 * parameterless call that yields only the defaults.
 */
@file:Suppress("MagicNumber", "FunctionMaxLength")

package app.ui.colors

import androidx.compose.ui.graphics.Color

/**
 * Every variant uses the same strokeContrast and strokeContrastSecondaryAlpha, and the latter is
 * the only translucent default. This set matches the dark one in its first four colors and differs
 * in negative, positive and primary.
 */
fun createStrokePalette(
    strokeAccent: Color = Color(0xFF529EF4),
    strokeAccentThemed: Color = Color(0xFFFFFFFF),
    strokeContrast: Color = Color(0xFFFFFFFF),
    strokeContrastSecondaryAlpha: Color = Color(0x1EFFFFFF),
    strokeNegative: Color = Color(0xFFFD6571),
    strokePositive: Color = Color(0xFF34C759),
    strokePrimary: Color = Color(0xFFFFFFFF)
): Stroke {
    return Stroke(strokeAccent, strokeAccentThemed, strokeContrast, strokeContrastSecondaryAlpha, strokeNegative, strokePositive, strokePrimary)
}

/**
 * Here and in the high-contrast set, strokeAccent and strokeAccentThemed are equal, while the
 * default and dark sets use white for the themed accent.
 */
fun createStrokePaletteLight(
    strokeAccent: Color = Color(0xFF2E90FF),
    strokeAccentThemed: Color = Color(0xFF2E90FF),
    strokeContrast: Color = Color(0xFFFFFFFF),
    strokeContrastSecondaryAlpha: Color = Color(0x1EFFFFFF),
    strokeNegative: Color = Color(0xFFF65460),
    strokePositive: Color = Color(0xFF34C759),
    strokePrimary: Color = Color(0xFF3B3B3B)
): Stroke {
    return Stroke(strokeAccent, strokeAccentThemed, strokeContrast, strokeContrastSecondaryAlpha, strokeNegative, strokePositive, strokePrimary)
}

fun createStrokePaletteDark(
    strokeAccent: Color = Color(0xFF529EF4),
    strokeAccentThemed: Color = Color(0xFFFFFFFF),
    strokeContrast: Color = Color(0xFFFFFFFF),
    strokeContrastSecondaryAlpha: Color = Color(0x1EFFFFFF),
    strokeNegative: Color = Color(0xFFFF5C5C),
    strokePositive: Color = Color(0xFF4BB34B),
    strokePrimary: Color = Color(0xFFE1E3E6)
): Stroke {
    return Stroke(strokeAccent, strokeAccentThemed, strokeContrast, strokeContrastSecondaryAlpha, strokeNegative, strokePositive, strokePrimary)
}

/**
 * Shares strokePositive with the dark set, while light uses the default set's value.
 */
fun createStrokePaletteHighContrast(
    strokeAccent: Color = Color(0xFF2688EB),
    strokeAccentThemed: Color = Color(0xFF2688EB),
    strokeContrast: Color = Color(0xFFFFFFFF),
    strokeContrastSecondaryAlpha: Color = Color(0x1EFFFFFF),
    strokeNegative: Color = Color(0xFFE64646),
    strokePositive: Color = Color(0xFF4BB34B),
    strokePrimary: Color = Color(0xFF2C2D2E)
): Stroke {
    return Stroke(strokeAccent, strokeAccentThemed, strokeContrast, strokeContrastSecondaryAlpha, strokeNegative, strokePositive, strokePrimary)
}

object StrokePalettes {
    /**
     * Qualified to reach the top-level function rather than recurse into this member.
     */
    fun createStrokePalette() = app.ui.colors.createStrokePalette()
    fun createStrokePaletteLight() = app.ui.colors.createStrokePaletteLight()
    fun createStrokePaletteDark() = app.ui.colors.createStrokePaletteDark()
    fun createStrokePaletteHighContrast() = app.ui.colors.createStrokePaletteHighContrast()
}
