/*
 * Supplies the default sizing, paddings, colors, border strokes and elevation for a themed button,
 * leaving per-theme values (heights, shapes, text styles, paddings, and the accent, neutral and
 * overlay color builders) to subclasses. colors() maps each style and appearance pair to a private
 * helper or an abstract hook. The private helpers all end in buttonColors, which remembers a
 * ButtonColorsImpl. The isPhotonEnabled switch changes how default disabled colors are filled in.
 * When it is set, colors() also wraps its result in DefaultLegoButtonColors.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonDefaults as MaterialButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.defaults.ButtonColors
import app.compose.defaults.ButtonColorsImpl
import app.compose.defaults.ButtonSpec
import app.compose.defaults.DefaultLegoButtonColors
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme
import colors.VkTextStyle
import util.selectColor

/**
 * Subclasses provide the theme-specific values; the concrete methods here combine those hooks with
 * VkTheme colors into remembered state and color objects.
 */
abstract class ButtonDefaults {

    val disabledAlpha = 0.7f

    /**
     * Read each time by colors(), buttonColors(), resolveDisabledColor() and disabledTint(), so an
     * override changes two things: whether disabled colors default to Color.Unspecified, and
     * whether colors() wraps its result.
     */
    open val isPhotonEnabled: Boolean = false

    /**
     * Alpha of a Link button while it is pressed.
     */
    open val linkPressedAlpha: Float = 0.7f

    /**
     * Subclasses return the button height for each size.
     */
    @Composable
    abstract fun getHeight(size: ButtonSize): Dp

    @Composable
    abstract fun shape(buttonSize: ButtonSize): Shape

    /**
     * Default padding values to align button's content with its edges
     */
    @Composable
    fun textCompensationPadding(
        size: ButtonSize = ButtonSize.Medium
    ): PaddingValues = paddingValues(size)

    /**
     * Paddings for the button's content: the icon-only paddings when the button shows only an
     * icon (or a loader), the base paddings otherwise.
     */
    @Composable
    fun contentPadding(
        buttonSize: ButtonSize,
        buttonStyle: ButtonStyle,
        iconOnly: Boolean
    ): State<PaddingValues> {
        // The icon-only check wins, so an icon-only button never gets counter paddings. The other
        // branch calls contentPaddings with its default withCounter = false, which always lands on
        // basePaddings.
        return if (iconOnly) {
            iconOnlyContentPaddings(buttonSize, buttonStyle)
        } else {
            contentPaddings(buttonSize, buttonStyle)
        }
    }

    /**
     * Public entry point for counter-aware layouts; only withCounter = true reaches the protected
     * counterPaddings hook.
     */
    @Composable
    fun contentPaddings(
        buttonSize: ButtonSize,
        buttonStyle: ButtonStyle,
        withCounter: Boolean = false
    ): State<PaddingValues> {
        return if (withCounter) {
            counterPaddings(buttonSize, buttonStyle)
        } else {
            basePaddings(buttonSize, buttonStyle)
        }
    }

