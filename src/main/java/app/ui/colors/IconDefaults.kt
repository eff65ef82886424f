/*
 * Builds IconColors sets from four factory presets that differ only in their default arguments;
 * each factory passes its seventeen parameters one-to-one, by name, into the IconColors
 * constructor. A caller picks a preset and can override any single slot with a named argument
 * while the rest keep that preset's default. Colors use Compose's 0xAARRGGBB packing, so the
 * leading byte is alpha. In every preset, each slot whose name ends in Alpha is partly transparent
 * and every other slot is opaque.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

/**
 * Holds no state, so the factories can be called in any order and any number of times.
 */
object IconDefaults {
    /**
     * iconAccentThemed, iconContrast and iconPrimary are opaque white here, while
     * iconContrastThemed and iconPrimaryInvariably are both 0xFF3B3B3B, so the themed contrast
     * slot differs from the plain one. For example, iconMediumAlpha 0xA8F1F7FF has alpha 0xA8 =
     * 168, and 168 / 255 ≈ 0.66 opacity.
     */
    fun create(
        iconAccent: Color = Color(0xFF2E90FF),
        iconAccentThemed: Color = Color(0xFFFFFFFF),
        iconContrast: Color = Color(0xFFFFFFFF),
        iconContrastSecondary: Color = Color(0xFFF2F3F5),
        iconContrastSecondaryAlpha: Color = Color(0x7FFFFFFF),
        iconContrastThemed: Color = Color(0xFF3B3B3B),
        iconMedium: Color = Color(0xFFE6E6E6),
        iconMediumAlpha: Color = Color(0xA8F1F7FF),
        iconNegative: Color = Color(0xFFFD6571),
        iconPositive: Color = Color(0xFF34C759),
        iconPrimary: Color = Color(0xFFFFFFFF),
        iconPrimaryInvariably: Color = Color(0xFF3B3B3B),
        iconSecondary: Color = Color(0xFF666666),
        iconSecondaryAlpha: Color = Color(0x6DF1F7FF),
        iconTertiary: Color = Color(0xFF4D4D4D),
        iconTertiaryAlpha: Color = Color(0x7FFFFFFF),
        iconWarning: Color = Color(0xFFFF6900),
    ) = IconColors(
        iconAccent = iconAccent,
        iconAccentThemed = iconAccentThemed,
        iconContrast = iconContrast,
        iconContrastSecondary = iconContrastSecondary,
        iconContrastSecondaryAlpha = iconContrastSecondaryAlpha,
        iconContrastThemed = iconContrastThemed,
        iconMedium = iconMedium,
        iconMediumAlpha = iconMediumAlpha,
        iconNegative = iconNegative,
        iconPositive = iconPositive,
        iconPrimary = iconPrimary,
        iconPrimaryInvariably = iconPrimaryInvariably,
        iconSecondary = iconSecondary,
        iconSecondaryAlpha = iconSecondaryAlpha,
        iconTertiary = iconTertiary,
        iconTertiaryAlpha = iconTertiaryAlpha,
        iconWarning = iconWarning,
    )

    /**
     * Shares iconAccent, iconContrast, both ContrastSecondary slots, iconPositive,
     * iconPrimaryInvariably and iconWarning with create. Here iconAccentThemed equals iconAccent,
     * iconContrastThemed is white, and iconPrimary equals iconPrimaryInvariably. The Medium,
     * Secondary and Tertiary Alpha slots tint black or 0x3B3B3B; for example, iconSecondaryAlpha
     * 0x5B000000 is 91 / 255 ≈ 0.36 opaque black.
     */
    fun createAlternate(
        iconAccent: Color = Color(0xFF2E90FF),
        iconAccentThemed: Color = Color(0xFF2E90FF),
        iconContrast: Color = Color(0xFFFFFFFF),
        iconContrastSecondary: Color = Color(0xFFF2F3F5),
        iconContrastSecondaryAlpha: Color = Color(0x7FFFFFFF),
        iconContrastThemed: Color = Color(0xFFFFFFFF),
        iconMedium: Color = Color(0xFF999999),
        iconMediumAlpha: Color = Color(0x7A000000),
        iconNegative: Color = Color(0xFFF65460),
        iconPositive: Color = Color(0xFF34C759),
        iconPrimary: Color = Color(0xFF3B3B3B),
        iconPrimaryInvariably: Color = Color(0xFF3B3B3B),
        iconSecondary: Color = Color(0xFFB3B3B3),
        iconSecondaryAlpha: Color = Color(0x5B000000),
        iconTertiary: Color = Color(0xFFD9D9D9),
        iconTertiaryAlpha: Color = Color(0x663B3B3B),
        iconWarning: Color = Color(0xFFFF6900),
    ) = IconColors(
        iconAccent = iconAccent,
        iconAccentThemed = iconAccentThemed,
        iconContrast = iconContrast,
        iconContrastSecondary = iconContrastSecondary,
        iconContrastSecondaryAlpha = iconContrastSecondaryAlpha,
        iconContrastThemed = iconContrastThemed,
        iconMedium = iconMedium,
        iconMediumAlpha = iconMediumAlpha,
        iconNegative = iconNegative,
        iconPositive = iconPositive,
        iconPrimary = iconPrimary,
        iconPrimaryInvariably = iconPrimaryInvariably,
        iconSecondary = iconSecondary,
        iconSecondaryAlpha = iconSecondaryAlpha,
        iconTertiary = iconTertiary,
        iconTertiaryAlpha = iconTertiaryAlpha,
        iconWarning = iconWarning,
    )

