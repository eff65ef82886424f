/*
 * Provides four OverlayColors presets, each forwarding three optional colors by name to the
 * OverlayColors constructor. create and createAlternate share an opaque overlayPrimary 0xFF3B3B3B
 * and a translucent overlaySecondary 0x663B3B3B. createSecondary and createTertiary instead use
 * translucent black for both, 0x66000000 and 0x44000000.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

object OverlayDefaults {
    fun create(
        overlayPrimary: Color = Color(0xFF3B3B3B),
        overlaySecondary: Color = Color(0x663B3B3B),
        overlaySecondaryThemed: Color = Color(0x33FFFFFF),
    ) = OverlayColors(
        overlayPrimary = overlayPrimary,
        overlaySecondary = overlaySecondary,
        overlaySecondaryThemed = overlaySecondaryThemed,
    )

    /**
     * overlaySecondaryThemed repeats overlaySecondary here, and createTertiary likewise repeats
     * its own overlaySecondary. create and createSecondary use 0x33FFFFFF instead, which is white
     * at 0x33 = 51, so 51 / 255 = 0.20 opacity.
     */
    fun createAlternate(
        overlayPrimary: Color = Color(0xFF3B3B3B),
        overlaySecondary: Color = Color(0x663B3B3B),
        overlaySecondaryThemed: Color = Color(0x663B3B3B),
    ) = OverlayColors(
        overlayPrimary = overlayPrimary,
        overlaySecondary = overlaySecondary,
        overlaySecondaryThemed = overlaySecondaryThemed,
    )

    fun createSecondary(
        overlayPrimary: Color = Color(0x66000000),
        overlaySecondary: Color = Color(0x44000000),
        overlaySecondaryThemed: Color = Color(0x33FFFFFF),
    ) = OverlayColors(
        overlayPrimary = overlayPrimary,
        overlaySecondary = overlaySecondary,
        overlaySecondaryThemed = overlaySecondaryThemed,
    )

    fun createTertiary(
        overlayPrimary: Color = Color(0x66000000),
        overlaySecondary: Color = Color(0x44000000),
        overlaySecondaryThemed: Color = Color(0x44000000),
    ) = OverlayColors(
        overlayPrimary = overlayPrimary,
        overlaySecondary = overlaySecondary,
        overlaySecondaryThemed = overlaySecondaryThemed,
    )
}
