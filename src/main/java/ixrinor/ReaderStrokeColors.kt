/*
 * Separator and image-border colours of the reader; the three factories fill in identical values,
 * so the theme's mode does not change any stroke.
 */
package ixrinor

import androidx.compose.ui.graphics.Color

data class ReaderStrokeColors(
        val colorSeparatorPrimaryNew: Color,
        private val colorSeparatorPrimaryAlpha: Color,
        private val colorSeparatorLightAlpha: Color,
        val colorImageBorderAlpha: Color,
) {
    companion object {
        /**
         * Only colorSeparatorPrimaryNew is opaque; the alpha bytes 0x33, 0x1A and 0x14 make the
         * others 20, about 10 and about 8 percent opaque (51, 26 and 20 of 255).
         */
        fun dark(): ReaderStrokeColors {
            return ReaderStrokeColors(
                    colorSeparatorPrimaryNew = Color(0xFFDADCE0),
                    colorSeparatorPrimaryAlpha = Color(0x33000000),
                    colorSeparatorLightAlpha = Color(0x1A00103D),
                    colorImageBorderAlpha = Color(0x1400103D),
            )
        }

        fun light(): ReaderStrokeColors {
            return ReaderStrokeColors(
                    colorSeparatorPrimaryNew = Color(0xFFDADCE0),
                    colorSeparatorPrimaryAlpha = Color(0x33000000),
                    colorSeparatorLightAlpha = Color(0x1A00103D),
                    colorImageBorderAlpha = Color(0x1400103D),
            )
        }

        fun sepia(): ReaderStrokeColors {
            return ReaderStrokeColors(
                    colorSeparatorPrimaryNew = Color(0xFFDADCE0),
                    colorSeparatorPrimaryAlpha = Color(0x33000000),
                    colorSeparatorLightAlpha = Color(0x1A00103D),
                    colorImageBorderAlpha = Color(0x1400103D),
            )
        }
    }
}
