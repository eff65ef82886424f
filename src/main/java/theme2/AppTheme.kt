/*
 * Builds the app theme inside MaterialTheme. One flag picks the light or dark colors and
 * resources, and text styles are derived from those colors and the fonts. All of these reach
 * content through composition locals, and the flag itself is readable through localDarkTheme.
 */
package theme2

import app.cloud.colors.CloudColors
import app.cloud.colors.LocalCloudColors
import app.ui.fonts.CloudFonts
import app.ui.fonts.LocalCloudFonts
import app.ui.resources.CloudResources
import resources.LocalCloudResources
import fenvono.CloudShapes
import fenvono.LocalCloudShapes
import theme.textstyles.CloudTextStyles
import theme.textstyles.LocalCloudTextStyles
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

private fun defaultDarkTheme(): Boolean = false

/**
 * Outside AppTheme this local falls back to false, the same default that AppTheme's darkTheme
 * parameter uses.
 */
private val LocalDarkTheme: ProvidableCompositionLocal<Boolean> = compositionLocalOf { defaultDarkTheme() }

val localDarkTheme: ProvidableCompositionLocal<Boolean>
    get() = LocalDarkTheme

@Composable
fun AppTheme(
    darkTheme: Boolean = defaultDarkTheme(),
    content: @Composable () -> Unit,
) {
    MaterialTheme {
        // None of these objects is remembered, so each recomposition of this block builds them
        // again.
        val cloudColors = if (darkTheme) CloudColors.dark() else CloudColors.light()

        val cloudFonts = CloudFonts()

        val cloudTextStyles = CloudTextStyles.create(cloudColors, cloudFonts)

        val cloudShapes = CloudShapes.createDefault()

        val resources = if (darkTheme) {
            CloudResources.nightResources()
        } else {
            CloudResources.lightResources()
        }

        // Providing null for LocalOverscrollFactory turns off overscroll effects for all content
        // below.
        CompositionLocalProvider(
            LocalCloudColors provides cloudColors,
            LocalCloudFonts provides cloudFonts,
            LocalCloudTextStyles provides cloudTextStyles,
            LocalCloudShapes provides cloudShapes,
            LocalOverscrollFactory provides null,
            LocalCloudResources provides resources,
            LocalDarkTheme provides darkTheme,
            content = content,
        )
    }
}