    /**
     * If [isPhotonEnabled] is `true` wraps the colors into [DefaultLegoButtonColors]
     *
     * @param buttonStyle Button style
     * @param buttonAppearance Colors set for buttons style
     *
     * @return [ButtonColors] for the button style
     *
     * @see ButtonStyle
     */
    @Composable
    fun colors(
        buttonStyle: ButtonStyle,
        buttonAppearance: ButtonAppearance
    ): ButtonColors {
        // The when has no else branch, so adding a ButtonStyle or ButtonAppearance value fails to
        // compile until a branch is added. Example: Secondary + Accent goes to
        // secondaryAccentButtonColors, which calls accentButtonColors(baseColor(), baseColor()
        // with its alpha scaled by 0.64).
        val colors: ButtonColors = when (buttonStyle) {
            ButtonStyle.Primary -> when (buttonAppearance) {
                ButtonAppearance.Accent -> primaryAccentButtonColors()
                ButtonAppearance.Positive -> primaryPositiveButtonColors()
                ButtonAppearance.Negative -> primaryNegativeButtonColors()
                ButtonAppearance.Neutral -> primaryNeutralButtonColors()
                ButtonAppearance.Overlay -> primaryOverlayButtonColors()
            }
            ButtonStyle.Secondary -> when (buttonAppearance) {
                ButtonAppearance.Accent -> secondaryAccentButtonColors()
                ButtonAppearance.Positive -> secondaryPositiveButtonColors()
                ButtonAppearance.Negative -> secondaryNegativeButtonColors()
                ButtonAppearance.Neutral -> secondaryNeutralButtonColors()
                ButtonAppearance.Overlay -> secondaryOverlayButtonColors()
            }
            ButtonStyle.Tertiary -> when (buttonAppearance) {
                ButtonAppearance.Accent -> tertiaryAccentButtonColors()
                ButtonAppearance.Positive -> tertiaryPositiveButtonColors()
                ButtonAppearance.Negative -> tertiaryNegativeButtonColors()
                ButtonAppearance.Neutral -> tertiaryNeutralButtonColors()
                ButtonAppearance.Overlay -> tertiaryOverlayButtonColors()
            }
            ButtonStyle.Outline -> when (buttonAppearance) {
                ButtonAppearance.Accent -> outlineAccentButtonColors()
                ButtonAppearance.Positive -> outlinePositiveButtonColors()
                ButtonAppearance.Negative -> outlineNegativeButtonColors()
                ButtonAppearance.Neutral -> outlineNeutralButtonColors()
                ButtonAppearance.Overlay -> outlineOverlayButtonColors()
            }
            ButtonStyle.Link -> when (buttonAppearance) {
                ButtonAppearance.Accent -> linkAccentButtonColors()
                ButtonAppearance.Positive -> linkPositiveButtonColors()
                ButtonAppearance.Negative -> linkNegativeButtonColors()
                ButtonAppearance.Neutral -> linkNeutralButtonColors()
                ButtonAppearance.Overlay -> linkOverlayButtonColors()
            }
        }

        // When isPhotonEnabled is set, the wrapper is remembered with the chosen colors as its
        // key. The same wrapper is reused while the inner ButtonColors stays equal, and a new one
        // is built when it changes.
        return colors.let {
            if (isPhotonEnabled) {
                remember(it) { DefaultLegoButtonColors(it) }
            } else {
                it
            }
        }
    }

    /**
     * Default arguments are evaluated left to right, so each disabled default is derived from the
     * enabled color actually passed. Counter disabled defaults always set alpha to 0.64, whatever
     * the value of isPhotonEnabled.
     */
    @Composable
    fun buttonColors(
        backgroundColor: Color = VkTheme.colors.background.backgroundAccent,
        disabledBackgroundColor: Color = disabledTint(backgroundColor),
        contentColor: Color = VkTheme.colors.text
            .textContrast,
        disabledContentColor: Color = disabledTint(
            contentColor
        ),
        iconColor: Color = VkTheme.colors.icon
            .iconContrast,
        disabledIconColor: Color = disabledTint(iconColor),
        counterColor: Color = VkTheme.colors.background.backgroundAccent,
        disabledCounterColor: Color = counterColor.copy(0.64f),
        counterBackgroundColor: Color = VkTheme.colors.background.backgroundContrast,
        disabledCounterBackgroundColor: Color = counterBackgroundColor.copy(0.64f)
    ): ButtonColors {
        // These flags record that the caller left the disabled colors as Unspecified while Photon
        // is on. The content flag needs both the content and icon colors unset. Example: Photon on
        // with only disabledIconColor given makes fallbackDisabledContentColor false, even though
        // disabledContentColor is still Unspecified.
        val fallbackDisabledBackgroundColor = isPhotonEnabled
                && disabledBackgroundColor == Color.Unspecified

        val fallbackDisabledContentColor = isPhotonEnabled
                && disabledContentColor == Color.Unspecified
                && disabledIconColor == Color.Unspecified

        // Keying on this rebuilds the colors if a different ButtonDefaults instance is used at the
        // same call site. The two fallback flags are not keys, but they derive only from keyed
        // disabled colors and isPhotonEnabled.
        return remember(
            this,
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor,
            iconColor,
            disabledIconColor,
            counterColor,
            disabledCounterColor,
            counterBackgroundColor,
            disabledCounterBackgroundColor
        ) {
            // Disabled background, content and icon colors go through resolveDisabledColor; the
            // four counter colors are passed unchanged. The arguments are positional, so
            // reordering them moves colors into different slots.
            ButtonColorsImpl(
                backgroundColor,
                contentColor,
                resolveDisabledColor(
                    color = backgroundColor,
                    disabledColor = disabledBackgroundColor
                ),
                resolveDisabledColor(
                    color = contentColor,
                    disabledColor = disabledContentColor
                ),
                iconColor,
                resolveDisabledColor(
                    color = iconColor,
                    disabledColor = disabledIconColor
                ),
                counterColor,
                disabledCounterColor,
                counterBackgroundColor,
                disabledCounterBackgroundColor,
                fallbackDisabledBackgroundColor,
                fallbackDisabledContentColor
            )
        }
    }

