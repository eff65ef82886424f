/*
 * Provides four LinkColors factories whose single linkContrast parameter defaults to opaque white
 * in every one, so all four presets give the same result unless a caller passes a color.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

object LinkDefaults {
    fun create(
        linkContrast: Color = Color(0xFFFFFFFF),
    ) = LinkColors(
        linkContrast = linkContrast,
    )

    fun createAlternate(
        linkContrast: Color = Color(0xFFFFFFFF),
    ) = LinkColors(
        linkContrast = linkContrast,
    )

    fun createSecondary(
        linkContrast: Color = Color(0xFFFFFFFF),
    ) = LinkColors(
        linkContrast = linkContrast,
    )

    fun createTertiary(
        linkContrast: Color = Color(0xFFFFFFFF),
    ) = LinkColors(
        linkContrast = linkContrast,
    )
}
