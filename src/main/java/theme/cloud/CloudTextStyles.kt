/*
 * Defines a set of thirteen named text styles and a factory that builds all of them from a color
 * palette and a font set. The create factory uses fonts.mail for every font family and colors.text
 * for every color, so changing either argument restyles the whole set at once. The composition
 * local in ReaderTypography calls create with a light palette to supply its default. Because
 * CloudTextStyles is a data class, callers can derive variants with copy and compare sets by
 * value.
 */
package theme.cloud

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.fonts.CloudFonts
import ixrinor.IxriNor
import typography.TextDefaults
import xtDependency.textUnit

/**
 * Every field is a full TextStyle, not a partial override: family, weight, size, line height and
 * color are always set, so a style can be applied on its own. Sizes range from 40 down to 12
 * textUnit. Each line height sits a few units above its size, for example 40 over 52 for
 * xxlargeTitle and 12 over 16 for caption1.
 */
public data class CloudTextStyles(
    public val xxlargeTitle: TextStyle,
    public val xlargeTitle: TextStyle,
    public val largeTitle: TextStyle,
    public val title1: TextStyle,
    public val title2: TextStyle,
    public val title3: TextStyle,
    public val headline1: TextStyle,
    public val headline2: TextStyle,
    public val text: TextStyle,
    public val subhead: TextStyle,
    public val subheadRegular: TextStyle,
    public val iosButtonMain: TextStyle,
    public val caption1: TextStyle,
) {
    /**
     * The companion holds the factory, while the public constructor still accepts fully custom
     * sets.
     */
    public companion object {
        /**
         * All styles use Medium weight except text and subheadRegular, which use Normal. text has
         * headline1's size 16 with a taller line height of 24, and subheadRegular matches subhead
         * at 14 over 18. Color is colors.text.primary everywhere except headline2, which uses
         * colors.text.secondary. title2 is the only style without letterSpacing, so it keeps
         * TextStyle's unspecified default while every other style pins it to 0. iosButtonMain is
         * the only style with a textAlign, taken from TextDefaults.align() on each create call.
         */
        public fun create(colors: IxriNor, fonts: CloudFonts): CloudTextStyles = CloudTextStyles(
            xxlargeTitle = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Medium,
                fontSize = 40.textUnit,
                lineHeight = 52.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.primary,
            ),
            xlargeTitle = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Medium,
                fontSize = 32.textUnit,
                lineHeight = 42.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.primary,
            ),
            largeTitle = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Medium,
                fontSize = 28.textUnit,
                lineHeight = 36.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.primary,
            ),
            title1 = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Medium,
                fontSize = 24.textUnit,
                lineHeight = 32.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.primary,
            ),
            title2 = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Medium,
                fontSize = 20.textUnit,
                lineHeight = 24.textUnit,
                color = colors.text.primary,
            ),
            title3 = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Medium,
                fontSize = 18.textUnit,
                lineHeight = 24.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.primary,
            ),
            headline1 = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Medium,
                fontSize = 16.textUnit,
                lineHeight = 22.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.primary,
            ),
            headline2 = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Medium,
                fontSize = 15.textUnit,
                lineHeight = 20.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.secondary,
            ),
            text = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Normal,
                fontSize = 16.textUnit,
                lineHeight = 24.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.primary,
            ),
            subhead = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Medium,
                fontSize = 14.textUnit,
                lineHeight = 18.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.primary,
            ),
            subheadRegular = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Normal,
                fontSize = 14.textUnit,
                lineHeight = 18.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.primary,
            ),
            iosButtonMain = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Medium,
                fontSize = 18.textUnit,
                lineHeight = 22.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.primary,
                textAlign = TextDefaults.align(),
            ),
            caption1 = TextStyle(
                fontFamily = fonts.mail,
                fontWeight = FontWeight.Medium,
                fontSize = 12.textUnit,
                lineHeight = 16.textUnit,
                letterSpacing = 0.textUnit,
                color = colors.text.primary,
            ),
        )
    }
}
