package theming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.ui.theme2.localSearchColors
import ru.pelraro.cloud.search.di.ComposeTheme
import ui.font.localFontFamily

/**
 * Gives the search screens inside [content] the colours and the font set of [theme].
 */
@Composable
fun SearchTheme(theme: ComposeTheme, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        localSearchColors provides theme.searchColor,
        localFontFamily provides theme.fontSet,
        content = content,
    )
}
