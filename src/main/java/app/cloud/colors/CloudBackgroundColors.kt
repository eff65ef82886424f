package app.cloud.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.azureL93
import ru.pelraro.cloud.uikit.cloudui.compose.iconAzure30Dark
import ru.pelraro.cloud.uikit.cloudui.compose.iconOrange100
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackground
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundAccent
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundAccentLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundAccentThemed
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundAccentThemedLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundAlternative
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundAlternativeLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundCTA
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundCTALight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundContentAlternative
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundContentAlternativeLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundContrast
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundContrastAlphaActive
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundContrastAlphaActiveLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundContrastLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundContrastSecondaryAlpha
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundContrastSecondaryAlphaLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundFastScroll
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundFastScrollLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundFileOther
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundFileOtherLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundHeaderIconAlpha
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundHeaderIconAlphaLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundMediaPickerLabel
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundMediaPickerLabelLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundModal
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundModalInverse
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundModalInverseLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundModalLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundNegative
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundNegativeLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundNegativeTintAlpha
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundNegativeTintAlphaLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundOverlay
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundSecondary
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundSecondaryAlpha
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundSecondaryAlphaLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundSecondaryLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundSky
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundSkyLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundTabbarAlpha
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundTabbarAlphaLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundTertiary
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundTertiaryLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundTintAlpha
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundTintAlphaLight
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorBackgroundWarningTintAlpha
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorFieldBackground
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColorFieldBackgroundLight

