package ixrinor

import androidx.compose.ui.graphics.Color

/**
 * Text palette; primary follows the theme background, the softer shades are shared.
 */
data class ReaderTextColors(
        val colorTextPrimary: Color,
        val colorTextSecondary: Color,
        val colorTextTertiary: Color,
) {
    val primary: Color get() = colorTextPrimary
    val secondary: Color get() = colorTextSecondary
    val secondaryText: Color get() = colorTextSecondary
    val hintText: Color get() = colorTextTertiary
    val explanationText: Color get() = colorTextSecondary

    companion object {
        fun dark(): ReaderTextColors {
            return ReaderTextColors(
                    colorTextPrimary = Color(0xFFFFFFFF),
                    colorTextSecondary = Color(0xFFB2B2B2),
                    colorTextTertiary = Color(0xFF919399),
            )
        }

        fun light(): ReaderTextColors {
            return ReaderTextColors(
                    colorTextPrimary = Color(0xFF2C2D2E),
                    colorTextSecondary = Color(0xFF818C99),
                    colorTextTertiary = Color(0xFF919399),
            )
        }

        fun sepia(): ReaderTextColors {
            return ReaderTextColors(
                    colorTextPrimary = Color(0xFF2C2D2E),
                    colorTextSecondary = Color(0xFF818C99),
                    colorTextTertiary = Color(0xFF919399),
            )
        }
    }
}
