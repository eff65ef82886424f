package viewer.ui.layout

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Layout settings of the reader screens, provided by the book reader theme.
 */
class ReaderLayout

val LocalReaderLayout = staticCompositionLocalOf { ReaderLayout() }

object ReaderLayoutFactory {
    fun create(): ReaderLayout = ReaderLayout()
}
