/*
 * Supplies four preset HeaderColors factories, each taking one optional background color and
 * passing it straight to the HeaderColors constructor; create and createSecondary default to
 * opaque 0xFF19191A, and the other two default to opaque white.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

object HeaderDefaults {
    fun create(
        headerBackground: Color = Color(0xFF19191A),
    ) = HeaderColors(
        headerBackground = headerBackground,
    )

    fun createAlternate(
        headerBackground: Color = Color(0xFFFFFFFF),
    ) = HeaderColors(
        headerBackground = headerBackground,
    )

    fun createSecondary(
        headerBackground: Color = Color(0xFF19191A),
    ) = HeaderColors(
        headerBackground = headerBackground,
    )

    fun createTertiary(
        headerBackground: Color = Color(0xFFFFFFFF),
    ) = HeaderColors(
        headerBackground = headerBackground,
    )
}
