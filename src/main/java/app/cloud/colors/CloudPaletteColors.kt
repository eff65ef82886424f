package app.cloud.colors

import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.uikit.cloudui.compose.*

class CloudPaletteColors(
    val colorSweetBlue: Color,
    val colorSweetPurple: Color,
    val colorIconFileDocumentInvariably: Color,
    val colorIconFilePresentationInvariably: Color,
    val colorIconFileTableInvariably: Color,
    val colorBackgroundFileDocument: Color,
    val colorBackgroundFilePresentation: Color,
    val colorBackgroundFileTable: Color,
    val colorBackgroundFileOther: Color,
    val colorAccentLime: Color,
    // Surface of cloud dialogs: the modal background token of the same theme.
    val dialogSurface: Color,
    // General roles screens read from the palette, on the same tokens as the categories: the
    // screen background, the accent, and (as CloudIconColors.active/inactive) the on/off states.
    val background: Color,
    val accent: Color,
    val active: Color,
    val inactive: Color,
    // Card fill: CloudBackgroundColors.card's token.
    val cardBackground: Color,
    // The icon contrast colour, read by cleanup slots here; passed by the factories.
    val colorIconContrast: Color
) {
    // Same roles under the names other screens read: bars and the avatar ring take the background
    // (twins CloudToolbar and app.toolbar AvatarBadge / AvatarAutoUploadTurnedOffIndicator), the
    // highlighted badge the accent (AvatarBadge: background.accent, same value).
    val topBarColor: Color get() = background
    val statusBar: Color get() = background
    val systemBar: Color get() = background
    val avatarBackground: Color get() = background
    val badgeAccent: Color get() = accent
    // Bottom sheets share the dialogs' modal surface.
    val sheetBackground: Color get() = dialogSurface
    // Rounded group cell of a sheet (downloaddoc BottomSheetKt's palette.groupBackground): the card fill, the same token as
    // CloudBackgroundColors.cellGroup/sheetCellGroup.
    val groupBackground: Color get() = cardBackground
    // Slots of the cleanup theme (feature/cleanup CloudCleanupTheme): each is the token the cleanup Presets put in that slot.
    val first: Color get() = colorIconContrast
    val second: Color get() = colorIconContrast

    // Light theme. colorSweetBlue and colorSweetPurple use Colors.iconFiolet90 and
    // Colors.iconLilac0, the same tokens that CloudIconColors.darkColors() uses for
    // colorIconOnSweetBlue and colorIconOnSweetPurple. Changing one token therefore affects both
    // classes.
    companion object {
        fun lightColors() = CloudPaletteColors(
            colorSweetBlue = Colors.iconFiolet90,
            colorSweetPurple = Colors.iconLilac0,
            colorIconFileDocumentInvariably = Colors.iconAzure80,
            colorIconFilePresentationInvariably = Colors.iconOrange70,
            colorIconFileTableInvariably = Colors.iconGreen80,
            colorBackgroundFileDocument = Colors.azureL93,
            colorBackgroundFilePresentation = Colors.orangeL91,
            colorBackgroundFileTable = Colors.greenL90,
            colorBackgroundFileOther = Colors.alertRedL95,
            colorAccentLime = Colors.iconLime90,
            dialogSurface = Colors.backgroundColorBackgroundModalLight,
            background = Colors.backgroundColorBackgroundLight,
            accent = Colors.accentLight,
            active = Colors.iconBlue100,
            inactive = Colors.iconCas40,
            cardBackground = Colors.backgroundColorBackgroundSecondaryLight,
            colorIconContrast = Colors.iconCas0
        )

        /**
         * Dark theme. Each file-type icon, and its matching background, has its own dark token
         * rather than reusing a light-theme one. Document, presentation, table and other file
         * types are kept as parallel pairs.
         */
        fun darkColors() = CloudPaletteColors(
            colorSweetBlue = Colors.iconTeal90Dark,
            colorSweetPurple = Colors.iconLavanda100Dark,
            colorIconFileDocumentInvariably = Colors.colorIconFileDocumentInvariablyDark,
            colorIconFilePresentationInvariably = Colors.colorIconFilePresentationInvariablyDark,
            colorIconFileTableInvariably = Colors.colorIconFileTableInvariablyDark,
            colorBackgroundFileDocument = Colors.iconAzure30Dark,
            colorBackgroundFilePresentation = Colors.iconOrange30Dark,
            colorBackgroundFileTable = Colors.iconGreen30Dark,
            colorBackgroundFileOther = Colors.alertRedD30,
            colorAccentLime = Colors.iconLime90Dark,
            dialogSurface = Colors.backgroundColorBackgroundModal,
            background = Colors.backgroundColorBackground,
            accent = Colors.accentDark,
            active = Colors.iconBlue100Dark,
            inactive = Colors.iconCas40Dark,
            cardBackground = Colors.backgroundColorBackgroundSecondary,
            colorIconContrast = Colors.iconFiolet0Dark
        )
    }

    // Value equality over all fields. New fields must be added here, in hashCode and in
    // toString together.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudPaletteColors) return false

        if (colorSweetBlue != other.colorSweetBlue) return false
        if (colorSweetPurple != other.colorSweetPurple) return false
        if (colorIconFileDocumentInvariably != other.colorIconFileDocumentInvariably) return false
        if (colorIconFilePresentationInvariably != other.colorIconFilePresentationInvariably) return false
        if (colorIconFileTableInvariably != other.colorIconFileTableInvariably) return false
        if (colorBackgroundFileDocument != other.colorBackgroundFileDocument) return false
        if (colorBackgroundFilePresentation != other.colorBackgroundFilePresentation) return false
        if (colorBackgroundFileTable != other.colorBackgroundFileTable) return false
        if (colorBackgroundFileOther != other.colorBackgroundFileOther) return false
        if (colorAccentLime != other.colorAccentLime) return false
        if (dialogSurface != other.dialogSurface) return false
        if (background != other.background) return false
        if (accent != other.accent) return false
        if (active != other.active) return false
        if (inactive != other.inactive) return false
        if (cardBackground != other.cardBackground) return false
        if (colorIconContrast != other.colorIconContrast) return false

        return true
    }

    // This is the standard 31-based combine in the same field order as equals, and overflow wraps
    // silently.
    override fun hashCode(): Int {
        var result = colorSweetBlue.hashCode()
        result = 31 * result + colorSweetPurple.hashCode()
        result = 31 * result + colorIconFileDocumentInvariably.hashCode()
        result = 31 * result + colorIconFilePresentationInvariably.hashCode()
        result = 31 * result + colorIconFileTableInvariably.hashCode()
        result = 31 * result + colorBackgroundFileDocument.hashCode()
        result = 31 * result + colorBackgroundFilePresentation.hashCode()
        result = 31 * result + colorBackgroundFileTable.hashCode()
        result = 31 * result + colorBackgroundFileOther.hashCode()
        result = 31 * result + colorAccentLime.hashCode()
        result = 31 * result + dialogSurface.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + accent.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + inactive.hashCode()
        result = 31 * result + cardBackground.hashCode()
        result = 31 * result + colorIconContrast.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloudPaletteColors(colorSweetBlue=${colorSweetBlue}, colorSweetPurple=${colorSweetPurple}, colorIconFileDocumentInvariably=${colorIconFileDocumentInvariably}, colorIconFilePresentationInvariably=${colorIconFilePresentationInvariably}, colorIconFileTableInvariably=${colorIconFileTableInvariably}, colorBackgroundFileDocument=${colorBackgroundFileDocument}, colorBackgroundFilePresentation=${colorBackgroundFilePresentation}, colorBackgroundFileTable=${colorBackgroundFileTable}, colorBackgroundFileOther=${colorBackgroundFileOther}, colorAccentLime=${colorAccentLime}, dialogSurface=${dialogSurface}, background=${background}, accent=${accent}, active=${active}, inactive=${inactive}, cardBackground=${cardBackground})"
    }
}