    /**
     * This method is open and returns null here, so callers get no spec unless a subclass
     * overrides it, whatever the value of isPhotonEnabled.
     */
    @Composable
    open fun photonButtonSpec(
        buttonStyle: ButtonStyle,
        buttonAppearance: ButtonAppearance,
        buttonSize: ButtonSize,
        shape: Shape,
        color: Color,
        enabled: Boolean = true
    ): ButtonSpec? = null

    /**
     * Responsible for separating icon and text value if the button content
     * have both of them.
     *
     * @return [Dp] value of inner item spacing according to current theme
     */
    @Composable
    fun innerItemSpacing(): Dp = VkDimens.itemSpacing()

    abstract fun counterSize(size: ButtonSize): CounterSize

    @Composable
    abstract fun counterStyle(buttonSize: ButtonSize): VkTextStyle

    @Composable
    abstract fun iconSpacing(
        buttonAppearance: ButtonAppearance,
        buttonStyle: ButtonStyle
    ): Dp

    /**
     * Returns null when no stroke should be drawn; defaultBorderStroke gives subclasses a helper
     * that follows the same null rule.
     */
    @Composable
    abstract fun borderStroke(
        buttonStyle: ButtonStyle,
        buttonAppearance: ButtonAppearance,
        enabled: Boolean
    ): BorderStroke?

    @Composable
    abstract fun counterSpacing(buttonSize: ButtonSize): Dp

    /**
     * Subclasses return the label text style for each size.
     */
    @Composable
    abstract fun textStyle(buttonSize: ButtonSize): VkTextStyle

    @Composable
    abstract fun iconSize(buttonSize: ButtonSize): Dp

    @Composable
    abstract fun backgroundBlurRadius(
        buttonAppearance: ButtonAppearance,
        buttonStyle: ButtonStyle,
    ): Dp

    /**
     * Reached from contentPadding whenever iconOnly is true.
     */
    @Composable
    abstract fun iconOnlyContentPaddings(
        buttonSize: ButtonSize,
        buttonStyle: ButtonStyle
    ): State<PaddingValues>

    /**
     * Protected, and reached only through contentPaddings with withCounter = true.
     */
    @Composable
    protected abstract fun counterPaddings(
        buttonSize: ButtonSize,
        buttonStyle: ButtonStyle,
    ): State<PaddingValues>

    /**
     * Protected, and reached from contentPaddings when no counter is shown, which covers every
     * non-icon-only call of contentPadding.
     */
    @Composable
    protected abstract fun basePaddings(
        buttonSize: ButtonSize,
        buttonStyle: ButtonStyle,
    ): State<PaddingValues>

    /**
     * Default padding values to align button's content with its edges,
     * used by [textCompensationPadding]
     *
     * @param size is used to calculate different shifts of content according to the size
     *
     * @return  [PaddingValues] to align contents with button edges
     */
    @Composable
    protected abstract fun paddingValues(size: ButtonSize): PaddingValues

    /**
     * Only the accent, neutral and overlay primary sets are abstract; primary positive and
     * negative are built below from fixed theme colors.
     */
    @Composable
    protected abstract fun primaryAccentButtonColors(): ButtonColors

    @Composable
    protected abstract fun primaryNeutralButtonColors(): ButtonColors

    @Composable
    protected abstract fun primaryOverlayButtonColors(): ButtonColors

    /**
     * Alpha is set, not scaled. With Photon on, an opaque green and an Unspecified disabled color
     * give green at alpha 0.64, and a green at alpha 0.5 also ends at 0.64. Any explicit disabled
     * color, or Photon off, passes through unchanged.
     */
    private fun resolveDisabledColor(color: Color, disabledColor: Color): Color {
        return if (isPhotonEnabled && disabledColor == Color.Unspecified) {
            color.copy(0.64f)
        } else {
            disabledColor
        }
    }

