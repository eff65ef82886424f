/*
 * Sets up the reader's visual environment inside a default MaterialTheme. It picks a palette from
 * the reader theme, then builds fonts, typography from the palette and fonts, and a layout. It
 * then provides all of them, plus the theme itself, to the content through composition locals.
 */
package theme

import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.ui.fonts.CloudFonts
import app.ui.fonts.LocalCloudFonts
import ixrinor.IxriNor
import ixrinor.IxriNorLocal
import team.vk.viewer.core.ui.settings.ReaderTheme
import viewer.ui.layout.LocalReaderLayout
import viewer.ui.layout.ReaderLayoutFactory
import viewer.ui.theme.getLocalTheme
import readertypography.ReaderTypography
import viewer.ui.typography.ReaderTypographyFactory

/**
 * Book Reader theme entry point.
 *
 * Provides MaterialTheme + Reader palette + fonts + text styles + reader layout
 * based on [ReaderTheme].
 */
@Composable
fun BookReaderTheme(
    theme: ReaderTheme,
    content: @Composable () -> Unit
) {

    MaterialTheme() {

        val palette = mapThemeToPalette(theme)
        val cloudFonts = CloudFonts()
        // Typography is built from both the palette and the fonts, so those two must be created
        // first.
        val readerTypography = ReaderTypographyFactory.create(palette, cloudFonts)
        val readerLayout = ReaderLayoutFactory.create()

        // Providing null for the overscroll factory turns off overscroll effects inside the
        // content.
        CompositionLocalProvider(
            IxriNorLocal provides palette,
            LocalCloudFonts provides cloudFonts,
            ReaderTypography.provides(readerTypography),
            LocalReaderLayout provides readerLayout,
            LocalOverscrollFactory provides null,
            getLocalTheme() provides theme,
            content = content
        )
    }
}

/**
 * Maps [ReaderTheme] to the reader palette.
 */
private fun mapThemeToPalette(theme: ReaderTheme): IxriNor {
    // The when has no else branch, so adding a ReaderTheme value requires a new palette mapping
    // here.
    return when (theme) {
        ReaderTheme.LIGHT -> IxriNor.light()
        ReaderTheme.DARK -> IxriNor.dark()
        ReaderTheme.SEPIA -> IxriNor.sepia()
    }
}
