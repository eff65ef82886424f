package app.cloud.colors

import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.uikit.cloudui.compose.*

class CloudIconColors(
    val colorIconPrimary: Color,
    val colorIconPrimaryInvariably: Color,
    val colorIconSecondary: Color,
    val colorIconSecondaryAlpha: Color,
    val colorIconTertiary: Color,
    val colorIconMedium: Color,
    val colorIconContrast: Color,
    val colorIconOnSweetBlue: Color,
    val colorIconOnSweetPurple: Color,
    private val colorIconContrastThemed: Color,
    val colorIconAccent: Color,
    val colorIconAccentOrange: Color,
    val colorIconAccentThemed: Color,
    val colorIconPositive: Color,
    val colorIconNegative: Color,
    val colorIconRating: Color,
    val colorIconFolder: Color,
    val colorIconFolderIcon: Color
) {
    // Short names the screens read.
    val primary: Color get() = colorIconPrimary
    val secondary: Color get() = colorIconSecondary
    val accent: Color get() = colorIconAccent
    val contrast: Color get() = colorIconContrast
    val disabled: Color get() = colorIconTertiary
    val negative: Color get() = colorIconNegative
    val positive: Color get() = colorIconPositive
    val success: Color get() = colorIconPositive
    val active: Color get() = colorIconAccent
    val inactive: Color get() = colorIconSecondary
    val neutral: Color get() = colorIconSecondary
    val tooltipIcon: Color get() = colorIconContrastThemed
    // Default icon tint: the secondary grey (#99A2AD in light, VkUiIcons' default fill); on an
    // accent fill the contrast colour, as text.onAccent.
    val tint: Color get() = colorIconSecondary
    // Secondary tint (albums TripAlbumDialogs' close icon): the same secondary grey as tint/secondary.
    val tintSecondary: Color get() = colorIconSecondary
    val onAccent: Color get() = colorIconContrast
    // Spinner default tint (app.ui.components.Spinner): no own token in the tree, so it takes the
    // value of its nearest sibling, the default icon tint above.
    val other: Color get() = colorIconSecondary
    // Badges drawn over a file thumbnail (filetab FileIcon's video and counter badges): no own
    // tokens, so they take their nearest sibling's value, the contrast icon colour (as onAccent).
    val videoBadge: Color get() = colorIconContrast
    val counterBadge: Color get() = colorIconContrast
    val error: Color get() = colorIconNegative
    // Warning icon tint (menu delete-account warning): the orange accent, as the cleanup theme's iconWarning.
    val warning: Color get() = colorIconAccentOrange
    // Regular icon tint (dalvovex CleanupInformerForGallery): the primary token, as the stroke category's `regular` (the same block's
    // border) is its primary separator.
    val regular: Color get() = colorIconPrimary
    // Slots of the cleanup theme (feature/cleanup CloudCleanupTheme): each is the token the cleanup Presets put in that slot.
    val middle: Color get() = colorIconSecondary
    val low: Color get() = colorIconTertiary
    val onPalette: Color get() = colorIconContrast
    val onPrime: Color get() = colorIconContrast
    val permanentGray: Color get() = colorIconMedium
    val permanentWhite: Color get() = colorIconContrast
    val segmentActive: Color get() = colorIconAccent
    // Selected (main) items take the themed accent, the others the secondary grey.
    val mainThemed: Color get() = colorIconAccentThemed
    val secondaryThemed: Color get() = colorIconSecondary
    // Row chevrons: ZenvaLia tints its ChevronRight20 with icon.secondary.
    val chevron: Color get() = colorIconSecondary
    // Modal close button: CloudModalBottomCard tints its Cancel24 with icon.primary.
    val close: Color get() = colorIconPrimary
    // Toolbar actions: app.toolbar ToolbarThreeDots tints with icons.primary.
    val toolbar: Color get() = colorIconPrimary
    // Unselected navbar button icon (uikit CloudNavbarButtons): no own token, so it takes the value
    // of its sibling toolbar above.
    val navbarIcon: Color get() = colorIconPrimary
    // Toolbar icon tint (team.vk.cloud.core.ui.components ToolbarIcon's default icons.level4): no own
    // token, so it takes the value of its sibling toolbar above.
    val level4: Color get() = colorIconPrimary
    // Dropdown trigger icon (uikit DropdownComposableSingletons' MoreVertical20, iconColors.menuTint()):
    // twin app.toolbar ToolbarThreeDots tints the same MoreVertical20 with icons.primary.
    fun menuTint(): Color = colorIconPrimary
    // Checkbox of a list row (app/cloud/filelist CloudListItemRow): no own tokens, so the values of the
    // siblings active (checked) and inactive (unchecked).
    val selected: Color get() = colorIconAccent
    fun unselected(): Color = colorIconSecondary
    // Trailing more button of that row: no own token, so the default icon tint (tint/neutral).
    fun muted(): Color = colorIconSecondary
    // Illustration in a modal card (documents DocumentsRecognitionActivatedDialog): no own token; the twin modal card
    // illustration (vpn VpnModalCardContent's GlobeCross56) is tinted with icon.tint.
    val color: Color get() = colorIconSecondary
    // Icon of a labelled bottom-bar button (ai/photo/improving viewer BottomBarButton): the twin albums/ui/common BottomBarButton
    // tints its enabled icon with icon.primary.
    val button: Color get() = colorIconPrimary

    companion object {
        /**
         * Light theme. colorIconContrast, colorIconOnSweetBlue and colorIconOnSweetPurple all take
         * Colors.iconCas0 here, but each gets its own value in darkColors(). Keep them as separate
         * fields even though they match in this theme.
         */
        fun lightColors() = CloudIconColors(
            colorIconPrimary = Colors.iconCas100,
            colorIconPrimaryInvariably = Colors.colorIconPrimaryInvariablyLight,
            colorIconSecondary = Colors.iconCas40,
            colorIconSecondaryAlpha = Colors.iconCas10,
            colorIconTertiary = Colors.iconCas30,
            colorIconMedium = Colors.iconCas50,
            colorIconContrast = Colors.iconCas0,
            colorIconOnSweetBlue = Colors.iconCas0,
            colorIconOnSweetPurple = Colors.iconCas0,
            colorIconContrastThemed = Colors.colorIconContrastThemedLight,
            colorIconAccent = Colors.iconBlue100,
            colorIconAccentOrange = Colors.iconOrange100,
            colorIconAccentThemed = Colors.iconAzure100,
            colorIconPositive = Colors.iconGreen100,
            colorIconNegative = Colors.iconRed100,
            colorIconRating = Colors.iconFiolet100,
            colorIconFolder = Colors.colorIconFolderLight,
            colorIconFolderIcon = Colors.colorIconFolderIconLight
        )

        /**
         * Dark theme. colorIconAccentOrange reuses Colors.iconOrange100 from the light theme, so
         * editing that one token changes both themes. colorIconOnSweetBlue and
         * colorIconOnSweetPurple use the same tokens that CloudPaletteColors.lightColors() gives
         * to colorSweetBlue and colorSweetPurple.
         */
        fun darkColors() = CloudIconColors(
            colorIconPrimary = Colors.iconCas100Dark,
            colorIconPrimaryInvariably = Colors.colorIconPrimaryInvariablyDark,
            colorIconSecondary = Colors.iconCas40Dark,
            colorIconSecondaryAlpha = Colors.iconCas10Dark,
            colorIconTertiary = Colors.iconCas30Dark,
            colorIconMedium = Colors.iconCas50Dark,
            colorIconContrast = Colors.iconFiolet0Dark,
            colorIconOnSweetBlue = Colors.iconFiolet90,
            colorIconOnSweetPurple = Colors.iconLilac0,
            colorIconContrastThemed = Colors.iconCas0Dark,
            colorIconAccent = Colors.iconBlue100Dark,
            colorIconAccentOrange = Colors.iconOrange100,
            colorIconAccentThemed = Colors.iconAzure100Dark,
            colorIconPositive = Colors.iconGreen100Dark,
            colorIconNegative = Colors.iconRed100Dark,
            colorIconRating = Colors.iconCloudColorIconRating,
            colorIconFolder = Colors.iconFiolet100Dark,
            colorIconFolderIcon = Colors.colorIconFolderIconDark
        )
    }

    // Equality is by value, field by field, so two separately built palettes with the same colors
    // compare equal. Any field added to the constructor must also be added here, in hashCode and
    // in toString, or equal-looking palettes can compare unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudIconColors) return false

        if (colorIconPrimary != other.colorIconPrimary) return false
        if (colorIconPrimaryInvariably != other.colorIconPrimaryInvariably) return false
        if (colorIconSecondary != other.colorIconSecondary) return false
        if (colorIconSecondaryAlpha != other.colorIconSecondaryAlpha) return false
        if (colorIconTertiary != other.colorIconTertiary) return false
        if (colorIconMedium != other.colorIconMedium) return false
        if (colorIconContrast != other.colorIconContrast) return false
        if (colorIconOnSweetBlue != other.colorIconOnSweetBlue) return false
        if (colorIconOnSweetPurple != other.colorIconOnSweetPurple) return false
        // colorIconContrastThemed is private and has no getter, yet it still takes part in
        // equality. Two palettes that differ only in this field are not equal.
        if (colorIconContrastThemed != other.colorIconContrastThemed) return false
        if (colorIconAccent != other.colorIconAccent) return false
        if (colorIconAccentOrange != other.colorIconAccentOrange) return false
        if (colorIconAccentThemed != other.colorIconAccentThemed) return false
        if (colorIconPositive != other.colorIconPositive) return false
        if (colorIconNegative != other.colorIconNegative) return false
        if (colorIconRating != other.colorIconRating) return false
        if (colorIconFolder != other.colorIconFolder) return false
        if (colorIconFolderIcon != other.colorIconFolderIcon) return false

        return true
    }

    // This uses the usual 31-multiplier combine, in the same field order as equals, and Int
    // overflow simply wraps. The result must stay consistent with equals: every field compared
    // there has to be hashed here.
    override fun hashCode(): Int {
        var result = colorIconPrimary.hashCode()
        result = 31 * result + colorIconPrimaryInvariably.hashCode()
        result = 31 * result + colorIconSecondary.hashCode()
        result = 31 * result + colorIconSecondaryAlpha.hashCode()
        result = 31 * result + colorIconTertiary.hashCode()
        result = 31 * result + colorIconMedium.hashCode()
        result = 31 * result + colorIconContrast.hashCode()
        result = 31 * result + colorIconOnSweetBlue.hashCode()
        result = 31 * result + colorIconOnSweetPurple.hashCode()
        result = 31 * result + colorIconContrastThemed.hashCode()
        result = 31 * result + colorIconAccent.hashCode()
        result = 31 * result + colorIconAccentOrange.hashCode()
        result = 31 * result + colorIconAccentThemed.hashCode()
        result = 31 * result + colorIconPositive.hashCode()
        result = 31 * result + colorIconNegative.hashCode()
        result = 31 * result + colorIconRating.hashCode()
        result = 31 * result + colorIconFolder.hashCode()
        result = 31 * result + colorIconFolderIcon.hashCode()
        return result
    }

    // The private colorIconContrastThemed is printed too, so logs show all eighteen values.
    override fun toString(): String {
        return "CloudIconColors(colorIconPrimary=${colorIconPrimary}, colorIconPrimaryInvariably=${colorIconPrimaryInvariably}, colorIconSecondary=${colorIconSecondary}, colorIconSecondaryAlpha=${colorIconSecondaryAlpha}, colorIconTertiary=${colorIconTertiary}, colorIconMedium=${colorIconMedium}, colorIconContrast=${colorIconContrast}, colorIconOnSweetBlue=${colorIconOnSweetBlue}, colorIconOnSweetPurple=${colorIconOnSweetPurple}, colorIconContrastThemed=${colorIconContrastThemed}, colorIconAccent=${colorIconAccent}, colorIconAccentOrange=${colorIconAccentOrange}, colorIconAccentThemed=${colorIconAccentThemed}, colorIconPositive=${colorIconPositive}, colorIconNegative=${colorIconNegative}, colorIconRating=${colorIconRating}, colorIconFolder=${colorIconFolder}, colorIconFolderIcon=${colorIconFolderIcon})"
    }
}
