/*
 * Builds accent palettes of sixteen named colors in four variants: a base set, dark, light and
 * high contrast. Each factory takes one parameter per color, and each parameter defaults to an
 * opaque ARGB literal with a leading 0xFF alpha byte. The factories pass these by name straight
 * into the AccentColors constructor, so a caller can override any single entry with a named
 * argument and keep the rest. Seven entries are the same in every variant: Azure, Cyan, Gray,
 * Lime, Mint, OrangeFire and Secondary. The factories share no state, can be called in any order,
 * and each call returns a new AccentColors.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

/**
 * Base palette, and createAccentColors() with no arguments gives the full default set. The light
 * variant keeps this palette's OrangePeach, Purple and Violet defaults. Its Red default,
 * 0xFFFF5773, differs from the 0xFFFF3347 that the other three factories use.
 */
fun createAccentColors(
    accentAzure: Color = Color(0xFF0077FF),
    accentBlue: Color = Color(0xFF2E90FF),
    accentCyan: Color = Color(0xFF13FFD0),
    accentGray: Color = Color(0xFFA3ADB8),
    accentGreen: Color = Color(0xFF42D347),
    accentLime: Color = Color(0xFFAFF70D),
    accentMint: Color = Color(0xFFA3FD79),
    accentOrange: Color = Color(0xFFFF913D),
    accentOrangeFire: Color = Color(0xFFF05C44),
    accentOrangePeach: Color = Color(0xFFFFC062),
    accentPink: Color = Color(0xFFE866FF),
    accentPurple: Color = Color(0xFF9985FF),
    accentRaspberryPink: Color = Color(0xFFFA7FBB),
    accentRed: Color = Color(0xFFFF5773),
    accentSecondary: Color = Color(0xFF3F8AE0),
    accentViolet: Color = Color(0xFFA94FFF)
) = AccentColors(
    Azure = accentAzure,
    Blue = accentBlue,
    Cyan = accentCyan,
    Gray = accentGray,
    Green = accentGreen,
    Lime = accentLime,
    Mint = accentMint,
    Orange = accentOrange,
    OrangeFire = accentOrangeFire,
    OrangePeach = accentOrangePeach,
    Pink = accentPink,
    Purple = accentPurple,
    RaspberryPink = accentRaspberryPink,
    Red = accentRed,
    Secondary = accentSecondary,
    Violet = accentViolet
)

/**
 * Dark palette, with the same defaults as the base one except OrangePeach, Purple, Red and Violet.
 * For example, Purple is 0xFF735CE6 instead of 0xFF9985FF, and Violet is 0xFF792EC0 instead of
 * 0xFFA94FFF. The high-contrast factory reuses all four of these dark values.
 */
fun createDarkAccentColors(
    accentAzure: Color = Color(0xFF0077FF),
    accentBlue: Color = Color(0xFF2E90FF),
    accentCyan: Color = Color(0xFF13FFD0),
    accentGray: Color = Color(0xFFA3ADB8),
    accentGreen: Color = Color(0xFF42D347),
    accentLime: Color = Color(0xFFAFF70D),
    accentMint: Color = Color(0xFFA3FD79),
    accentOrange: Color = Color(0xFFFF913D),
    accentOrangeFire: Color = Color(0xFFF05C44),
    accentOrangePeach: Color = Color(0xFFF9B54F),
    accentPink: Color = Color(0xFFE866FF),
    accentPurple: Color = Color(0xFF735CE6),
    accentRaspberryPink: Color = Color(0xFFFA7FBB),
    accentRed: Color = Color(0xFFFF3347),
    accentSecondary: Color = Color(0xFF3F8AE0),
    accentViolet: Color = Color(0xFF792EC0)
) = AccentColors(
    Azure = accentAzure,
    Blue = accentBlue,
    Cyan = accentCyan,
    Gray = accentGray,
    Green = accentGreen,
    Lime = accentLime,
    Mint = accentMint,
    Orange = accentOrange,
    OrangeFire = accentOrangeFire,
    OrangePeach = accentOrangePeach,
    Pink = accentPink,
    Purple = accentPurple,
    RaspberryPink = accentRaspberryPink,
    Red = accentRed,
    Secondary = accentSecondary,
    Violet = accentViolet
)

