/*
 * Wraps content in MaterialTheme and supplies the app's own colors, fonts, text styles and shapes
 * through composition locals, so descendants read them from LocalCloudColors and its sibling
 * locals. The text styles are built from the same color and font objects that are provided, which
 * keeps them in step.
 */
package ru.pelraro.cloud.uikit.compose.theme

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.cloud.colors.CloudColors
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import app.ui.fonts.CloudFonts
import ru.pelraro.cloud.uikit.compose.theme.fonts.LocalCloudFonts
import fenvono.CloudShapes
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import theme.textstyles.CloudTextStyles
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CloudTheme(
    useDarkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    MaterialTheme {
        val colors = CloudColors.dark()
        val fonts = CloudFonts()
        val textStyles = CloudTextStyles.create(colors, fonts)
        val shapes = CloudShapes.createDefault()

        // Providing null for LocalOverscrollConfiguration turns off the overscroll effect for
        // every scrollable inside content.
        CompositionLocalProvider(
            LocalCloudColors provides colors,
            LocalCloudFonts provides fonts,
            LocalCloudTextStyles provides textStyles,
            LocalCloudShapes provides shapes,
            LocalOverscrollConfiguration provides null,
            content = content
        )
    }
}
