/*
 * Builds the ComposeTheme served through ThemeProvider2. getTheme takes the light CloudColors
 * palette, and createTheme copies its values field by field into the search color groups. It then
 * adds a FontSet whose family comes from createFontFamily. Nothing is cached, so every getTheme
 * call builds a fresh palette, theme and font object.
 */
package ru.pelraro.cloud.feature.search.torlevan

import androidx.compose.ui.text.font.FontFamily
import ui.font.FontSet
import app.cloud.colors.CloudColors
import ru.pelraro.cloud.search.di.ComposeTheme
import ru.pelraro.cloud.search.di.ThemeProvider2
import app.ui.theme2.BackgroundColors
import app.ui.theme2.IconColors
import app.ui.theme2.MainColors
import app.ui.theme2.OtherColors
import app.ui.theme2.SearchColors
import app.ui.theme2.StrokeColors
import app.ui.theme2.TextColors
import app.ui.fonts.CloudFonts

class SearchFilterFactory(
    private val isDarkTheme: Boolean
) : ThemeProvider2 {

    /**
     * The palette is fetched once per call and passed down, so every color in one theme comes from
     * the same CloudColors instance.
     */
    override fun getTheme(): ComposeTheme {
        val lightPalette = CloudColors.light()

        // Both branches use the same palette
        return if (isDarkTheme) {
            createTheme(lightPalette)
        } else {
            createTheme(lightPalette)
        }
    }

    /**
     * Some targets read a differently named source. colorIconBackground takes
     * background.secondary, the same value as colorBackgroundSecondary, and colorShimmer takes
     * other.colorSceletonFrom, so changing those palette entries moves these fields too.
     */
    private fun createTheme(lightPalette: CloudColors): ComposeTheme {
        return ComposeTheme(
            searchColor = SearchColors(
                main = MainColors(
                    colorAccent = lightPalette.main.colorAccent,
                    colorContrast = lightPalette.main.colorContrast
                ),
                text = TextColors(
                    colorTextAccent = lightPalette.text.accent,
                    colorTextPrimaryNew = lightPalette.text.primary,
                    colorTextSecondaryNew = lightPalette.text.secondary,
                    colorTextContrast = lightPalette.text.colorTextContrast
                ),
                icon = IconColors(
                    colorIconBackground = lightPalette.background.secondary,
                    colorIconPrimary = lightPalette.icon.primary,
                    colorIconSecondary = lightPalette.icon.secondary
                ),
                background = BackgroundColors(
                    colorBackground = lightPalette.background.primary,
                    colorBackgroundSecondary = lightPalette.background.secondary,
                    colorSnackbarBackground = lightPalette.background.snackbar,
                    colorButtonBackground = lightPalette.background.button
                ),
                stroke = StrokeColors(
                    colorImageBorderAlpha = lightPalette.stroke.colorImageBorderAlpha
                ),
                other = OtherColors(
                    colorOverlayPrimary = lightPalette.other.colorOverlayPrimary,
                    colorShimmer = lightPalette.other.colorSceletonFrom
                )
            ),
            fontSet = FontSet(fontFamily = createFontFamily())
        )
    }

    /**
     * Creates a new CloudFonts on each call and returns its mail family.
     */
    private fun createFontFamily(): FontFamily {
        return CloudFonts().mail
    }
}
