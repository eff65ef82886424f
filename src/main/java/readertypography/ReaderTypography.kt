package readertypography

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

private fun style(family: FontFamily, color: Color, size: TextUnit, lineHeight: TextUnit, weight: FontWeight = FontWeight.Normal) =
    TextStyle(color = color, fontFamily = family, fontSize = size, lineHeight = lineHeight, fontWeight = weight)

/**
 * Text styles of the book reader screens, in the reader's font and text colour; a number in a
 * style's name gives its font size.
 */
@Immutable
data class ReaderTypography(
    val fontFamily: FontFamily = FontFamily.Default,
    val color: Color = Color.Unspecified,
    val title: TextStyle = style(fontFamily, color, 17.sp, 22.sp, FontWeight.Medium),
    val body: TextStyle = style(fontFamily, color, 16.sp, 20.sp, FontWeight.Medium),
    val sample: TextStyle = style(fontFamily, color, 20.sp, 24.sp, FontWeight.Medium),
    val textStyle: TextStyle = style(fontFamily, color, 15.sp, 20.sp, FontWeight.Medium),
    val textStyle13: TextStyle = style(fontFamily, color, 13.sp, 16.sp),
    val button: TextStyle = style(fontFamily, color, 15.sp, 20.sp, FontWeight.Medium),
    val tabLabel: TextStyle = style(fontFamily, color, 11.sp, 14.sp, FontWeight.Medium),
    val header: TextStyle = style(fontFamily, color, 13.sp, 16.sp, FontWeight.Medium),
    val footer: TextStyle = style(fontFamily, color, 12.sp, 16.sp),
) {
    fun small(): TextStyle = style(fontFamily, color, 13.sp, 16.sp)

    fun caption(): TextStyle = style(fontFamily, color, 12.sp, 16.sp)

    companion object {
        val current: ReaderTypography
            @Composable @ReadOnlyComposable get() = LocalReaderTypography.current

        infix fun provides(value: ReaderTypography): ProvidedValue<ReaderTypography> =
            LocalReaderTypography provides value
    }
}

val LocalReaderTypography: ProvidableCompositionLocal<ReaderTypography> =
    staticCompositionLocalOf { ReaderTypography() }

val ReaderTypographyLocal: ProvidableCompositionLocal<ReaderTypography>
    get() = LocalReaderTypography
