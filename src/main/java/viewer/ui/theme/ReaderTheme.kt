/*
 * Holds the reader theme in a composition local that falls back to LIGHT when no value is
 * provided.
 */
package viewer.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import team.vk.viewer.core.ui.settings.ReaderTheme

private val LocalTheme = compositionLocalOf { provideDefaultTheme() }

private fun provideDefaultTheme() = ReaderTheme.LIGHT

val currentTheme: ReaderTheme
    @Composable get() = LocalTheme.current

/**
 * Exposed so callers can provide a theme while LocalTheme itself stays private.
 */
fun getLocalTheme(): ProvidableCompositionLocal<ReaderTheme> = LocalTheme
