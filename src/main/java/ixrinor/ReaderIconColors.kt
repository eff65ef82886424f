/*
 * Icon colours of the reader for each mode, with the secondary colour and the icon background
 * exposed through named getters.
 */
package ixrinor

import androidx.compose.ui.graphics.Color

data class ReaderIconColors(
        val colorIconPrimary: Color,
        private val colorIconPrimaryInvariably: Color,
        private val colorIconSecondary: Color,
        private val colorIconBackground: Color,
        private val colorIconBackgroundContrast: Color,
) {
    /** Secondary icon colour (the reader toolbar's icons). */
    val secondary: Color get() = colorIconSecondary

    /** Background drawn behind a toolbar icon. */
    val iconBackground: Color get() = colorIconBackground

    companion object {
        /**
         * Only colorIconPrimary changes between modes: white here, set against the dark background
         * 191919, 474747 in light and 2C2D2E in sepia; every other field is shared.
         */
        fun dark(): ReaderIconColors {
            return ReaderIconColors(
                    colorIconPrimary = Color(0xFFFFFFFF),
                    colorIconPrimaryInvariably = Color(0xFF474747),
                    colorIconSecondary = Color(0xFFB2B2B2),
                    colorIconBackground = Color(0xFFE5E5E5),
                    colorIconBackgroundContrast = Color(0x80474747),
            )
        }

        /**
         * In light, colorIconPrimary equals colorIconPrimaryInvariably, both 0xFF474747.
         */
        fun light(): ReaderIconColors {
            return ReaderIconColors(
                    colorIconPrimary = Color(0xFF474747),
                    colorIconPrimaryInvariably = Color(0xFF474747),
                    colorIconSecondary = Color(0xFFB2B2B2),
                    colorIconBackground = Color(0xFFE5E5E5),
                    colorIconBackgroundContrast = Color(0x80474747),
            )
        }

        /**
         * colorIconBackgroundContrast is 0x80474747, alpha 0x80 = 128/255, so it is an about
         * half-opaque grey in every mode.
         */
        fun sepia(): ReaderIconColors {
            return ReaderIconColors(
                    colorIconPrimary = Color(0xFF2C2D2E),
                    colorIconPrimaryInvariably = Color(0xFF474747),
                    colorIconSecondary = Color(0xFFB2B2B2),
                    colorIconBackground = Color(0xFFE5E5E5),
                    colorIconBackgroundContrast = Color(0x80474747),
            )
        }
    }
}