    /**
     * Returns disabled tint for [color].
     *
     * If [isPhotonEnabled] is `true`, returns [Color.Unspecified].
     * Else, returns [color] with disabled alpha applied.
     *
     * @return [Color] disabled tint
     */
    private fun disabledTint(color: Color): Color {
        // Under Photon the Unspecified marker lets buttonColors tell defaulted disabled colors
        // apart from caller-supplied ones, both in resolveDisabledColor and in the two fallback
        // flags.
        return if (isPhotonEnabled) Color.Unspecified else color.copy(0.64f)
    }

    /**
     * Receives a background and its disabled variant. The secondary, tertiary, outline and link
     * accent helpers all route through it.
     */
    @Composable
    protected abstract fun accentButtonColors(
        color: Color,
        disabledColor: Color
    ): ButtonColors

    /**
     * Every disabled color is passed explicitly with alpha 0.64. For ordinary theme colors the
     * Unspecified fallback therefore never triggers, and both fallback flags are false.
     */
    @Composable
    private fun primaryPositiveButtonColors(): ButtonColors {
        val buttonColor = VkTheme.colors.background.backgroundPositive
        return buttonColors(
            backgroundColor = buttonColor,
            disabledBackgroundColor = buttonColor.copy(0.64f),
            contentColor = VkTheme.colors.text.textContrast,
            disabledContentColor = VkTheme.colors.text.textContrast
                .copy(0.64f),
            iconColor = VkTheme.colors.icon.iconContrast,
            disabledIconColor = VkTheme.colors.icon.iconContrast
                .copy(0.64f),
            counterColor = VkTheme.colors.background.backgroundPositive,
            disabledCounterColor = VkTheme.colors.background.backgroundPositive
                .copy(0.64f),
            counterBackgroundColor = VkTheme.colors.background.backgroundContrast,
            disabledCounterBackgroundColor = VkTheme.colors.background.backgroundContrast
                .copy(0.64f)
        )
    }

    @Composable
    private fun secondaryPositiveButtonColors(): ButtonColors {
        // The disabled alpha is scaled rather than set, so translucency is kept: a secondary
        // background at alpha 0.1 becomes 0.064 rather than 0.64.
        val base = VkTheme.colors.background.backgroundSecondary

        return inversePositiveButtonColors(
            color = base,
            disabledColor = base.copy(base.alpha * 0.64f)
        )
    }

    @Composable
    private fun tertiaryPositiveButtonColors(): ButtonColors {
        // The background is transparent and the disabled background is the same value, so only the
        // content, icon and counter colors change when the button is disabled.
        val base = VkTheme.colors.transparent.transparent

        return inversePositiveButtonColors(color = base, disabledColor = base)
    }

