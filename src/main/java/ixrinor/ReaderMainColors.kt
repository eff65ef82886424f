/*
 * Accent and contrast colours of the reader. All three factories return the same pair, the accent
 * from Colors.accentColor and opaque white as contrast, so their results compare equal under
 * data-class equality whenever accentColor yields the same value.
 */
package ixrinor

import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.accentColor

data class ReaderMainColors(
    val colorAccent: Color,
    val colorContrast: Color,
) {
    companion object {
        fun dark(): ReaderMainColors {
            return ReaderMainColors(
                colorAccent = Colors.accentColor,
                colorContrast = Color(0xFFFFFFFF),
            )
        }

        fun light(): ReaderMainColors {
            return ReaderMainColors(
                colorAccent = Colors.accentColor,
                colorContrast = Color(0xFFFFFFFF),
            )
        }

        fun sepia(): ReaderMainColors {
            return ReaderMainColors(
                colorAccent = Colors.accentColor,
                colorContrast = Color(0xFFFFFFFF),
            )
        }
    }
}
