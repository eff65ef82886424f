package milkshake

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.defaults.ButtonColors
import colors.VkTextStyle
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonDefaults
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.component.defaults.CounterSize
import com.vk.core.compose.component.defaults.buttonLarge
import com.vk.core.compose.component.defaults.buttonMedium
import com.vk.core.compose.component.defaults.buttonSmall
import com.vk.core.compose.component.defaults.counterMedium
import com.vk.core.compose.component.defaults.counterSmall
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme

/**
 * Button styling for this theme: 30, 36 and 44 dp tall buttons with 8 dp corners, flat fills
 * taken from the theme palette, a border only on Outline buttons, and no background blur.
 */
internal object MilkshakeButtonDefaults : ButtonDefaults() {

    @Composable
    override fun getHeight(size: ButtonSize): Dp {
        return when (size) {
            ButtonSize.Small -> 30.dp
            ButtonSize.Medium -> 36.dp
            ButtonSize.Large -> 44.dp
        }
    }

    @Composable
    override fun shape(buttonSize: ButtonSize): Shape = RoundedCornerShape(VkDimens.cornerRadius())

    override fun counterSize(size: ButtonSize): CounterSize {
        return when (size) {
            ButtonSize.Small -> CounterSize.Small
            ButtonSize.Medium -> CounterSize.Medium
            ButtonSize.Large -> CounterSize.Large
        }
    }

    @Composable
    override fun counterStyle(buttonSize: ButtonSize): VkTextStyle {
        return when (buttonSize) {
            ButtonSize.Small -> VkTheme.typography.counterSmall()
            ButtonSize.Medium, ButtonSize.Large -> VkTheme.typography.counterMedium()
        }
    }

    @Composable
    override fun iconSpacing(
        buttonAppearance: ButtonAppearance,
        buttonStyle: ButtonStyle
    ): Dp = 6.dp

    @Composable
    override fun borderStroke(
        buttonStyle: ButtonStyle,
        buttonAppearance: ButtonAppearance,
        enabled: Boolean
    ): BorderStroke? {
        // Only Outline buttons draw a border, in the stroke colour of their appearance.
        if (buttonStyle != ButtonStyle.Outline) {
            return null
        }
        val color = when (buttonAppearance) {
            ButtonAppearance.Accent -> VkTheme.colors.stroke.strokeAccent
            ButtonAppearance.Positive -> VkTheme.colors.stroke.strokePositive
            ButtonAppearance.Negative -> VkTheme.colors.stroke.strokeNegative
            ButtonAppearance.Neutral -> VkTheme.colors.stroke.strokePrimary
            ButtonAppearance.Overlay -> VkTheme.colors.stroke.strokeContrast
        }
        return defaultBorderStroke(1.dp, color, buttonAppearance, enabled)
    }

    @Composable
    override fun counterSpacing(buttonSize: ButtonSize): Dp {
        return when (buttonSize) {
            ButtonSize.Small -> 2.dp
            ButtonSize.Medium -> 3.dp
            ButtonSize.Large -> 5.dp
        }
    }

    @Composable
    override fun counterPaddings(
        buttonSize: ButtonSize,
        buttonStyle: ButtonStyle
    ): State<PaddingValues> = basePaddings(buttonSize, buttonStyle)

    @Composable
    override fun basePaddings(
        buttonSize: ButtonSize,
        buttonStyle: ButtonStyle
    ): State<PaddingValues> {
        // Link buttons have no horizontal padding; the others get 8 dp on small buttons and 12 dp
        // on medium and large ones.
        val horizontal = when {
            buttonStyle == ButtonStyle.Link -> 0.dp
            buttonSize == ButtonSize.Small -> 8.dp
            else -> 12.dp
        }
        return rememberUpdatedState(PaddingValues(horizontal = horizontal, vertical = 0.dp))
    }

    @Composable
    override fun iconOnlyContentPaddings(
        buttonSize: ButtonSize,
        buttonStyle: ButtonStyle
    ): State<PaddingValues> {
        // The icon sits centred in a square as tall as the button.
        return rememberUpdatedState(
            PaddingValues((getHeight(buttonSize) - iconSize(buttonSize)) / 2)
        )
    }

    @Composable
    override fun paddingValues(size: ButtonSize): PaddingValues = PaddingValues(0.dp)

    @Composable
    override fun textStyle(buttonSize: ButtonSize): VkTextStyle {
        return when (buttonSize) {
            ButtonSize.Small -> VkTheme.typography.buttonSmall
            ButtonSize.Medium -> VkTheme.typography.buttonMedium
            ButtonSize.Large -> VkTheme.typography.buttonLarge
        }
    }

