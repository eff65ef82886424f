package app.search.compose

import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import colors.LocalTorlevanColors
import fonts.LocalMetasearchFonts
import fragment.LocalMetasearchFragmentModule
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.SearchTheme
import shapes.LocalMetasearchShapes
import shapes.MetasearchShapes
import styles.LocalMetasearchStyles
import styles.MetasearchStyles
import vk.search.torlevan.cloud.di.TorlevanFragmentModule

/**
 * Builds styles from the theme's colors and fonts and exposes them, plus the fragment module and
 * feature injector, to everything inside content.
 */
@Composable
fun TorlevanTheme(
    theme: SearchTheme,
    fragmentModule: TorlevanFragmentModule,
    featureInjector: SearchFeatureInjector,
    content: @Composable () -> Unit,
) {
    MaterialTheme {
        val colors = theme.colors
        val fonts = theme.fonts
        // Styles are derived from this theme's colors and fonts, so they are rebuilt on each
        // recomposition to follow theme changes.
        val styles = MetasearchStyles.create(colors, fonts)
        val shapes = MetasearchShapes.defaults()

        // Every local the search screens read is bound here, so a composable outside this provider
        // gets the defaults, or the global injector.
        CompositionLocalProvider(
            LocalTorlevanColors provides colors,
            LocalMetasearchFonts provides fonts,
            LocalMetasearchStyles provides styles,
            LocalMetasearchShapes provides shapes,
            LocalMetasearchFragmentModule provides fragmentModule,
            getSearchInjectorLocal provides featureInjector,
            LocalOverscrollFactory provides null,
            content = content,
        )
    }
}
