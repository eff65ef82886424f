/*
 * Picks the epub palette for a ReaderTheme and provides it through LocalEpubIxriNor inside
 * BookReaderTheme. The wrapper takes the theme from EpubManager settings, so content recomposes
 * when that setting changes.
 */
package rO

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import team.vk.viewer.core.ui.settings.ReaderTheme
import team.vk.viewer.epub.data.EpubManager
import theme.BookReaderTheme

@Composable
fun EpubReaderTheme(
    theme: ReaderTheme = ReaderTheme.LIGHT,
    content: @Composable () -> Unit,
) {

    // This when has no else branch, so a new ReaderTheme value stops compilation until a palette
    // is chosen for it.
    val colors = when (theme) {
        ReaderTheme.LIGHT -> EpubIxriNor.createLightColors()
        ReaderTheme.DARK -> EpubIxriNor.createDarkColors()
        ReaderTheme.SEPIA -> EpubIxriNor.createSepiaColors()
    }

    BookReaderTheme(
        theme = theme,
        content = {
            CompositionLocalProvider(
                LocalEpubIxriNor provides colors,
                content = content
            )
        }
    )
}

@Composable
fun EpubReaderThemeWrapper(
    epubManager: EpubManager,
    content: @Composable () -> Unit
) {
    val settings by epubManager.settingsFlow.collectAsStateWithLifecycle()

    // A null theme in settings falls back to LIGHT.
    val theme = settings.theme?.let {
        ReaderTheme.fromTheme(it)
    } ?: ReaderTheme.LIGHT

    EpubReaderTheme(theme, content)
}