    /**
     * Keeps create's iconAccentThemed, iconContrast, both ContrastSecondary slots, iconMediumAlpha
     * and iconSecondaryAlpha, but changes the rest, such as iconAccent 0xFF529EF4.
     * iconTertiaryAlpha has alpha 0x4C = 76, so 76 / 255 ≈ 0.30 opacity, below create's 0x7F ≈
     * 0.50.
     */
    fun createSecondary(
        iconAccent: Color = Color(0xFF529EF4),
        iconAccentThemed: Color = Color(0xFFFFFFFF),
        iconContrast: Color = Color(0xFFFFFFFF),
        iconContrastSecondary: Color = Color(0xFFF2F3F5),
        iconContrastSecondaryAlpha: Color = Color(0x7FFFFFFF),
        iconContrastThemed: Color = Color(0xFF000000),
        iconMedium: Color = Color(0xFFB0B1B6),
        iconMediumAlpha: Color = Color(0xA8F1F7FF),
        iconNegative: Color = Color(0xFFFF5C5C),
        iconPositive: Color = Color(0xFF4BB34B),
        iconPrimary: Color = Color(0xFFE1E3E6),
        iconPrimaryInvariably: Color = Color(0xFF2C2D2E),
        iconSecondary: Color = Color(0xFF76787A),
        iconSecondaryAlpha: Color = Color(0x6DF1F7FF),
        iconTertiary: Color = Color(0xFF5D5F61),
        iconTertiaryAlpha: Color = Color(0x4CFFFFFF),
        iconWarning: Color = Color(0xFFEDB055),
    ) = IconColors(
        iconAccent = iconAccent,
        iconAccentThemed = iconAccentThemed,
        iconContrast = iconContrast,
        iconContrastSecondary = iconContrastSecondary,
        iconContrastSecondaryAlpha = iconContrastSecondaryAlpha,
        iconContrastThemed = iconContrastThemed,
        iconMedium = iconMedium,
        iconMediumAlpha = iconMediumAlpha,
        iconNegative = iconNegative,
        iconPositive = iconPositive,
        iconPrimary = iconPrimary,
        iconPrimaryInvariably = iconPrimaryInvariably,
        iconSecondary = iconSecondary,
        iconSecondaryAlpha = iconSecondaryAlpha,
        iconTertiary = iconTertiary,
        iconTertiaryAlpha = iconTertiaryAlpha,
        iconWarning = iconWarning,
    )

    /**
     * Follows createAlternate's pattern: iconAccentThemed equals iconAccent, iconContrastThemed is
     * white, iconPrimary equals iconPrimaryInvariably 0xFF2C2D2E, and the Medium and Secondary
     * Alpha slots match createAlternate. iconTertiaryAlpha 0x3D000000 has alpha 61, so 61 / 255 ≈
     * 0.24.
     */
    fun createTertiary(
        iconAccent: Color = Color(0xFF2688EB),
        iconAccentThemed: Color = Color(0xFF2688EB),
        iconContrast: Color = Color(0xFFFFFFFF),
        iconContrastSecondary: Color = Color(0xFFF2F3F5),
        iconContrastSecondaryAlpha: Color = Color(0x7FFFFFFF),
        iconContrastThemed: Color = Color(0xFFFFFFFF),
        iconMedium: Color = Color(0xFF818C99),
        iconMediumAlpha: Color = Color(0x7A000000),
        iconNegative: Color = Color(0xFFE64646),
        iconPositive: Color = Color(0xFF4BB34B),
        iconPrimary: Color = Color(0xFF2C2D2E),
        iconPrimaryInvariably: Color = Color(0xFF2C2D2E),
        iconSecondary: Color = Color(0xFF99A2AD),
        iconSecondaryAlpha: Color = Color(0x5B000000),
        iconTertiary: Color = Color(0xFFB8C1CC),
        iconTertiaryAlpha: Color = Color(0x3D000000),
        iconWarning: Color = Color(0xFFF8A01C),
    ) = IconColors(
        iconAccent = iconAccent,
        iconAccentThemed = iconAccentThemed,
        iconContrast = iconContrast,
        iconContrastSecondary = iconContrastSecondary,
        iconContrastSecondaryAlpha = iconContrastSecondaryAlpha,
        iconContrastThemed = iconContrastThemed,
        iconMedium = iconMedium,
        iconMediumAlpha = iconMediumAlpha,
        iconNegative = iconNegative,
        iconPositive = iconPositive,
        iconPrimary = iconPrimary,
        iconPrimaryInvariably = iconPrimaryInvariably,
        iconSecondary = iconSecondary,
        iconSecondaryAlpha = iconSecondaryAlpha,
        iconTertiary = iconTertiary,
        iconTertiaryAlpha = iconTertiaryAlpha,
        iconWarning = iconWarning,
    )
}
