/*
 * Holds a named set of Compose text styles and builds it from a colour scheme and a font set.
 * create starts all but one style from a shared base and overrides colour, size, line height and
 * weight, and the getters re-expose some of those styles under role names. A composition local
 * hands the set down the UI tree. When nothing is provided, it falls back to a set built from
 * default colours and the default font family. The hand-written equals lets an equal replacement
 * set count as unchanged for its readers.
 */
package app.ui.theme3

import app.ui.theme2.SearchColors

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.text.style.LineHeightStyle

import ui.font.FontSet

import androidx.compose.ui.unit.sp

/**
 * Plain class with hand-written equals, hashCode and toString over all 18 constructor properties;
 * the alias getters below add no state and take part in none of them.
 */
class CloudTextStyles(
    val headline1: TextStyle,
    val text: TextStyle,
    val subhead: TextStyle,
    val caption1: TextStyle,
    val regularTitle3: TextStyle,
    val headerTitle: TextStyle,
    val headerAllTitle: TextStyle,
    val regularHeadline1: TextStyle,
    val notEnabledTitle: TextStyle,
    val historyClearText: TextStyle,
    val fileInfo: TextStyle,
    var title: TextStyle,
    val bannerTitle: TextStyle,
    val regularSubhead: TextStyle,
    val bannerButton: TextStyle,
    val bannerButtonTablet: TextStyle,
    val title1: TextStyle,
    val gridFileTitle: TextStyle
) {
    // Button label (SearchFooter's "show all"): the same alias the twin theme.textstyles.CloudTextStyles
    // defines, headline1.
    val buttonLabel: TextStyle get() = headline1
    // Body and caption aliases (search EmptyState, FileItemGrid): the same aliases the twin theme.textstyles.CloudTextStyles
    // defines, text and caption1.
    val body: TextStyle get() = text
    val caption: TextStyle get() = caption1
    // Section header of the search results and its "all" link (ZeroObjectsHeader): the header title (24 sp on
    // 32 sp) and the accent-coloured "all" title of this set.
    val sectionTitle: TextStyle get() = headerTitle
    val link: TextStyle get() = headerAllTitle

    companion object {
        /**
         * Builds a new instance on each call. Colours come from colors.text, and every style
         * except gridFileTitle copies base, so the family, zero letter spacing, disabled font
         * padding and line-height placement carry over unless a copy overrides them.
         */
        fun create(colors: SearchColors, fonts: FontSet): CloudTextStyles {
            // Shared base: zero letter spacing, no font padding and a fixed line-height placement
            val base = TextStyle(
                fontFamily = fonts.family(),
                letterSpacing = 0.sp,
                platformStyle = PlatformTextStyle(false),
                lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None)
            )
            // Each style pairs a font size with a taller line height, and Center alignment with
            // Trim.None splits the extra space evenly. For example, headline1's 16 sp text in a 22
            // sp line gets 3 sp above and 3 sp below, even on the first and last lines.
            // gridFileTitle is built directly rather than from base, so it sets no font family and
            // a null weight, leaving both unspecified.
            return CloudTextStyles(
                headline1 = base.copy(
                    color = colors.text.primary,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Medium
                ),
                text = base.copy(
                    color = colors.text.primary,
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight.Normal
                ),
                subhead = base.copy(
                    color = colors.text.primary,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.Medium
                ),
                caption1 = base.copy(
                    color = colors.text.primary,
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight.Medium
                ),
                regularTitle3 = base.copy(
                    color = colors.text.primary,
                    fontSize = 18.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight.Medium
                ),
                headerTitle = base.copy(
                    color = colors.text.primary,
                    fontSize = 24.sp,
                    lineHeight = 32.sp,
                    fontWeight = FontWeight.Medium
                ),
                headerAllTitle = base.copy(
                    color = colors.text.accent,
                    fontSize = 18.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight.Normal
                ),
                regularHeadline1 = base.copy(
                    color = colors.text.primary,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Normal
                ),
                notEnabledTitle = base.copy(
                    color = colors.text.disabled,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Normal
                ),
                historyClearText = base.copy(
                    color = colors.text.accent,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Normal
                ),
                fileInfo = base.copy(
                    color = colors.text.secondary,
                    fontSize = 13.sp,
                    lineHeight = 15.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = fonts.family()
                ),
                title = base.copy(
                    color = colors.text.primary,
                    fontSize = 28.sp,
                    lineHeight = 36.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fonts.family()
                ),
                bannerTitle = base.copy(
                    color = colors.text.primary,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Medium
                ),
                regularSubhead = base.copy(
                    color = colors.text.primary,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.Normal
                ),
                bannerButton = base.copy(
                    color = colors.text.contrast,
                    fontSize = 15.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.Medium
                ),
                bannerButtonTablet = base.copy(
                    color = colors.text.contrast,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Medium
                ),
                title1 = base.copy(
                    color = colors.text.primary,
                    fontSize = 24.sp,
                    lineHeight = 32.sp,
                    fontWeight = FontWeight.Medium
                ),
                gridFileTitle = TextStyle(
                    color = colors.text.contrast,
                    fontSize = 13.sp,
                    lineHeight = 16.sp,
                    fontWeight = null,
                    letterSpacing = 0.sp,
                    platformStyle = PlatformTextStyle(false),
                    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None)
                )
            )
        }
    }

    /**
     * Structural comparison over the 18 constructor properties in declaration order. An identity
     * shortcut comes first, then a type check that rejects null and other classes.
     * LocalCloudTextStyles uses this through its default structural-equality policy, so providing
     * an equal new set counts as no change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudTextStyles) return false

        // A property added to the constructor must also be added here, in hashCode and in
        // toString, or two sets differing only in it would compare equal.
        return  headline1 == other.headline1 &&
                text == other.text &&
                subhead == other.subhead &&
                caption1 == other.caption1 &&
                regularTitle3 == other.regularTitle3 &&
                headerTitle == other.headerTitle &&
                headerAllTitle == other.headerAllTitle &&
                regularHeadline1 == other.regularHeadline1 &&
                notEnabledTitle == other.notEnabledTitle &&
                historyClearText == other.historyClearText &&
                fileInfo == other.fileInfo &&
                title == other.title &&
                bannerTitle == other.bannerTitle &&
                regularSubhead == other.regularSubhead &&
                bannerButton == other.bannerButton &&
                bannerButtonTablet == other.bannerButtonTablet &&
                title1 == other.title1 &&
                gridFileTitle == other.gridFileTitle
    }

    /**
     * Folds the same 18 hashes in the same order with multiplier 31, so equal sets give equal
     * hashes, and Int overflow simply wraps. After two properties the value is 31 *
     * headline1.hashCode() + text.hashCode(), and each further property multiplies the running
     * value by 31 again before adding its own hash.
     */
    override fun hashCode(): Int {
        var result = headline1.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + subhead.hashCode()
        result = 31 * result + caption1.hashCode()
        result = 31 * result + regularTitle3.hashCode()
        result = 31 * result + headerTitle.hashCode()
        result = 31 * result + headerAllTitle.hashCode()
        result = 31 * result + regularHeadline1.hashCode()
        result = 31 * result + notEnabledTitle.hashCode()
        result = 31 * result + historyClearText.hashCode()
        result = 31 * result + fileInfo.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + bannerTitle.hashCode()
        result = 31 * result + regularSubhead.hashCode()
        result = 31 * result + bannerButton.hashCode()
        result = 31 * result + bannerButtonTablet.hashCode()
        result = 31 * result + title1.hashCode()
        result = 31 * result + gridFileTitle.hashCode()
        return result
    }

    /**
     * Lists every constructor property by name, and each TextStyle contributes its own toString,
     * so the output is long.
     */
    override fun toString(): String {
        return "CloudTextStyles(" +
                "headline1=$headline1, " +
                "text=$text, " +
                "subhead=$subhead, " +
                "caption1=$caption1, " +
                "regularTitle3=$regularTitle3, " +
                "headerTitle=$headerTitle, " +
                "headerAllTitle=$headerAllTitle, " +
                "regularHeadline1=$regularHeadline1, " +
                "notEnabledTitle=$notEnabledTitle, " +
                "historyClearText=$historyClearText, " +
                "fileInfo=$fileInfo, " +
                "title=$title, " +
                "bannerTitle=$bannerTitle, " +
                "regularSubhead=$regularSubhead, " +
                "bannerButton=$bannerButton, " +
                "bannerButtonTablet=$bannerButtonTablet, " +
                "title1=$title1, " +
                "gridFileTitle=$gridFileTitle)"
    }
}

/**
 * Readers under a CompositionLocalProvider get the provided set, and without one they get
 * defaultCloudTextStyles(). Because it is compositionLocalOf rather than the static variant, a
 * change of provided value recomposes only the places that read it.
 */
val LocalCloudTextStyles: ProvidableCompositionLocal<CloudTextStyles> = compositionLocalOf { defaultCloudTextStyles() }

/**
 * Fallback built from SearchColors.createDefault() and FontFamily.Default, so a tree with no
 * provider still gets every style, only in the platform default family.
 */
private fun defaultCloudTextStyles(): CloudTextStyles =
    CloudTextStyles.create(SearchColors.createDefault(), FontSet(FontFamily.Default))
