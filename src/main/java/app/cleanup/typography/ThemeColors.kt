package app.cleanup.typography

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import app.cloud.colors.CloudColors
import app.cloud.colors.LocalCloudColors

/** Colour roles of the cleanup screens; the presets take them from the cloud palette. */
@Immutable
data class ThemeColors(
    val accentBrand: Color,
    val targetOk: Color,
    val targetNeutral: Color,
    val targetWarning: Color,
    val targetError: Color,
    val targetDisabled: Color,
    val textHigh: Color,
    val textMiddle: Color,
    val textLow: Color,
    val textNot: Color,
    val textOnAccent: Color,
    val textPermanent: Color,
    val textOnAccentDarkGreen: Color,
    val textOnError: Color,
    val bgEnableApp2: Color,
    val bgEnableApp3: Color,
    val bgCleanerUsed: Color,
    val iconAccent: Color,
    val iconWarning: Color,
    val iconHigh: Color,
    val iconMiddle: Color,
    val iconLow: Color,
    val iconNot: Color,
    val iconOnPalette1: Color,
    val iconOnPalette2: Color,
    val iconOnPalette3: Color,
    val iconOnPrime: Color,
    val iconPermanentGray: Color,
    val iconPermanentWhite: Color,
    val separatorDefault: Color,
    val bgPaletteCleanerBaseDark: Color,
    val bgPaletteCleanerBase: Color,
    val separatorLines: Color,
    val separatorSegmentsActive: Color,
    val bgDocument: Color,
    val bgPermanentWhite: Color,
    val bgPermanentDarkGray: Color,
    val bgButton: Color,
    val textLight: Color,
    val textDark: Color,
    val bgSecondary: Color,
    val bgBasic: Color,
    val bgBgCard: Color,
    val bgButtonAdditional: Color,
    val textAdditional: Color,
    val separatorCard: Color,
    val isDarkTheme: Boolean,
) {
    val accent get() = accentBrand
    val accentContent get() = textOnAccent
    val textAccent get() = accentBrand
    val text get() = textHigh
    val textPrimary get() = textHigh
    val primaryText get() = textHigh
    val icon get() = iconHigh
    val iconError get() = targetError
    val iconSuccess get() = targetOk
    val background get() = bgBasic
    val sectionBackground get() = bgSecondary
    val surface get() = bgBgCard
    val snackbarBackground get() = bgPermanentDarkGray
    val contentPrimary get() = textHigh
    val contentColor get() = textHigh
    val titleColor get() = textHigh
    val amountColor get() = textHigh
    val textCommon get() = textHigh
    val textSecondary get() = textMiddle
    val subtitleColor get() = textMiddle
    val descriptionColor get() = textMiddle
    val bodyText get() = textMiddle
    val iconColor get() = iconHigh
    val iconSecondary get() = iconMiddle
    val primary get() = accentBrand
    val accentColor get() = accentBrand
    val linkColor get() = accentBrand
    val primaryPressed get() = bgPaletteCleanerBaseDark
    val primaryDisabled get() = targetDisabled
    val onPrimary get() = textOnAccent
    val backgroundColor get() = bgBasic
    val actionBarBackground get() = bgBasic
    val gradientBase get() = bgBasic
    val surfaceColor get() = bgBgCard
    // Container of a bottom sheet (picker CleanupPickerSortBottomSheet): the fill the same sheet's content draws, surface.
    val sheetBackground get() = bgBgCard
    val previewBackground get() = bgSecondary
    val itemBackground get() = bgSecondary
    val infoBannerBackground get() = bgSecondary
    val shimmerStart get() = bgSecondary
    val shimmerEnd get() = bgBasic
    val mediaScrim get() = bgPermanentDarkGray
    val badgeBackground get() = bgPermanentDarkGray
    val fileSizeOverlay get() = bgPermanentDarkGray
    val onMedia get() = iconPermanentWhite
    val iconOnMedia get() = iconPermanentWhite
    val unselectedIcon get() = iconPermanentWhite
    val selectionBorder get() = iconPermanentWhite
    val selectionBackground get() = accentBrand
    val selectionIcon get() = textOnAccent
    fun contentPrimary() = textHigh
    fun buttonBackground() = bgButtonAdditional
    // Scrim behind the cleanup sheets: the cloud palette's scrim role, read from the current palette like cleanerUsedColor (a stored
    // field would change the constructor the cleanup theme calls).
    val scrim: Color
        @Composable get() = LocalCloudColors.current.other.scrim

    object Presets {
        fun light() = of(CloudColors.light(), false)
        fun dark() = of(CloudColors.dark(), true)

        private fun of(c: CloudColors, isDark: Boolean) = ThemeColors(
            accentBrand = c.main.colorAccent,
            targetOk = c.background.colorBackgroundPositive,
            targetNeutral = c.background.colorBackgroundSecondary,
            targetWarning = c.icon.colorIconAccentOrange,
            targetError = c.background.colorBackgroundNegative,
            targetDisabled = c.background.colorBackgroundSecondaryAlpha,
            textHigh = c.text.colorTextPrimary,
            textMiddle = c.text.colorTextSecondary,
            textLow = c.text.colorTextTertiary,
            textNot = c.text.colorTextSecondaryAlpha,
            textOnAccent = c.text.colorTextContrast,
            textPermanent = c.text.colorTextContrast,
            textOnAccentDarkGreen = c.text.colorTextContrast,
            textOnError = c.text.colorTextContrast,
            bgEnableApp2 = c.background.colorBackgroundSecondary,
            bgEnableApp3 = c.background.colorBackgroundTertiary,
            bgCleanerUsed = c.palette.colorAccentLime,
            iconAccent = c.icon.colorIconAccent,
            iconWarning = c.icon.colorIconAccentOrange,
            iconHigh = c.icon.colorIconPrimary,
            iconMiddle = c.icon.colorIconSecondary,
            iconLow = c.icon.colorIconTertiary,
            iconNot = c.icon.colorIconSecondaryAlpha,
            iconOnPalette1 = c.icon.colorIconContrast,
            iconOnPalette2 = c.icon.colorIconContrast,
            iconOnPalette3 = c.icon.colorIconContrast,
            iconOnPrime = c.icon.colorIconContrast,
            iconPermanentGray = c.icon.colorIconMedium,
            iconPermanentWhite = c.icon.colorIconContrast,
            separatorDefault = c.stroke.colorSeparatorPrimary,
            bgPaletteCleanerBaseDark = c.icon.colorIconAccent,
            bgPaletteCleanerBase = c.background.colorBackgroundAccent,
            separatorLines = c.stroke.colorSeparatorSecondary,
            separatorSegmentsActive = c.icon.colorIconAccent,
            bgDocument = c.palette.colorBackgroundFileDocument,
            bgPermanentWhite = c.text.colorTextContrast,
            bgPermanentDarkGray = c.background.colorBackgroundModalInverse,
            bgButton = c.background.colorBackgroundAccent,
            textLight = c.text.colorTextContrast,
            textDark = c.text.colorTextSecondary,
            bgSecondary = c.background.colorBackgroundSecondary,
            bgBasic = c.background.colorBackground,
            bgBgCard = c.background.colorBackgroundContentAlternative,
            bgButtonAdditional = c.background.colorBackgroundSecondaryAlpha,
            textAdditional = c.text.colorTextContrast,
            separatorCard = c.stroke.colorSeparatorSecondary,
            isDarkTheme = isDark,
        )
    }

    companion object {
        val presets get() = Presets
        // bgCleanerUsed slot (feature/cleanup CloudCleanupTheme): the lime accent Presets put there, from the current palette.
        val cleanerUsedColor: Color
            @Composable get() = LocalCloudColors.current.palette.colorAccentLime
    }
}
