package typography

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

private fun style(family: FontFamily, size: TextUnit, lineHeight: TextUnit, weight: FontWeight = FontWeight.Normal) =
    TextStyle(fontFamily = family, fontSize = size, lineHeight = lineHeight, fontWeight = weight)

/**
 * The app's font family and the text styles built on it; the name of a style gives its role, and
 * a number in it the font size.
 */
@Immutable
data class CloudTypography(
    val fontFamily: FontFamily = FontFamily.Default,
    val header: TextStyle = style(fontFamily, 24.sp, 28.sp, FontWeight.Bold),
    val h2BoldHeading: TextStyle = style(fontFamily, 22.sp, 28.sp, FontWeight.Bold),
    val h6: TextStyle = style(fontFamily, 20.sp, 24.sp, FontWeight.Medium),
    val title: TextStyle = style(fontFamily, 17.sp, 22.sp, FontWeight.Medium),
    val toolbarTitle: TextStyle = style(fontFamily, 17.sp, 22.sp, FontWeight.Medium),
    val body: TextStyle = style(fontFamily, 15.sp, 20.sp),
    val body1: TextStyle = style(fontFamily, 16.sp, 20.sp),
    val secondary16Text: TextStyle = style(fontFamily, 16.sp, 20.sp),
)

val LocalCloudTypography = staticCompositionLocalOf { CloudTypography() }
