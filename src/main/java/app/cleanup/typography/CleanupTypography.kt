package app.cleanup.typography

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import k0.LineHeightStyle
import p0.h

/**
 * Holds one TextStyle per text role on the cleanup screens, so screens read a named role rather
 * than building sizes inline. As a data class it compares by value, so two instances built from
 * the same styles are equal. copy() can swap a single role and keep the rest. Every role is a
 * required constructor parameter, so adding a role means updating createDefault as well.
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
    /**
     * The companion object only hosts the factory. There is no shared cached instance, so callers
     * decide whether to remember or reuse the result.
     */
    companion object {
        /**
         * Builds a fresh instance on every call. Callers that recompose often should keep the
         * result rather than call this repeatedly.
         */
        fun createDefault(): CleanupTypography {
            return CleanupTypography(
                headerAmount = TextStyle(
                    fontSize = 40.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 46.h
                ),
                headerDescription = TextStyle(
                    fontSize = 14.h,
                    fontWeight = FontWeight.b.e(),
                    lineHeight = 20.h
                ),
                headerButton = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 20.h
                ),
                mediaSectionTitle = TextStyle(
                    fontSize = 18.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 26.h
                ),
                mediaSectionSubtitle = TextStyle(
                    fontSize = 14.h,
                    fontWeight = FontWeight.b.e(),
                    lineHeight = 20.h
                ),
                mediaCardTitle = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 24.h
                ),
                mediaBadge = TextStyle(
                    fontSize = 15.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 20.h
                ),
                pickerMediaSize = TextStyle(
                    fontSize = 12.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 16.h
                ),
                bannerTitle = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 24.h
                ),
                bannerDescription = TextStyle(
                    fontSize = 14.h,
                    fontWeight = FontWeight.b.e(),
                    lineHeight = 20.h
                ),
                bannerButton = TextStyle(
                    fontSize = 15.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 20.h
                ),
                snackbarText = TextStyle(
                    fontSize = 15.h,
                    fontWeight = FontWeight.b.e(),
                    fontFamily = FontFamily.b.a(),
                    lineHeight = 20.h,
                    letterSpacing = 0.h,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.b.b(),
                        trim = LineHeightStyle.Trim.b.b()
                    )
                ),
                emptyStateTitle = TextStyle(
                    fontSize = 20.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 26.h
                ),
                emptyStateSubtitle = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.e(),
                    lineHeight = 24.h
                ),
                permissionsTitle = TextStyle(
                    fontSize = 20.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 26.h
                ),
                permissionsSubtitle = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.e(),
                    lineHeight = 24.h
                ),
                buttonTextLarge = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 20.h
                ),
                buttonTextMedium = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.e(),
                    lineHeight = 20.h
                ),
                buttonTextSmall = TextStyle(
                    fontSize = 14.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 18.h
                ),
                reviewTitle = TextStyle(
                    fontSize = 28.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 34.h
                ),
                reviewSubtitle = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.e(),
                    lineHeight = 24.h
                ),
                categoryTitle = TextStyle(
                    fontSize = 18.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 26.h
                ),
                categoryDetail = TextStyle(
                    fontSize = 15.h,
                    fontWeight = FontWeight.b.e(),
                    lineHeight = 20.h
                ),
                infoBannerText = TextStyle(
                    fontSize = 14.h,
                    fontWeight = FontWeight.b.e(),
                    lineHeight = 18.h
                ),
                infoBannerLink = TextStyle(
                    fontSize = 15.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 20.h
                ),
                confirmationButton = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 24.h
                ),
                dialogTitle = TextStyle(
                    fontSize = 20.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 26.h
                ),
                dialogDescription = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.e(),
                    lineHeight = 20.h
                ),
                dialogButton = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 20.h
                ),
                focusTitle = TextStyle(
                    fontSize = 24.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 28.h
                ),
                focusText = TextStyle(
                    fontSize = 16.h,
                    fontWeight = FontWeight.b.d(),
                    lineHeight = 20.h
                )
            )
        }
    }
}
