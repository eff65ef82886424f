/*
 * Holds one Compose font family for the UI. By default it is built from five bundled font
 * resources, one for each weight from Light through Bold, and the same family is exposed again
 * under the generic name fontFamily.
 */
package app.ui.fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import res.FontResources

data class CloudFonts(
    val mail: FontFamily = FontFamily(
        Font(FontResources.mailFirst, FontWeight.Light),
        Font(FontResources.mailSecond, FontWeight.Normal),
        Font(FontResources.mailThird, FontWeight.Medium),
        Font(FontResources.mailFourth, FontWeight.SemiBold),
        Font(FontResources.mailFifth, FontWeight.Bold)
    )
) {
    // The family readers take as LocalCloudFonts.current.fontFamily: the class's only family.
    val fontFamily: FontFamily get() = mail
}
