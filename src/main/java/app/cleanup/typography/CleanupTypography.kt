/*
 * Holds the text styles for the cleanup screens as one immutable value with 31 named Compose
 * TextStyle entries, plus two role accessors that return existing entries instead of styles of
 * their own. A caller gets the standard set from the companion factory and reads fields by screen
 * role; a variant set is made with the data class copy, which changes only the entries it names.
 * No state is shared: each factory call builds a new instance, and the accessors read whichever
 * instance they are called on.
 */
package app.cleanup.typography

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp

/**
 * As a data class, equality, hashCode and copy cover the 31 constructor fields only; title() and
 * body are not among them, so two instances are equal exactly when all 31 styles are equal.
 * Several entries hold the same values, for example permissionsTitle, dialogTitle and
 * emptyStateTitle are each 20sp Medium on 26sp lines, yet each is set separately, so changing one
 * literal leaves its twins untouched.
 */
data class CleanupTypography(
    val headerAmount: TextStyle,
    val headerDescription: TextStyle,
    val headerButton: TextStyle,
    val mediaSectionTitle: TextStyle,
    val mediaSectionSubtitle: TextStyle,
    val mediaCardTitle: TextStyle,
    val mediaBadge: TextStyle,
    val pickerMediaSize: TextStyle,
    val bannerTitle: TextStyle,
    val bannerDescription: TextStyle,
    val bannerButton: TextStyle,
    val snackbarText: TextStyle,
    val emptyStateTitle: TextStyle,
    val emptyStateSubtitle: TextStyle,
    val permissionsTitle: TextStyle,
    val permissionsSubtitle: TextStyle,
    val buttonTextLarge: TextStyle,
    val buttonTextMedium: TextStyle,
    val buttonTextSmall: TextStyle,
    val reviewTitle: TextStyle,
    val reviewSubtitle: TextStyle,
    val categoryTitle: TextStyle,
    val categoryDetail: TextStyle,
    val infoBannerText: TextStyle,
    val infoBannerLink: TextStyle,
    val confirmationButton: TextStyle,
    val dialogTitle: TextStyle,
    val dialogDescription: TextStyle,
    val dialogButton: TextStyle,
    val focusTitle: TextStyle,
    val focusText: TextStyle
) {
    // Role names some cleanup components read; no own tokens, so each takes the style its twin row in
    // the picker sort sheet uses: a one-line bar title as the sheet header (categoryTitle), a cell label
    // as the sheet's option rows (permissionsSubtitle).
    fun title(): TextStyle = categoryTitle
    /**
     * A getter, not a stored field, so it reads permissionsSubtitle on every access; after
     * copy(permissionsSubtitle = x), body on the new instance returns x. title() works the same
     * way with categoryTitle, which today matches mediaSectionTitle in value but is not tied to
     * it.
     */
    val body: TextStyle get() = permissionsSubtitle

    /**
     * Holds only the factory; nothing is cached, so callers that need a stable reference must keep
     * the result themselves.
     */
    companion object {
        /**
         * Returns a new instance on each call. Most entries set just font size, weight and line
         * height and leave every other TextStyle attribute unspecified, so colour, family and
         * letter spacing come from whatever the style is merged with or from the text defaults.
         * Line heights sit a few sp above the font size, e.g. headerAmount at 40sp on 46sp lines
         * gives a ratio of 1.15.
         */
        fun createDefault(): CleanupTypography {
            // snackbarText is the only entry that fixes family, zero letter spacing and
            // line-height layout. With includeFontPadding off, the Android font padding is
            // dropped, and Center alignment with Trim.None places each 15sp line in the middle of
            // its 20sp box and keeps the spare space on the first and last line, so a one-line
            // message stands a full 20sp tall with about 2.5sp above and below the glyphs.
            return CleanupTypography(
                headerAmount = TextStyle(
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 46.sp
                ),
                headerDescription = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                ),
                headerButton = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                ),
                mediaSectionTitle = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 26.sp
                ),
                mediaSectionSubtitle = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                ),
                mediaCardTitle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp
                ),
                mediaBadge = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                ),
                pickerMediaSize = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 16.sp
                ),
                bannerTitle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp
                ),
                bannerDescription = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                ),
                bannerButton = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                ),
                snackbarText = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                    lineHeight = 20.sp,
                    letterSpacing = 0.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None
                    )
                ),
                emptyStateTitle = TextStyle(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 26.sp
                ),
                emptyStateSubtitle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp
                ),
                permissionsTitle = TextStyle(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 26.sp
                ),
                permissionsSubtitle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp
                ),
                buttonTextLarge = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                ),
                buttonTextMedium = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                ),
                buttonTextSmall = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 18.sp
                ),
                reviewTitle = TextStyle(
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 34.sp
                ),
                reviewSubtitle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp
                ),
                categoryTitle = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 26.sp
                ),
                categoryDetail = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                ),
                infoBannerText = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.sp
                ),
                infoBannerLink = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                ),
                confirmationButton = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp
                ),
                dialogTitle = TextStyle(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 26.sp
                ),
                dialogDescription = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                ),
                dialogButton = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                ),
                focusTitle = TextStyle(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 28.sp
                ),
                focusText = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                )
            )
        }
    }
}
