/*
 * Holds the hover and pressed fills of each background kind for one theme, and can be built only
 * through the light() and dark() factories of its companion, because the constructor is private.
 * Callers read either the raw token-named fields or the role-named getters, which return the same
 * stored values and compute nothing. Changing a preset value therefore changes every alias that
 * points at that field.
 */
package app.cloud.colors

import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundNegative
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundNegativeLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundSecondaryAlpha
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundSecondaryAlphaLight

/**
 * Being a data class, two instances compare equal when all fourteen colors match, so two calls to
 * the same factory give equal but separate objects.
 */
internal data class CloudStatesColors private constructor(
    val colorBackgroundAccentHover: Color,
    val colorBackgroundAccentActive: Color,
    val colorBackgroundAccentThemedHover: Color,
    val colorBackgroundAccentThemedActive: Color,
    val colorBackgroundSecondaryHover: Color,
    val colorBackgroundSecondaryActive: Color,
    val colorBackgroundSecondaryAlphaHover: Color,
    val colorBackgroundSecondaryAlphaActive: Color,
    val colorBackgroundNegativeHover: Color,
    val colorBackgroundNegativeActive: Color,
    val colorTransparentHover: Color,
    val colorTransparentActive: Color,
    // The background category's negative and secondary-alpha fills, read by cleanup slots here; passed by the factories.
    val colorBackgroundNegative: Color,
    val colorBackgroundSecondaryAlpha: Color
) {
    // Role names the button appearances read: hovered -> Hover, pressed -> Active; neutral is the
    // secondary background, neutralSecondary its alpha variant.
    val accentHovered: Color get() = colorBackgroundAccentHover
    val accentPressed: Color get() = colorBackgroundAccentActive
    val neutralHovered: Color get() = colorBackgroundSecondaryHover
    val neutralPressed: Color get() = colorBackgroundSecondaryActive
    val neutralSecondaryHovered: Color get() = colorBackgroundSecondaryAlphaHover
    val neutralSecondaryPressed: Color get() = colorBackgroundSecondaryAlphaActive
    val negativeHovered: Color get() = colorBackgroundNegativeHover
    val negativePressed: Color get() = colorBackgroundNegativeActive
    val transparentHovered: Color get() = colorTransparentHover
    val transparentPressed: Color get() = colorTransparentActive
    // A ripple is the pressed state drawn over a transparent surface.
    val ripple: Color get() = colorTransparentActive
    // Slots of the cleanup theme (feature/cleanup CloudCleanupTheme): each is the token the cleanup Presets put in that slot.
    val error: Color get() = colorBackgroundNegative
    /**
     * Both cleanup slots return a base fill from the Colors object rather than a Hover or Active
     * state, and neither is a literal.
     */
    val disabled: Color get() = colorBackgroundSecondaryAlpha

    /**
     * Each factory builds a new instance on every call; neither caches its result.
     */
    companion object Presets {
        /**
         * In the light theme the translucent secondary-alpha and transparent states are white with
         * only the alpha byte varying: hover 0x0AFFFFFF and pressed 0x14FFFFFF share RGB FFFFFF,
         * and the pressed one is more opaque because 0x14 > 0x0A.
         */
        fun light(): CloudStatesColors = CloudStatesColors(
            // backgrounds
            colorBackgroundAccentHover = Color(0xFF0073F7),
            colorBackgroundAccentActive = Color(0xFF006FEF),
            colorBackgroundAccentThemedHover = Color(0xFFF3F5F8),
            colorBackgroundAccentThemedActive = Color(0xFFE0E2E8),
            colorBackgroundSecondaryHover = Color(0xFF464748),
            colorBackgroundSecondaryActive = Color(0xFF39393C),
            colorBackgroundSecondaryAlphaHover = Color(0x29FFFFFF),
            colorBackgroundSecondaryAlphaActive = Color(0x33FFFFFF),
            colorBackgroundNegativeHover = Color(0xFFD83E3C),
            colorBackgroundNegativeActive = Color(0xFFC93633),
            // transparents
            colorTransparentHover = Color(0x0AFFFFFF),
            colorTransparentActive = Color(0x14FFFFFF),
            colorBackgroundNegative = Colors.backgroundColorBackgroundNegativeLight,
            colorBackgroundSecondaryAlpha = Colors.backgroundColorBackgroundSecondaryAlphaLight
        )

        /**
         * The dark accent and negative pairs repeat the light values, and the themed accent pair
         * equals the accent pair. The secondary pair takes the light theme's themed-accent values.
         * The translucent states swap white for 0x00103D, keeping the same alphas for the
         * transparent pair (0x0A, 0x14) but using different ones for secondary alpha (0x1A, 0x24
         * instead of 0x29, 0x33).
         */
        fun dark(): CloudStatesColors = CloudStatesColors(
            // backgrounds
            colorBackgroundAccentHover = Color(0xFF0073F7),
            colorBackgroundAccentActive = Color(0xFF006FEF),
            colorBackgroundAccentThemedHover = Color(0xFF0073F7),
            colorBackgroundAccentThemedActive = Color(0xFF006FEF),
            colorBackgroundSecondaryHover = Color(0xFFF3F5F8),
            colorBackgroundSecondaryActive = Color(0xFFE0E2E8),
            colorBackgroundSecondaryAlphaHover = Color(0x1A00103D),
            colorBackgroundSecondaryAlphaActive = Color(0x2400103D),
            colorBackgroundNegativeHover = Color(0xFFD83E3C),
            colorBackgroundNegativeActive = Color(0xFFC93633),
            // transparents
            colorTransparentHover = Color(0x0A00103D),
            colorTransparentActive = Color(0x1400103D),
            colorBackgroundNegative = Colors.backgroundColorBackgroundNegative,
            colorBackgroundSecondaryAlpha = Colors.backgroundColorBackgroundSecondaryAlpha
        )
    }
}
