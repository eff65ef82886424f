/*
 * Background colours of the reader in dark, light and sepia. Colours are ARGB hex, so the top byte
 * is opacity: 0x0F474747 is the grey 474747 at 15/255, about 6 percent.
 */
package ixrinor

import androidx.compose.ui.graphics.Color

data class ReaderBackgroundColors(
        val colorBackground: Color,
        val colorBackgroundSecondary: Color,
        val colorBackgroundTertiary: Color,
        val colorButtonBackground: Color,
        val colorBackgroundSecondaryAlpha: Color,
        private val colorSnackbarBackground: Color,
        private val colorBackgroundAccentAlpha: Color,
) {
    /** The main reader surface (the name the R7 error screen reads). */
    val primary: Color get() = colorBackground

    companion object {
        /**
         * Dark, light and sepia differ only in colorBackground and colorBackgroundTertiary; every
         * other field holds the same value in all three.
         */
        fun dark(): ReaderBackgroundColors {
            return ReaderBackgroundColors(
                    colorBackground = Color(0xFF191919),
                    colorBackgroundSecondary = Color(0xFFF3F3F5),
                    colorBackgroundTertiary = Color(0xFF252525),
                    colorButtonBackground = Color(0x0F474747),
                    colorBackgroundSecondaryAlpha = Color(0x1400103D),
                    colorSnackbarBackground = Color(0xFF333333),
                    colorBackgroundAccentAlpha = Color(0x1F005FF9),
            )
        }

        /**
         * Light uses opaque white 0xFFFFFFFF as the main surface and an opaque near-white F9F9FA
         * as tertiary.
         */
        fun light(): ReaderBackgroundColors {
            return ReaderBackgroundColors(
                    colorBackground = Color(0xFFFFFFFF),
                    colorBackgroundSecondary = Color(0xFFF3F3F5),
                    colorBackgroundTertiary = Color(0xFFF9F9FA),
                    colorButtonBackground = Color(0x0F474747),
                    colorBackgroundSecondaryAlpha = Color(0x1400103D),
                    colorSnackbarBackground = Color(0xFF333333),
                    colorBackgroundAccentAlpha = Color(0x1F005FF9),
            )
        }

        /**
         * Sepia's tertiary 0x0D00103D has alpha 0x0D, 13/255 or about 5 percent, so unlike the
         * opaque dark and light tertiaries it tints whatever lies beneath it instead of covering
         * it.
         */
        fun sepia(): ReaderBackgroundColors {
            return ReaderBackgroundColors(
                    colorBackground = Color(0xFFF6F3E8),
                    colorBackgroundSecondary = Color(0xFFF3F3F5),
                    colorBackgroundTertiary = Color(0x0D00103D),
                    colorButtonBackground = Color(0x0F474747),
                    colorBackgroundSecondaryAlpha = Color(0x1400103D),
                    colorSnackbarBackground = Color(0xFF333333),
                    colorBackgroundAccentAlpha = Color(0x1F005FF9),
            )
        }
    }
}
