/*
 * Wraps content in MaterialTheme and hands the search screen's look and dependencies to
 * descendants through composition locals. Colors and fonts come from the given SearchTheme, text
 * styles are built from them, and sizes come from the fragment module's searchUtils. The fragment
 * module, a MultiselectMetadata built on its multiselect controller, and the feature injector are
 * provided too, so descendants read them from the locals instead of taking parameters. Overscroll
 * effects are switched off for the whole subtree.
 */
package app.search.compose

import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import app.ui.theme2.LocalSearchColors as LocalTorlevanColors
import app.ui.theme3.CloudTextStyles as MetasearchStyles
import app.ui.theme3.LocalCloudTextStyles as LocalMetasearchStyles
import app.torlevan.di.torlevanModuleLocal as LocalMetasearchFragmentModule
import multiselectlocal.LocalMultiselectMetadata
import multiselectlocal.MultiselectMetadata
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.SearchTheme
import theme.LocalTorlevanTheme
import theme.TorlevanDimens
import theme.TorlevanThemeValues
import ui.font.localFontFamily as LocalMetasearchFonts
import ui.shapes.CloudShapes as MetasearchShapes
import ui.shapes.localCloudShapes as LocalMetasearchShapes
import vk.search.torlevan.cloud.di.TorlevanFragmentModule

@Composable
fun TorlevanTheme(
    theme: SearchTheme,
    fragmentModule: TorlevanFragmentModule,
    featureInjector: SearchFeatureInjector,
    content: @Composable () -> Unit,
) {
    // The locals are provided inside MaterialTheme, so content sees Material defaults and these
    // values together.
    MaterialTheme {
        val colors = theme.searchColor
        val fonts = theme.fontSet
        val styles = MetasearchStyles.create(colors, fonts)
        val shapes = MetasearchShapes.create()
        val searchUtils = fragmentModule.searchUtils
        // gridItemSize() is turned into dp using the density in effect here, e.g. 300 px at
        // density 2 gives 150 dp; the span count comes from the same searchUtils.
        val dimens = TorlevanDimens(
            isTablet = searchUtils.isTablet,
            gridItemSize = with(LocalDensity.current) { searchUtils.gridItemSize().toDp() },
            filesGrid = TorlevanDimens.FilesGrid(searchUtils.gridSpanCount()),
        )

        // Every value is supplied in one provider call, so all of content sees the same set, and
        // content is composed only inside it.
        CompositionLocalProvider(
            LocalTorlevanColors provides colors,
            LocalMetasearchFonts provides fonts,
            LocalMetasearchStyles provides styles,
            LocalMetasearchShapes provides shapes,
            LocalMetasearchFragmentModule provides fragmentModule,
            LocalTorlevanTheme provides TorlevanThemeValues(dimens),
            LocalMultiselectMetadata provides MultiselectMetadata(fragmentModule.multiselectController),
            getSearchInjectorLocal provides featureInjector,
            LocalOverscrollFactory provides null,
            content = content,
        )
    }
}
