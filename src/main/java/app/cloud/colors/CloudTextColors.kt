package app.cloud.colors

import androidx.compose.ui.graphics.Color

import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.colorSeparatorSecondaryDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorSeparatorSecondaryLight
import ru.pelraro.cloud.uikit.cloudui.compose.iconCas100
import ru.pelraro.cloud.uikit.cloudui.compose.iconCas100Dark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextAccentDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextAccentLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextAccentThemedDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextAccentThemedLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextContrastDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextContrastLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextContrastThemedAlphaDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextContrastThemedAlphaLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextContrastThemedDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextContrastThemedLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextNegativeDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextNegativeLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextPrimaryDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextPrimaryInvariablyDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextPrimaryInvariablyLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextPrimaryLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextSecondaryAlphaDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextSecondaryAlphaLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextSecondaryDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextSecondaryLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextSnackbarAccentDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextSnackbarAccentLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextTertiaryDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorTextTertiaryLight

/**
 * Text colours for one theme. Most come from Colors, but the last three are set directly in each
 * preset and do not follow the Light/Dark naming of the others.
 */
internal data class CloudTextColors private constructor(
    val colorTextPrimary: Color,
    val colorTextPrimaryInvariably: Color,
    val colorTextSecondary: Color,
    val colorTextSecondaryAlpha: Color,
    val colorTextTertiary: Color,
    val colorTextContrast: Color,
    val colorTextContrastThemed: Color,
    val colorTextAccent: Color,
    val colorTextAccentThemed: Color,
    val colorTextNegative: Color,
    val colorTextSnackbarAccent: Color,
    val colorTextContrastThemedAlpha: Color,
    val colorVkUiTextPrimary: Color,
    val colorVkUiTextSecondary: Color,
    val colorImageFrontText: Color,
    // Tokens of other categories that cleanup slots read here (the icon primary and the secondary separator), passed by the factories.
    val colorIconPrimary: Color,
    val colorSeparatorSecondary: Color
) {
    // Short names the screens read.
    val primary: Color get() = colorTextPrimary
    val secondary: Color get() = colorTextSecondary
    // A status line beside a count (the picker's selection bar): secondary text.
    val status: Color get() = colorTextSecondary
    // Body text of an infoblock (telegram migration MigrationRejectedStatusComposables): no own
    // token, so it takes its nearest sibling's value, text.primary.
    val content: Color get() = colorTextPrimary
    val tertiary: Color get() = colorTextTertiary
    val accent: Color get() = colorTextAccent
    val negative: Color get() = colorTextNegative
    val main: Color get() = colorTextPrimary
    val title: Color get() = colorTextPrimary
    // Slots of the cleanup theme (feature/cleanup CloudCleanupTheme): each is the token the cleanup Presets put in that slot.
    val high: Color get() = colorTextPrimary
    val low: Color get() = colorTextTertiary
    val inactive: Color get() = colorTextSecondaryAlpha
    val strong: Color get() = colorIconPrimary
    val lines: Color get() = colorSeparatorSecondary
    // Section header text (selective upload AutoUploadConfigContentSingletons' albums header): no own token, so the value of
    // its sibling title.
    fun headerTextColor(): Color = colorTextPrimary
    // Counter badge text (uikit CloudCounterKt's default): its one caller, albums FaceCard's counter, draws the unselected count in
    // text.primary.
    fun counter(): Color = colorTextPrimary
    val middle: Color get() = colorTextSecondary
    val hint: Color get() = colorTextTertiary
    val placeholder: Color get() = colorTextTertiary
    val action: Color get() = colorTextAccent
    val onAccent: Color get() = colorTextContrast
    val destructive: Color get() = colorTextNegative
    val toast: Color get() = colorTextContrast
    val snackbar: Color get() = colorTextContrast
    val snackbarAction: Color get() = colorTextSnackbarAccent
    val link: Color get() = colorTextAccent
    // Text drawn over an image or media preview.
    val onImage: Color get() = colorImageFrontText
    val onMedia: Color get() = colorImageFrontText
    val onTransparent: Color get() = colorImageFrontText
    val refreshIndicator: Color get() = colorTextAccent
    val mainThemed: Color get() = colorTextAccentThemed
    // Empty-state messages: components/emptystate/EmptyStatePlaceholder draws its texts in primary.
    val emptyState: Color get() = colorTextPrimary
    // Feature cell of the same empty state (components/emptystate EmptyStateFeatures: title in body style, description in caption
    // style): no own tokens, so the title/description pair of its siblings, primary and secondary (as cardModal's texts).
    val stroke: Color get() = colorTextPrimary
    val blur: Color get() = colorTextSecondary
    // Label of a bottom-bar button (ai/photo/improving viewer BottomBarButton): the twin albums/ui/common BottomBarButton draws
    // its enabled label in text.primary.
    val button: Color get() = colorTextPrimary

    /**
     * Presets mirror the other colour groups, so the same light()/dark() choice picks text, stroke
     * and state colours together.
     */
    companion object Presets {
        /**
         * colorVkUiTextPrimary and colorVkUiTextSecondary are literal ARGB values here rather than
         * Colors entries, so editing Colors does not change them.
         */
        fun light(): CloudTextColors = CloudTextColors(
            colorTextPrimary = Colors.colorTextPrimaryLight,
            colorTextPrimaryInvariably = Colors.colorTextPrimaryInvariablyLight,
            colorTextSecondary = Colors.colorTextSecondaryLight,
            colorTextSecondaryAlpha = Colors.colorTextSecondaryAlphaLight,
            colorTextTertiary = Colors.colorTextTertiaryLight,
            colorTextContrast = Colors.colorTextContrastLight,
            colorTextContrastThemed = Colors.colorTextContrastThemedLight,
            colorTextAccent = Colors.colorTextAccentLight,
            colorTextAccentThemed = Colors.colorTextAccentThemedLight,
            colorTextNegative = Colors.colorTextNegativeLight,
            colorTextSnackbarAccent = Colors.colorTextSnackbarAccentLight,
            colorTextContrastThemedAlpha = Colors.colorTextContrastThemedAlphaLight,
            colorVkUiTextPrimary = Color(0xFFE1E3E6),
            colorVkUiTextSecondary = Color(0xFF76787A),
            colorImageFrontText = Color.White,
            colorIconPrimary = Colors.iconCas100,
            colorSeparatorSecondary = Colors.colorSeparatorSecondaryLight
        )

        /**
         * colorImageFrontText uses the same expression in both presets, so it stays the same
         * across themes. colorVkUiTextPrimary switches from a literal to Color.Black, and
         * colorVkUiTextSecondary keeps a literal with a different value.
         */
        fun dark(): CloudTextColors = CloudTextColors(
            colorTextPrimary = Colors.colorTextPrimaryDark,
            colorTextPrimaryInvariably = Colors.colorTextPrimaryInvariablyDark,
            colorTextSecondary = Colors.colorTextSecondaryDark,
            colorTextSecondaryAlpha = Colors.colorTextSecondaryAlphaDark,
            colorTextTertiary = Colors.colorTextTertiaryDark,
            colorTextContrast = Colors.colorTextContrastDark,
            colorTextContrastThemed = Colors.colorTextContrastThemedDark,
            colorTextAccent = Colors.colorTextAccentDark,
            colorTextAccentThemed = Colors.colorTextAccentThemedDark,
            colorTextNegative = Colors.colorTextNegativeDark,
            colorTextSnackbarAccent = Colors.colorTextSnackbarAccentDark,
            colorTextContrastThemedAlpha = Colors.colorTextContrastThemedAlphaDark,
            colorVkUiTextPrimary = Color.Black,
            colorVkUiTextSecondary = Color(0xFF818C99),
            colorImageFrontText = Color.White,
            colorIconPrimary = Colors.iconCas100Dark,
            colorSeparatorSecondary = Colors.colorSeparatorSecondaryDark
        )
    }
}