/**
 * Light palette, which differs from the base one in Blue, Green, Orange, Pink, RaspberryPink and
 * Red. For example, Blue defaults to 0xFF71AAEB rather than 0xFF2E90FF. Its Green, Orange, Pink
 * and Red defaults also appear in the high-contrast factory.
 */
fun createLightAccentColors(
    accentAzure: Color = Color(0xFF0077FF),
    accentBlue: Color = Color(0xFF71AAEB),
    accentCyan: Color = Color(0xFF13FFD0),
    accentGray: Color = Color(0xFFA3ADB8),
    accentGreen: Color = Color(0xFF4BB34B),
    accentLime: Color = Color(0xFFAFF70D),
    accentMint: Color = Color(0xFFA3FD79),
    accentOrange: Color = Color(0xFFFFA000),
    accentOrangeFire: Color = Color(0xFFF05C44),
    accentOrangePeach: Color = Color(0xFFFFC062),
    accentPink: Color = Color(0xFFF45FFF),
    accentPurple: Color = Color(0xFF9985FF),
    accentRaspberryPink: Color = Color(0xFFF060C0),
    accentRed: Color = Color(0xFFFF3347),
    accentSecondary: Color = Color(0xFF3F8AE0),
    accentViolet: Color = Color(0xFFA94FFF)
) = AccentColors(
    Azure = accentAzure,
    Blue = accentBlue,
    Cyan = accentCyan,
    Gray = accentGray,
    Green = accentGreen,
    Lime = accentLime,
    Mint = accentMint,
    Orange = accentOrange,
    OrangeFire = accentOrangeFire,
    OrangePeach = accentOrangePeach,
    Pink = accentPink,
    Purple = accentPurple,
    RaspberryPink = accentRaspberryPink,
    Red = accentRed,
    Secondary = accentSecondary,
    Violet = accentViolet
)

/**
 * High-contrast palette that takes OrangePeach, Purple, Red and Violet from the dark defaults and
 * Green, Orange and Pink from the light defaults. Only Blue (0xFF2688EB) and RaspberryPink
 * (0xFFE03FAB) appear in no other factory.
 */
fun createHighContrastAccentColors(
    accentAzure: Color = Color(0xFF0077FF),
    accentBlue: Color = Color(0xFF2688EB),
    accentCyan: Color = Color(0xFF13FFD0),
    accentGray: Color = Color(0xFFA3ADB8),
    accentGreen: Color = Color(0xFF4BB34B),
    accentLime: Color = Color(0xFFAFF70D),
    accentMint: Color = Color(0xFFA3FD79),
    accentOrange: Color = Color(0xFFFFA000),
    accentOrangeFire: Color = Color(0xFFF05C44),
    accentOrangePeach: Color = Color(0xFFF9B54F),
    accentPink: Color = Color(0xFFF45FFF),
    accentPurple: Color = Color(0xFF735CE6),
    accentRaspberryPink: Color = Color(0xFFE03FAB),
    accentRed: Color = Color(0xFFFF3347),
    accentSecondary: Color = Color(0xFF3F8AE0),
    accentViolet: Color = Color(0xFF792EC0)
) = AccentColors(
    Azure = accentAzure,
    Blue = accentBlue,
    Cyan = accentCyan,
    Gray = accentGray,
    Green = accentGreen,
    Lime = accentLime,
    Mint = accentMint,
    Orange = accentOrange,
    OrangeFire = accentOrangeFire,
    OrangePeach = accentOrangePeach,
    Pink = accentPink,
    Purple = accentPurple,
    RaspberryPink = accentRaspberryPink,
    Red = accentRed,
    Secondary = accentSecondary,
    Violet = accentViolet
)
