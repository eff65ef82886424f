/*
 * Wraps content in AppTheme and, inside it, turns the shared cloud colors and text styles into the
 * cleanup feature's own ThemeColors and CleanupTypography, which ProvideCleanupTheme then supplies
 * to content. Most cleanup slots map straight to one cloud token. A few depend on darkTheme
 * directly, and several slots share one source token. Some text styles are copies of a cloud style
 * with a changed size, line height, weight or font family.
 */
package ru.pelraro.cloud.feature.cleanup.integration.ui

import theme2.AppTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles
import app.cleanup.typography.ProvideCleanupTheme
import app.cleanup.typography.CleanupTypography
import app.cleanup.typography.ThemeColors
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.darkPrimary
import ru.pelraro.cloud.uikit.cloudui.compose.darkSecondary
import ru.pelraro.cloud.uikit.cloudui.compose.lightPrimary

/**
 * The same darkTheme flag goes to AppTheme, to ProvideCleanupTheme and to ThemeColors.isDarkTheme,
 * so all three always agree on the mode. The function has an expression body, so it returns
 * whatever AppTheme returns.
 */
@Composable
fun CloudCleanupTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit,
) = AppTheme(darkTheme) {

    // Both locals are read inside the AppTheme lambda, so they resolve to whatever values are in
    // scope under AppTheme rather than those outside it.
    val colors = LocalCloudColors.current
    val typography = LocalCloudTextStyles.current

    // accentBrand and targetNeutral in dark mode come from fixed Colors constants, not from the
    // locals. In light mode targetNeutral equals targetOk, since both are background.basic.
    // textOnAccent, textPermanent, textLight and textAdditional all resolve to other.onAccent. In
    // the typography, headerAmount keeps xlargeTitle but is forced to 40sp with a 46sp line
    // height. The snackbar, categoryDetail, infoBannerText and dialogDescription styles switch to
    // FontFamily.Default.
    ProvideCleanupTheme(
        isDarkTheme = darkTheme,
        themeColors = ThemeColors(
            accentBrand = if (darkTheme) Colors.darkPrimary else Colors.lightPrimary,
            targetOk = colors.background.basic,
            targetNeutral = if (darkTheme) Colors.darkSecondary else colors.background.basic,
            targetWarning = colors.background.warning,
            targetError = colors.states.error,
            targetDisabled = colors.states.disabled,
            textHigh = colors.text.high,
            textMiddle = colors.text.middle,
            textLow = colors.text.low,
            textNot = colors.text.inactive,
            textOnAccent = colors.other.onAccent,
            textPermanent = colors.other.onAccent,
            textOnAccentDarkGreen = colors.other.permanentWhite,
            textOnError = colors.other.permanentDarkGray,
            bgEnableApp2 = colors.background.enableApp2,
            bgEnableApp3 = colors.background.enableApp3,
            bgCleanerUsed = ThemeColors.cleanerUsedColor,
            iconAccent = colors.icon.accent,
            iconWarning = colors.background.warningAccent,
            iconHigh = colors.text.strong,
            iconMiddle = colors.icon.middle,
            iconLow = colors.icon.low,
            iconNot = colors.icon.inactive,
            iconOnPalette1 = colors.palette.first,
            iconOnPalette2 = colors.icon.onPalette,
            iconOnPalette3 = colors.palette.second,
            iconOnPrime = colors.icon.onPrime,
            iconPermanentGray = colors.icon.permanentGray,
            iconPermanentWhite = colors.icon.permanentWhite,
            separatorDefault = colors.stroke.separator,
            bgPaletteCleanerBaseDark = colors.icon.accent,
            bgPaletteCleanerBase = colors.background.button,
            separatorLines = colors.text.lines,
            separatorSegmentsActive = colors.icon.segmentActive,
            bgDocument = colors.background.document,
            bgPermanentWhite = colors.other.permanentWhite,
            bgPermanentDarkGray = colors.other.permanentDarkGray,
            bgButton = colors.background.button,
            textLight = colors.other.onAccent,
            textDark = colors.text.middle,
            bgSecondary = colors.background.secondary,
            bgBasic = colors.background.basic,
            bgBgCard = colors.background.card,
            bgButtonAdditional = colors.background.buttonAdditional,
            textAdditional = colors.other.onAccent,
            separatorCard = colors.stroke.card,
            isDarkTheme = darkTheme,
        ),
        typography = CleanupTypography(
            headerAmount = typography.xlargeTitle.copy(lineHeight = 46.sp, fontSize = 40.sp),
            headerDescription = typography.subheadRegular,
            headerButton = typography.headline1,
            mediaSectionTitle = typography.title3.copy(lineHeight = 26.sp),
            mediaSectionSubtitle = typography.subheadRegular,
            mediaCardTitle = typography.headline1,
            mediaBadge = typography.headline2,
            pickerMediaSize = typography.caption1.copy(fontWeight = FontWeight.Companion.Medium),
            bannerTitle = typography.headline1,
            bannerDescription = typography.subheadRegular,
            bannerButton = typography.headline2,
            snackbarText = typography.paragraph.copy(fontFamily = FontFamily.Default),
            emptyStateTitle = typography.title2,
            emptyStateSubtitle = typography.subtitle1,
            permissionsTitle = typography.title2,
            permissionsSubtitle = typography.subtitle1,
            buttonTextLarge = typography.headline1,
            buttonTextMedium = typography.headline2,
            buttonTextSmall = typography.subhead,
            reviewTitle = typography.largeTitle,
            reviewSubtitle = typography.subtitle1,
            categoryTitle = typography.title3.copy(lineHeight = 26.sp),
            categoryDetail = typography.paragraph.copy(fontFamily = FontFamily.Default),
            infoBannerText = typography.subheadRegular.copy(fontFamily = FontFamily.Default),
            infoBannerLink = typography.headline2,
            confirmationButton = typography.headline1.copy(lineHeight = 24.sp),
            dialogTitle = typography.title2,
            dialogDescription = typography.text.copy(fontFamily = FontFamily.Default),
            dialogButton = typography.headline1,
            focusTitle = typography.title1,
            focusText = typography.headline1,
        ),
        content = content,
    )
}
