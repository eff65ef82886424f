/*
 * Provides four Search presets, each taking one optional searchFieldBackground and handing it by
 * name to the Search constructor; create and createSecondary default to opaque 0xFF363738, and
 * createAlternate and createTertiary default to opaque 0xFFEBEDF0.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

object SearchFieldDefaults {
    fun create(
        searchFieldBackground: Color = Color(0xFF363738),
    ) = Search(
        searchFieldBackground = searchFieldBackground,
    )

    fun createAlternate(
        searchFieldBackground: Color = Color(0xFFEBEDF0),
    ) = Search(
        searchFieldBackground = searchFieldBackground,
    )

    fun createSecondary(
        searchFieldBackground: Color = Color(0xFF363738),
    ) = Search(
        searchFieldBackground = searchFieldBackground,
    )

    fun createTertiary(
        searchFieldBackground: Color = Color(0xFFEBEDF0),
    ) = Search(
        searchFieldBackground = searchFieldBackground,
    )
}