    /**
     * Same as primaryPositiveButtonColors but with the negative background as both the fill and
     * the counter color.
     */
    @Composable
    private fun primaryNegativeButtonColors(): ButtonColors {
        val backgroundColor = VkTheme.colors.background.backgroundNegative
        return buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = backgroundColor.copy(0.64f),
            contentColor = VkTheme.colors.text.textContrast,
            disabledContentColor = VkTheme.colors.text.textContrast
                .copy(0.64f),
            iconColor = VkTheme.colors.icon.iconContrast,
            disabledIconColor = VkTheme.colors.icon.iconContrast
                .copy(0.64f),
            counterColor = VkTheme.colors.background.backgroundNegative,
            disabledCounterColor = VkTheme.colors.background.backgroundNegative
                .copy(0.64f),
            counterBackgroundColor = VkTheme.colors.background.backgroundContrast,
            disabledCounterBackgroundColor = VkTheme.colors.background.backgroundContrast
                .copy(0.64f)
        )
    }

    /**
     * Same scaled-alpha rule as secondaryPositiveButtonColors, with negative text and icon colors.
     */
    @Composable
    private fun secondaryNegativeButtonColors(): ButtonColors {
        val base = VkTheme.colors.background.backgroundSecondary

        return inverseNegativeButtonColors(
            color = base,
            disabledColor = base.copy(base.alpha * 0.64f)
        )
    }

    @Composable
    private fun tertiaryNegativeButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return inverseNegativeButtonColors(color = base, disabledColor = base)
    }

    /**
     * Unlike secondary positive and negative, the background comes from the subclass hook
     * baseColor() instead of backgroundSecondary.
     */
    @Composable
    private fun secondaryAccentButtonColors(): ButtonColors {
        val base = baseColor()
        return accentButtonColors(
            color = base,
            disabledColor = base.copy(base.alpha * 0.64f)
        )
    }

    @Composable
    private fun tertiaryAccentButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return accentButtonColors(color = base, disabledColor = base)
    }

    /**
     * Gets the same background and disabled-background pair as accentButtonColors; the text, icon
     * and counter colors are up to the subclass.
     */
    @Composable
    protected abstract fun neutralButtonColors(
        color: Color,
        disabledColor: Color
    ): ButtonColors

    @Composable
    private fun secondaryNeutralButtonColors(): ButtonColors {
        val base = baseColor()
        return neutralButtonColors(
            color = base,
            disabledColor = base.copy(base.alpha * 0.64f)
        )
    }

    @Composable
    private fun tertiaryNeutralButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return neutralButtonColors(color = base, disabledColor = base)
    }

    @Composable
    protected abstract fun baseColor(): Color

    /**
     * Called here only with false, from secondaryOverlayButtonColors.
     */
    @Composable
    protected abstract fun overlayBaseColor(isSecondary: Boolean): Color

    @Composable
    protected abstract fun overlayButtonColors(
        color: Color,
        disabledColor: Color
    ): ButtonColors

    @Composable
    private fun secondaryOverlayButtonColors(): ButtonColors {
        // Example: an overlay base at alpha 0.4 gives a disabled background at alpha 0.256.
        val baseColor = overlayBaseColor(false)
        return overlayButtonColors(
            color = baseColor,
            disabledColor = baseColor.copy(baseColor.alpha * 0.64f)
        )
    }

    /**
     * The tertiary, outline and link overlay helpers all pass transparent for both arguments.
     */
    @Composable
    private fun tertiaryOverlayButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return overlayButtonColors(color = base, disabledColor = base)
    }

    /**
     * The outline and link helpers below make the same transparent-background calls as the
     * tertiary ones. In colors(), Outline, Link and Tertiary therefore give the same builder
     * inputs for each appearance.
     */
    @Composable
    private fun outlineAccentButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return accentButtonColors(color = base, disabledColor = base)
    }

    @Composable
    private fun outlinePositiveButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return inversePositiveButtonColors(color = base, disabledColor = base)
    }
    @Composable
    private fun outlineNegativeButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return inverseNegativeButtonColors(color = base, disabledColor = base)
    }

    @Composable
    private fun outlineNeutralButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return neutralButtonColors(color = base, disabledColor = base)
    }

    @Composable
    private fun outlineOverlayButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return overlayButtonColors(color = base, disabledColor = base)
    }


    @Composable
    private fun linkAccentButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return accentButtonColors(color = base, disabledColor = base)
    }

    @Composable
    private fun linkPositiveButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return inversePositiveButtonColors(color = base, disabledColor = base)
    }
    @Composable
    private fun linkNegativeButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return inverseNegativeButtonColors(color = base, disabledColor = base)
    }

    @Composable
    private fun linkNeutralButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return neutralButtonColors(color = base, disabledColor = base)
    }

    @Composable
    private fun linkOverlayButtonColors(): ButtonColors {
        val base = VkTheme.colors.transparent.transparent

        return overlayButtonColors(color = base, disabledColor = base)
    }

    /**
     * The background comes from the caller. Text and icon use the positive color, and the counter
     * flips to contrast text on a positive background, which is the reverse of
     * primaryPositiveButtonColors. Disabled content colors have their alpha set to 0.64.
     */
    @Composable
    private fun inversePositiveButtonColors(
        color: Color,
        disabledColor: Color
    ): ButtonColors {
        return buttonColors(
            backgroundColor = color,
            disabledBackgroundColor = disabledColor,
            contentColor = VkTheme.colors.text.textPositive,
            disabledContentColor = VkTheme.colors.text.textPositive
                .copy(0.64f),
            iconColor = VkTheme.colors.icon.iconPositive,
            disabledIconColor = VkTheme.colors.icon.iconPositive
                .copy(0.64f),
            counterColor = VkTheme.colors.text.textContrast,
            disabledCounterColor = VkTheme.colors.text.textContrast
                .copy(0.64f),
            counterBackgroundColor = VkTheme.colors.background.backgroundPositive,
            disabledCounterBackgroundColor = VkTheme.colors.background.backgroundPositive
                .copy(0.64f)
        )
    }


    /**
     * Mirrors inversePositiveButtonColors with the negative text, icon and counter-background
     * colors.
     */
    @Composable
    private fun inverseNegativeButtonColors(
        color: Color,
        disabledColor: Color
    ): ButtonColors {
        return buttonColors(
            backgroundColor = color,
            disabledBackgroundColor = disabledColor,
            contentColor = VkTheme.colors.text.textNegative,
            disabledContentColor = VkTheme.colors.text.textNegative
                .copy(0.64f),
            iconColor = VkTheme.colors.icon.iconNegative,
            disabledIconColor = VkTheme.colors.icon.iconNegative
                .copy(0.64f),
            counterColor = VkTheme.colors.text.textContrast,
            disabledCounterColor = VkTheme.colors.text.textContrast
                .copy(0.64f),
            counterBackgroundColor = VkTheme.colors.background.backgroundNegative,
            disabledCounterBackgroundColor = VkTheme.colors.background.backgroundNegative
                .copy(0.64f)
        )
    }

    /**
     * Returns default [BorderStroke] for buttons with stroke.
     *
     * @param width Width of the [BorderStroke]
     * @param color Optional (nullable) stroke color
     * @param buttonAppearance Buttons appearance
     * @param enabled Whether the compositing button is enabled or not.
     *
     * @return [BorderStroke] with disabled alpha applied when not enabled, or `null` if stroke shouldn't be drawn
     */
    @Composable
    protected fun defaultBorderStroke(
        width: Dp,
        color: Color?,
        buttonAppearance: ButtonAppearance,
        enabled: Boolean
    ): BorderStroke? {
        // A null color returns before remember runs, so strokeless buttons take no remembered slot
        // here.
        return if (color == null) {
            null
        } else {
            // Neutral scales the existing alpha, while other appearances set it outright. A
            // neutral stroke at alpha 0.2 becomes 0.128, and an accent stroke at alpha 0.2 or 1.0
            // becomes 0.64.
            val disabledColor = if (buttonAppearance == ButtonAppearance.Neutral) {
                color.copy(color.alpha * 0.64f)
            } else {
                color.copy(alpha = 0.64f)
            }
            // Keyed on both colors and enabled, so toggling enabled rebuilds the stroke, passing
            // !enabled and the disabled color to selectColor.
            remember(color, disabledColor, enabled) {
                BorderStroke(width, selectColor(color, !enabled, disabledColor))
            }
        }
    }

    /**
     * Returns [ButtonElevation] for button.
     *
     * @param buttonStyle Style of button
     * @param defaultElevation The z-coordinate at which to place this button. This controls the size
     * of the shadow below the button
     * @param pressedElevation The z-coordinate at which to place this button when it is in the pressed
     * state. This controls the size of the shadow below the button
     * @param disabledElevation The z-coordinate at which to place this button when it is not enabled.
     * This controls the size of the shadow below the button
     * @param hoveredElevation The z-coordinate at which to place this button when it is in the hovered
     * state. This controls the size of the shadow below the button
     * @param focusedElevation The z-coordinate at which to place this button when it is in the focused
     * state. This controls the size of the shadow below the button
     *
     * @return [ButtonElevation] for [ButtonStyle.Primary], `null` otherwise
     */
    @Composable
    fun elevation(
        buttonStyle: ButtonStyle,
        defaultElevation: Dp = 0.dp,
        pressedElevation: Dp = 0.dp,
        disabledElevation: Dp = 0.dp,
        hoveredElevation: Dp = 0.dp,
        focusedElevation: Dp = 0.dp,
    ): ButtonElevation? {
        // Only Primary gets a Material elevation, and every level defaults to 0.dp, so there is no
        // shadow unless the caller passes values. Other styles return null.
        return when(buttonStyle) {
            ButtonStyle.Primary -> MaterialButtonDefaults.elevation(
                defaultElevation,
                pressedElevation,
                disabledElevation,
                hoveredElevation,
                focusedElevation
            )
            else -> null
        }
    }

    /**
     * These three counter hooks are open with fixed answers here: the AccentRed design appearance,
     * Primary mode, and 0.dp width for any size and mode, unless a subclass overrides them.
     */
    open fun counterAppearance(): CounterAppearance {
        return CounterAppearance.Design.AccentRed
    }

    open fun counterMode(): CounterMode {
        return CounterMode.Primary
    }

    open fun counterWidth(size: ButtonSize, mode: CounterMode): Dp {
        return 0.dp
    }
}
