/*
 * Composable theme that builds colors, two typographies, dimensions and font sizes and provides
 * them to content through composition locals. The dark or light palette is chosen by isDark, and a
 * full-size background box is emitted before the content. General text and message text use
 * separate font families with different file-to-weight pairings. Nothing here is remembered, so
 * every value is rebuilt on each recomposition.
 */
package app.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.cloud.colors.CloudColors
import app.fontres.FontResources
import androidx.compose.ui.unit.sp

@Composable
fun AuthTheme(
    isDark: Boolean = isSystemInDarkTheme(),
    useBlackBackground: Boolean = false,
    content: @Composable() () -> Unit
) {
    val colors = AuthColors(if (isDark) CloudColors.dark() else CloudColors.light())

    // When useBlackBackground is true the box is transparent rather than filled with the palette
    // background.
    Background(if (useBlackBackground) Color.Transparent else colors.background)

    // Both families are built once and shared by the styles below
    val fontFamily = FontFamily(
        Font(FontResources.primaryLight, FontWeight.Light),
        Font(FontResources.primaryNormal, FontWeight.Medium),
        Font(FontResources.primaryMedium, FontWeight.Bold)
    )
    // Here the normal file is paired with FontWeight.Normal and the medium file with FontWeight.Medium, unlike
    // fontFamily, so forMessageTypography uses these same weights.
    val messageFontFamily = FontFamily(
        Font(FontResources.messageLight, FontWeight.Light),
        Font(FontResources.messageNormal, FontWeight.Normal),
        Font(FontResources.messageMedium, FontWeight.Medium)
    )

    // The base style passed in carries only the font family, with no weight or size set.
    val typography = AuthTypography(TextStyle(fontFamily = fontFamily))

    // regular is paired with the Light weight, so it draws with the message light file, not the
    // normal one.
    val forMessageTypography = CustomInterTypography(
        regular = TextStyle(
            fontWeight = FontWeight.Light,
            fontFamily = messageFontFamily
        ),
        normal = TextStyle(
            fontWeight = FontWeight.Normal,
            fontFamily = messageFontFamily
        ),
        medium = TextStyle(
            fontWeight = FontWeight.Medium,
            fontFamily = messageFontFamily
        )
    )

    val dimensions = CustomDimens(
        dimen2 = 2.dp,
        dimen4 = 4.dp,
        dimen6 = 6.dp,
        dimen8 = 8.dp,
        dimen10 = 10.dp,
        dimen12 = 12.dp,
        dimen16 = 16.dp,
        dimen20 = 20.dp,
        dimen24 = 24.dp,
        dimen32 = 32.dp,
        dimen34 = 34.dp,
        dimen44 = 44.dp,
        dimen48 = 48.dp,
        dimen56 = 56.dp,
        dimen64 = 64.dp
    )

    val fontSizes = CustomFontSizes(
        sp8 = 8.sp,
        sp10 = 10.sp,
        sp12 = 12.sp,
        sp14 = 14.sp,
        sp16 = 16.sp,
        sp18 = 18.sp,
        sp20 = 20.sp,
        sp24 = 24.sp,
        sp26 = 26.sp
    )
    // Only composables inside content read these values; code outside this provider does not see
    // them.
    CompositionLocalProvider(
        ThemeLocals.localColors() provides colors,
        ThemeLocals.localTypography() provides typography,
        ThemeLocals.localMessageTypography() provides forMessageTypography,
        ThemeLocals.localDimensions() provides dimensions,
        ThemeLocals.localFontSizes() provides fontSizes,
        content = content
    )
}

@Composable
private fun Background(color: Color) {
    // The box has no children, so it only paints color over the largest size its parent allows.
    Box(Modifier
            .fillMaxSize()
            .background(color)) 
}