// region Background Colors Object
class CloudBackgroundColors(
    val colorBackground: Color,
    val colorBackgroundSecondary: Color,
    val colorBackgroundSecondaryAlpha: Color,
    private val colorBackgroundContrastSecondaryAlpha: Color,
    val colorBackgroundTertiary: Color,
    val colorBackgroundModal: Color,
    val colorBackgroundModalInverse: Color,
    val colorBackgroundAccent: Color,
    val colorBackgroundAccentThemed: Color,
    val colorBackgroundNegative: Color,
    val colorFieldBackground: Color,
    val colorBackgroundHeaderIconAlpha: Color,
    val colorBackgroundCTA: Color,
    val colorBackgroundFileOther: Color,
    val colorBackgroundAlternative: Color,
    val colorBackgroundContentAlternative: Color,
    val colorBackgroundTintAlpha: Color,
    val colorBackgroundNegativeTintAlpha: Color,
    val colorBackgroundContrast: Color,
    val colorBackgroundContrastAlphaActive: Color,
    val colorBackgroundMediaPickerLabel: Color,
    val colorBackgroubdTabbarAlpha: Color,
    val colorBackgroundEmptyState: Color,
    val colorBackgroundFastScroll: Color,
    val colorBackgroundPositive: Color,
    val colorBackgroundSky: Color,
    private val colorBackgroundWarningTintAlpha: Color,
    val colorBackgroundOverlay: Color,
    // The palette's file-document fill, read by a cleanup slot here; passed by the factories.
    val colorBackgroundFileDocument: Color
) {
    /**
     * Compares all 29 colors, including the private ones, so two sets that differ only in a
     * private color are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudBackgroundColors) return false

        if (colorBackground != other.colorBackground) return false
        if (colorBackgroundSecondary != other.colorBackgroundSecondary) return false
        if (colorBackgroundSecondaryAlpha != other.colorBackgroundSecondaryAlpha) return false
        if (colorBackgroundContrastSecondaryAlpha != other.colorBackgroundContrastSecondaryAlpha) return false
        if (colorBackgroundTertiary != other.colorBackgroundTertiary) return false
        if (colorBackgroundModal != other.colorBackgroundModal) return false
        if (colorBackgroundModalInverse != other.colorBackgroundModalInverse) return false
        if (colorBackgroundAccent != other.colorBackgroundAccent) return false
        if (colorBackgroundAccentThemed != other.colorBackgroundAccentThemed) return false
        if (colorBackgroundNegative != other.colorBackgroundNegative) return false
        if (colorFieldBackground != other.colorFieldBackground) return false
        if (colorBackgroundHeaderIconAlpha != other.colorBackgroundHeaderIconAlpha) return false
        if (colorBackgroundCTA != other.colorBackgroundCTA) return false
        if (colorBackgroundFileOther != other.colorBackgroundFileOther) return false
        if (colorBackgroundAlternative != other.colorBackgroundAlternative) return false
        if (colorBackgroundContentAlternative != other.colorBackgroundContentAlternative) return false
        if (colorBackgroundTintAlpha != other.colorBackgroundTintAlpha) return false
        if (colorBackgroundNegativeTintAlpha != other.colorBackgroundNegativeTintAlpha) return false
        if (colorBackgroundContrast != other.colorBackgroundContrast) return false
        if (colorBackgroundContrastAlphaActive != other.colorBackgroundContrastAlphaActive) return false
        if (colorBackgroundMediaPickerLabel != other.colorBackgroundMediaPickerLabel) return false
        if (colorBackgroubdTabbarAlpha != other.colorBackgroubdTabbarAlpha) return false
        if (colorBackgroundEmptyState != other.colorBackgroundEmptyState) return false
        if (colorBackgroundFastScroll != other.colorBackgroundFastScroll) return false
        if (colorBackgroundPositive != other.colorBackgroundPositive) return false
        if (colorBackgroundSky != other.colorBackgroundSky) return false
        if (colorBackgroundWarningTintAlpha != other.colorBackgroundWarningTintAlpha) return false
        if (colorBackgroundOverlay != other.colorBackgroundOverlay) return false
        if (colorBackgroundFileDocument != other.colorBackgroundFileDocument) return false

        return true
    }

    /**
     * Hashes the same fields in the same order that equals compares, so equal instances always get
     * equal hashes; add any new field to both.
     */
    override fun hashCode(): Int {
        var result = colorBackground.hashCode()
        result = 31 * result + colorBackgroundSecondary.hashCode()
        result = 31 * result + colorBackgroundSecondaryAlpha.hashCode()
        result = 31 * result + colorBackgroundContrastSecondaryAlpha.hashCode()
        result = 31 * result + colorBackgroundTertiary.hashCode()
        result = 31 * result + colorBackgroundModal.hashCode()
        result = 31 * result + colorBackgroundModalInverse.hashCode()
        result = 31 * result + colorBackgroundAccent.hashCode()
        result = 31 * result + colorBackgroundAccentThemed.hashCode()
        result = 31 * result + colorBackgroundNegative.hashCode()
        result = 31 * result + colorFieldBackground.hashCode()
        result = 31 * result + colorBackgroundHeaderIconAlpha.hashCode()
        result = 31 * result + colorBackgroundCTA.hashCode()
        result = 31 * result + colorBackgroundFileOther.hashCode()
        result = 31 * result + colorBackgroundAlternative.hashCode()
        result = 31 * result + colorBackgroundContentAlternative.hashCode()
        result = 31 * result + colorBackgroundTintAlpha.hashCode()
        result = 31 * result + colorBackgroundNegativeTintAlpha.hashCode()
        result = 31 * result + colorBackgroundContrast.hashCode()
        result = 31 * result + colorBackgroundContrastAlphaActive.hashCode()
        result = 31 * result + colorBackgroundMediaPickerLabel.hashCode()
        result = 31 * result + colorBackgroubdTabbarAlpha.hashCode()
        result = 31 * result + colorBackgroundEmptyState.hashCode()
        result = 31 * result + colorBackgroundFastScroll.hashCode()
        result = 31 * result + colorBackgroundPositive.hashCode()
        result = 31 * result + colorBackgroundSky.hashCode()
        result = 31 * result + colorBackgroundWarningTintAlpha.hashCode()
        result = 31 * result + colorBackgroundOverlay.hashCode()
        result = 31 * result + colorBackgroundFileDocument.hashCode()
        return result
    }

    /**
     * Prints private fields too, so the output shows every value that equals compares.
     */
    override fun toString(): String {
        return "CloudBackgroundColors(colorBackground=$colorBackground, " +
                "colorBackgroundSecondary=$colorBackgroundSecondary, " +
                "colorBackgroundSecondaryAlpha=$colorBackgroundSecondaryAlpha, " +
                "colorBackgroundContrastSecondaryAlpha=$colorBackgroundContrastSecondaryAlpha, " +
                "colorBackgroundTertiary=$colorBackgroundTertiary, " +
                "colorBackgroundModal=$colorBackgroundModal, " +
                "colorBackgroundModalInverse=$colorBackgroundModalInverse, " +
                "colorBackgroundAccent=$colorBackgroundAccent, " +
                "colorBackgroundAccentThemed=$colorBackgroundAccentThemed, " +
                "colorBackgroundNegative=$colorBackgroundNegative, " +
                "colorFieldBackground=$colorFieldBackground, " +
                "colorBackgroundHeaderIconAlpha=$colorBackgroundHeaderIconAlpha, " +
                "colorBackgroundCTA=$colorBackgroundCTA, " +
                "colorBackgroundFileOther=$colorBackgroundFileOther, " +
                "colorBackgroundAlternative=$colorBackgroundAlternative, " +
                "colorBackgroundContentAlternative=$colorBackgroundContentAlternative, " +
                "colorBackgroundTintAlpha=$colorBackgroundTintAlpha, " +
                "colorBackgroundNegativeTintAlpha=$colorBackgroundNegativeTintAlpha, " +
                "colorBackgroundContrast=$colorBackgroundContrast, " +
                "colorBackgroundContrastAlphaActive=$colorBackgroundContrastAlphaActive, " +
                "colorBackgroundMediaPickerLabel=$colorBackgroundMediaPickerLabel, " +
                "colorBackgroubdTabbarAlpha=$colorBackgroubdTabbarAlpha, " +
                "colorBackgroundEmptyState=$colorBackgroundEmptyState, " +
                "colorBackgroundFastScroll=$colorBackgroundFastScroll, " +
                "colorBackgroundPositive=$colorBackgroundPositive, " +
                "colorBackgroundSky=$colorBackgroundSky, " +
                "colorBackgroundWarningTintAlpha=$colorBackgroundWarningTintAlpha, " +
                "colorBackgroundOverlay=$colorBackgroundOverlay, " +
                "colorBackgroundFileDocument=$colorBackgroundFileDocument)"
    }

    // Short names the screens read.
    val primary: Color get() = colorBackground
    val secondary: Color get() = colorBackgroundSecondary
    val accent: Color get() = colorBackgroundAccent
    val negative: Color get() = colorBackgroundNegative
    val positive: Color get() = colorBackgroundPositive
    val basic: Color get() = colorBackground
    val surface: Color get() = colorBackground
    val screen: Color get() = colorBackground
    val base: Color get() = colorBackground
    val listItem: Color get() = colorBackground
    // base.background / surfaceColors.background: the screen background.
    val background: Color get() = colorBackground
    // System bars take the screen background.
    val statusBar: Color get() = colorBackground
    val navigationBar: Color get() = colorBackground
    val bottomBar: Color get() = colorBackground
    // Neutral button fill: its callers draw primary text/icons on it.
    val button: Color get() = colorBackgroundSecondary
    // Tinted modal-card action fills (bA ParadigmModalCard's tintedActionButton): the neutral button fill under the
    // primary text, and the negative tint under the negative text.
    val secondaryAction: Color get() = colorBackgroundSecondary
    val negativeAction: Color get() = colorBackgroundNegativeTintAlpha
    val surfaceSecondary: Color get() = colorBackgroundSecondary
    val neutral: Color get() = colorBackgroundSecondary
    val neutralSecondary: Color get() = colorBackgroundSecondaryAlpha
    val overlay: Color get() = colorBackgroundOverlay
    val modal: Color get() = colorBackgroundModal
    val sheet: Color get() = colorBackgroundModal
    val dialog: Color get() = colorBackgroundModal
    val toast: Color get() = colorBackgroundModalInverse
    val tooltip: Color get() = colorBackgroundModalInverse
    val card: Color get() = colorBackgroundSecondary
    // Card fill under another name (albums TripAlbumDialogs' row group): the value of card above.
    val cardBackground: Color get() = colorBackgroundSecondary
    // Fill shown in place of an album cover that cannot load (albums/ui/header NewAlbumCover's error slot): no own token, so the
    // tile fill of its nearest sibling, card (colorBackgroundSecondary).
    fun imageBackground(): Color = colorBackgroundSecondary
    val cellGroup: Color get() = colorBackgroundSecondary
    // Fill of a round close button (onboarding FamilyOnboardingScreen): no own token, so the value of its sibling neutral
    // button fill, button (colorBackgroundSecondary).
    fun closeButton(): Color = colorBackgroundSecondary
    // Action-sheet header text (albums TripAlbumDialogs): the text palette's primary token, read from the current palette.
    val textPrimary: Color
        @Composable get() = LocalCloudColors.current.text.primary
    // Slots of the cleanup theme (feature/cleanup CloudCleanupTheme): each is the token the cleanup Presets put in that slot.
    // warning / warningAccent: the orange icon accent, the same token (iconOrange100) in both themes.
    val warning: Color get() = Colors.iconOrange100
    val warningAccent: Color get() = Colors.iconOrange100
    val enableApp2: Color get() = colorBackgroundSecondary
    val enableApp3: Color get() = colorBackgroundTertiary
    val document: Color get() = colorBackgroundFileDocument
    val buttonAdditional: Color get() = colorBackgroundSecondaryAlpha
    // Counter badge fill (uikit CloudCounterKt's default): its one caller, albums FaceCard's counter, fills the unselected badge
    // with background.secondary.
    fun counter(): Color = colorBackgroundSecondary
    val bottomSheet: Color get() = colorBackgroundModal
    val sheetCellGroup: Color get() = colorBackgroundSecondary
    // Pull-to-refresh disc: the surface colour, as the library indicators' default container.
    val refreshIndicator: Color get() = colorBackground
    val snackbar: Color get() = colorBackgroundModalInverse
    // Thumbnail tile fill of filetab FileIcon: no own token, so it takes its nearest sibling's
    // value, the file-type tile background colorBackgroundFileOther.
    val fileIcon: Color get() = colorBackgroundFileOther
    // Raised card with a shadow (autoupload NewRegexPromoScreen): no own token, so it takes the
    // value of its raised-surface siblings modal/dialog/sheet.
    val elevated: Color get() = colorBackgroundModal
    // Rounded cell group inside a sheet (documents RecognitionSettingsSheet): the value of its
    // siblings cellGroup/sheetCellGroup.
    val cell: Color get() = colorBackgroundSecondary
    // Unselected navbar button (uikit CloudNavbarButtons): no own token, so it takes the value of
    // its sibling button (the secondary background).
    val navbarButton: Color get() = colorBackgroundSecondary
    // Rounded clickable banner card (recyclebin GarreRelBanner): no own token, so it takes the value
    // of its sibling card.
    val banner: Color get() = colorBackgroundSecondary
    // Multiselect item background (folder/grid CloudFileGridItem/CloudFolderGridItem, app/cloud/filelist CloudListItemRow): no own
    // token, so the category's highlight tint, the translucent accent colorBackgroundTintAlpha.
    val selectedItem: Color get() = colorBackgroundTintAlpha
    // Check circle of a selected but dimmed (preselected) media cell (mediafile MediaFileCell swaps its accent fill for it): no
    // own token, so the accent's translucent variant, the tint alpha.
    val dimmed: Color get() = colorBackgroundTintAlpha
    // Round thumb of a switch over its accent / stroke track (documents RecognitionSwitch): no own token, so the contrast fill the
    // category draws over a coloured surface.
    val thumb: Color get() = colorBackgroundContrast
    // Dropdown menu container (uikit CloudDropdownMenu reads surfaceColors.menuContainer()): no own
    // token, so it takes the value of its raised-surface siblings modal/dialog/sheet.
    fun menuContainer(): Color = colorBackgroundModal
    // Text field fill (app.ui.components TextField's background.main): the primary background, as
    // its sibling text.main is the primary text colour.
    val main: Color get() = colorBackground
    // Weblink album screen fill (albums WeblinkAlbumScreen's background.modifierSurface): twin UserAlbumScreen
    // paints the same Scaffold and FileGridContent with background.primary.
    val modifierSurface: Color get() = colorBackground

    /**
     * Each factory builds a new instance on every call; instances from separate calls are still
     * equal because equality is by value.
     */
    companion object {
        fun lightDefaults() = CloudBackgroundColors(
            colorBackground = Colors.backgroundColorBackgroundLight,
            colorBackgroundSecondary = Colors.backgroundColorBackgroundSecondaryLight,
            colorBackgroundSecondaryAlpha = Colors.backgroundColorBackgroundSecondaryAlphaLight,
            colorBackgroundContrastSecondaryAlpha = Colors.backgroundColorBackgroundContrastSecondaryAlphaLight,
            colorBackgroundTertiary = Colors.backgroundColorBackgroundTertiaryLight,
            colorBackgroundModal = Colors.backgroundColorBackgroundModalLight,
            colorBackgroundModalInverse = Colors.backgroundColorBackgroundModalInverseLight,
            colorBackgroundAccent = Colors.backgroundColorBackgroundAccentLight,
            colorBackgroundAccentThemed = Colors.backgroundColorBackgroundAccentThemedLight,
            colorBackgroundNegative = Colors.backgroundColorBackgroundNegativeLight,
            colorFieldBackground = Colors.backgroundColorFieldBackgroundLight,
            colorBackgroundHeaderIconAlpha = Colors.backgroundColorBackgroundHeaderIconAlphaLight,
            colorBackgroundCTA = Colors.backgroundColorBackgroundCTALight,
            colorBackgroundFileOther = Colors.backgroundColorBackgroundFileOtherLight,
            colorBackgroundAlternative = Colors.backgroundColorBackgroundAlternativeLight,
            colorBackgroundContentAlternative = Colors.backgroundColorBackgroundContentAlternativeLight,
            colorBackgroundTintAlpha = Colors.backgroundColorBackgroundTintAlphaLight,
            colorBackgroundNegativeTintAlpha = Colors.backgroundColorBackgroundNegativeTintAlphaLight,
            colorBackgroundContrast = Colors.backgroundColorBackgroundContrastLight,
            colorBackgroundContrastAlphaActive = Colors.backgroundColorBackgroundContrastAlphaActiveLight,
            colorBackgroundMediaPickerLabel = Colors.backgroundColorBackgroundMediaPickerLabelLight,
            colorBackgroubdTabbarAlpha = Colors.backgroundColorBackgroundTabbarAlphaLight,
            colorBackgroundEmptyState = Color(0xFF191919),
            colorBackgroundFastScroll = Colors.backgroundColorBackgroundFastScrollLight,
            colorBackgroundPositive = Color(0xFF5CBA38),
            colorBackgroundSky = Colors.backgroundColorBackgroundSkyLight,
            colorBackgroundWarningTintAlpha = Colors.backgroundColorBackgroundWarningTintAlpha,
            colorBackgroundOverlay = Colors.backgroundColorBackgroundOverlay,
            colorBackgroundFileDocument = Colors.azureL93
        )

        /**
         * Must pass the same 29 parameters as lightDefaults; each theme-dependent field takes the
         * token without the Light suffix.
         */
        fun darkDefaults() = CloudBackgroundColors(
            colorBackground = Colors.backgroundColorBackground,
            colorBackgroundSecondary = Colors.backgroundColorBackgroundSecondary,
            colorBackgroundSecondaryAlpha = Colors.backgroundColorBackgroundSecondaryAlpha,
            colorBackgroundContrastSecondaryAlpha = Colors.backgroundColorBackgroundContrastSecondaryAlpha,
            colorBackgroundTertiary = Colors.backgroundColorBackgroundTertiary,
            colorBackgroundModal = Colors.backgroundColorBackgroundModal,
            colorBackgroundModalInverse = Colors.backgroundColorBackgroundModalInverse,
            colorBackgroundAccent = Colors.backgroundColorBackgroundAccent,
            colorBackgroundAccentThemed = Colors.backgroundColorBackgroundAccentThemed,
            colorBackgroundNegative = Colors.backgroundColorBackgroundNegative,
            colorFieldBackground = Colors.backgroundColorFieldBackground,
            colorBackgroundHeaderIconAlpha = Colors.backgroundColorBackgroundHeaderIconAlpha,
            colorBackgroundCTA = Colors.backgroundColorBackgroundCTA,
            colorBackgroundFileOther = Colors.backgroundColorBackgroundFileOther,
            colorBackgroundAlternative = Colors.backgroundColorBackgroundAlternative,
            colorBackgroundContentAlternative = Colors.backgroundColorBackgroundContentAlternative,
            colorBackgroundTintAlpha = Colors.backgroundColorBackgroundTintAlpha,
            colorBackgroundNegativeTintAlpha = Colors.backgroundColorBackgroundNegativeTintAlpha,
            colorBackgroundContrast = Colors.backgroundColorBackgroundContrast,
            colorBackgroundContrastAlphaActive = Colors.backgroundColorBackgroundContrastAlphaActive,
            colorBackgroundMediaPickerLabel = Colors.backgroundColorBackgroundMediaPickerLabel,
            colorBackgroubdTabbarAlpha = Colors.backgroundColorBackgroundTabbarAlpha,
            colorBackgroundEmptyState = Color(0xFFF3F3F5),
            colorBackgroundFastScroll = Colors.backgroundColorBackgroundFastScroll,
            colorBackgroundPositive = Color(0xFF5CBA38),
            colorBackgroundSky = Colors.backgroundColorBackgroundSky,
            colorBackgroundWarningTintAlpha = Colors.backgroundColorBackgroundWarningTintAlpha,
            colorBackgroundOverlay = Colors.backgroundColorBackgroundOverlay,
            colorBackgroundFileDocument = Colors.iconAzure30Dark
        )
    }
}
// endregion
