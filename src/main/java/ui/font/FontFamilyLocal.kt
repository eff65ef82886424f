/*
 * Exposes a FontSet through a CompositionLocal, and readers outside any provider get a FontSet
 * wrapping FontFamily.Default.
 */
package ui.font

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.text.font.FontFamily

val localFontFamily: ProvidableCompositionLocal<FontSet> = compositionLocalOf { createDefaultFontFamily() }

private fun createDefaultFontFamily(): FontSet {
    return FontSet(
        fontFamily = FontFamily.Default,
    )
}