    @Composable
    override fun iconSize(buttonSize: ButtonSize): Dp {
        return when (buttonSize) {
            ButtonSize.Small -> 16.dp
            ButtonSize.Medium, ButtonSize.Large -> 24.dp
        }
    }

    @Composable
    override fun backgroundBlurRadius(
        buttonAppearance: ButtonAppearance,
        buttonStyle: ButtonStyle,
    ): Dp = 0.dp

    @Composable
    override fun primaryAccentButtonColors(): ButtonColors = buttonColors()

    @Composable
    override fun primaryNeutralButtonColors(): ButtonColors {
        val backgroundColor = VkTheme.colors.background.backgroundSecondary
        return neutralButtonColors(
            color = backgroundColor,
            disabledColor = backgroundColor.copy(backgroundColor.alpha * 0.64f)
        )
    }

    @Composable
    override fun primaryOverlayButtonColors(): ButtonColors {
        val backgroundColor = VkTheme.colors.background.backgroundContrast
        return buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = backgroundColor.copy(0.64f),
            contentColor = VkTheme.colors.text.textPrimary,
            disabledContentColor = VkTheme.colors.text.textPrimary.copy(0.64f),
            iconColor = VkTheme.colors.icon.iconPrimary,
            disabledIconColor = VkTheme.colors.icon.iconPrimary.copy(0.64f),
            counterColor = VkTheme.colors.text.textContrast,
            disabledCounterColor = VkTheme.colors.text.textContrast.copy(0.64f),
            counterBackgroundColor = VkTheme.colors.text.textPrimary,
            disabledCounterBackgroundColor = VkTheme.colors.text.textPrimary.copy(0.64f)
        )
    }

    @Composable
    override fun accentButtonColors(
        color: Color,
        disabledColor: Color
    ): ButtonColors {
        return buttonColors(
            backgroundColor = color,
            disabledBackgroundColor = disabledColor,
            contentColor = VkTheme.colors.text.textAccent,
            disabledContentColor = VkTheme.colors.text.textAccent.copy(0.64f),
            iconColor = VkTheme.colors.icon.iconAccent,
            disabledIconColor = VkTheme.colors.icon.iconAccent.copy(0.64f),
            counterColor = VkTheme.colors.text.textContrast,
            disabledCounterColor = VkTheme.colors.text.textContrast.copy(0.64f),
            counterBackgroundColor = VkTheme.colors.background.backgroundAccent,
            disabledCounterBackgroundColor = VkTheme.colors.background.backgroundAccent.copy(0.64f)
        )
    }

    @Composable
    override fun neutralButtonColors(
        color: Color,
        disabledColor: Color
    ): ButtonColors {
        return buttonColors(
            backgroundColor = color,
            disabledBackgroundColor = disabledColor,
            contentColor = VkTheme.colors.text.textPrimary,
            disabledContentColor = VkTheme.colors.text.textPrimary.copy(0.64f),
            iconColor = VkTheme.colors.icon.iconPrimary,
            disabledIconColor = VkTheme.colors.icon.iconPrimary.copy(0.64f),
            counterColor = VkTheme.colors.text.textContrast,
            disabledCounterColor = VkTheme.colors.text.textContrast.copy(0.64f),
            counterBackgroundColor = VkTheme.colors.icon.iconSecondary,
            disabledCounterBackgroundColor = VkTheme.colors.icon.iconSecondary.copy(0.64f)
        )
    }

    @Composable
    override fun baseColor(): Color = VkTheme.colors.background.backgroundSecondary

    @Composable
    override fun overlayBaseColor(isSecondary: Boolean): Color {
        return if (isSecondary) {
            VkTheme.colors.overlay.overlaySecondary
        } else {
            VkTheme.colors.overlay.overlayPrimary
        }
    }

    @Composable
    override fun overlayButtonColors(
        color: Color,
        disabledColor: Color
    ): ButtonColors {
        return buttonColors(
            backgroundColor = color,
            disabledBackgroundColor = disabledColor,
            contentColor = VkTheme.colors.text.textContrast,
            disabledContentColor = VkTheme.colors.text.textContrast.copy(0.64f),
            iconColor = VkTheme.colors.icon.iconContrast,
            disabledIconColor = VkTheme.colors.icon.iconContrast.copy(0.64f),
            counterColor = VkTheme.colors.text.textPrimary,
            disabledCounterColor = VkTheme.colors.text.textPrimary.copy(0.64f),
            counterBackgroundColor = VkTheme.colors.background.backgroundContrast,
            disabledCounterBackgroundColor = VkTheme.colors.background.backgroundContrast.copy(0.64f)
        )
    }
}
