package app.cloud.colors

import androidx.compose.ui.graphics.Color

import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.colorFieldBorderAlphaDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorFieldBorderAlphaLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorImageBorderAlphaDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorImageBorderAlphaLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorSeparatorPrimaryAlphaDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorSeparatorPrimaryAlphaLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorSeparatorPrimaryDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorSeparatorPrimaryLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorSeparatorSecondaryDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorSeparatorSecondaryLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorStrokeAccentDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorStrokeAccentLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorStrokeAccentThemedDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorStrokeAccentThemedLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorStrokeContrastDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorStrokeContrastLight
import ru.pelraro.cloud.uikit.cloudui.compose.colorStrokeNegativeDark
import ru.pelraro.cloud.uikit.cloudui.compose.colorStrokeNegativeLight

/**
 * Separator, border and stroke colours. The private constructor means the Presets factories are
 * the only way to build one, so the set is always complete and taken from a single theme.
 */
internal data class CloudStrokeColors private constructor(
    val colorSeparatorPrimary: Color,
    val colorSeparatorPrimaryAlpha: Color,
    val colorSeparatorSecondary: Color,
    val colorFieldBorderAlpha: Color,
    val colorImageBorderAlpha: Color,
    val colorStrokeContrast: Color,
    val colorStrokeAccent: Color,
    val colorStrokeAccentThemed: Color,
    val colorStrokeNegative: Color
) {
    // Short names the screens read.
    val primary: Color get() = colorSeparatorPrimary
    val regular: Color get() = colorSeparatorPrimary
    val divider: Color get() = colorSeparatorPrimary
    val subtle: Color get() = colorSeparatorSecondary
    val secondary: Color get() = colorSeparatorSecondary
    // Slots of the cleanup theme (feature/cleanup CloudCleanupTheme): each is the token the cleanup Presets put in that slot.
    val separator: Color get() = colorSeparatorPrimary
    val card: Color get() = colorSeparatorSecondary
    val selection: Color get() = colorStrokeAccent
    // Outline of a checked control (CloudRadioButton), the same accent stroke as selection.
    val selected: Color get() = colorStrokeAccent
    // Border of a selected face card (albums FaceCard), the class's accent stroke.
    val accent: Color get() = colorStrokeAccent
    val avatar: Color get() = colorImageBorderAlpha
    // Thumbnail outline of filetab FileIcon: no own token, so it takes the value of its sibling
    // avatar above, the image border.
    val fileIcon: Color get() = colorImageBorderAlpha
    // Paid-account avatar ring (filetab TopBarAvatar): no own token, so the accent stroke, as the twin
    // files/ui Avatar draws its paid ring in the accent blues.
    val premium: Color get() = colorStrokeAccent
    // Input field outline: the accent stroke when focused, the field border otherwise.
    val focused: Color get() = colorStrokeAccent
    val unfocused: Color get() = colorFieldBorderAlpha
    // 1dp outline of the 16dp-rounded upload info block (ui.progress CloudUploadInfoBlockContainer): no own
    // token; twin dalvovex CleanupInformerForGallery draws the same 1dp/16dp block border with regular.
    fun outline(): Color = colorSeparatorPrimary
    // Plain outline of an unchecked box (oneclick OnboardingItem): the field border, as the theme's border slot.
    fun getDefault(): Color = colorFieldBorderAlpha

    /**
     * Both factories read Colors with the same field order and the same suffix per theme. A field
     * added here must be set in both, or neither preset will compile.
     */
    companion object Presets {
        fun light(): CloudStrokeColors = CloudStrokeColors(
            colorSeparatorPrimary = Colors.colorSeparatorPrimaryLight,
            colorSeparatorPrimaryAlpha = Colors.colorSeparatorPrimaryAlphaLight,
            colorSeparatorSecondary = Colors.colorSeparatorSecondaryLight,
            colorFieldBorderAlpha = Colors.colorFieldBorderAlphaLight,
            colorImageBorderAlpha = Colors.colorImageBorderAlphaLight,
            colorStrokeContrast = Colors.colorStrokeContrastLight,
            colorStrokeAccent = Colors.colorStrokeAccentLight,
            colorStrokeAccentThemed = Colors.colorStrokeAccentThemedLight,
            colorStrokeNegative = Colors.colorStrokeNegativeLight
        )

        /**
         * Each argument uses the Dark constant that pairs with the Light constant in light().
         * Mixing suffixes would leave one stroke in the wrong theme while everything else
         * switches.
         */
        fun dark(): CloudStrokeColors = CloudStrokeColors(
            colorSeparatorPrimary = Colors.colorSeparatorPrimaryDark,
            colorSeparatorPrimaryAlpha = Colors.colorSeparatorPrimaryAlphaDark,
            colorSeparatorSecondary = Colors.colorSeparatorSecondaryDark,
            colorFieldBorderAlpha = Colors.colorFieldBorderAlphaDark,
            colorImageBorderAlpha = Colors.colorImageBorderAlphaDark,
            colorStrokeContrast = Colors.colorStrokeContrastDark,
            colorStrokeAccent = Colors.colorStrokeAccentDark,
            colorStrokeAccentThemed = Colors.colorStrokeAccentThemedDark,
            colorStrokeNegative = Colors.colorStrokeNegativeDark
        )
    }
}
