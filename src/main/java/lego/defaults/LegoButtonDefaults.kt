/*
 * Supplies the Lego look for buttons by overriding ButtonDefaults: theme color sets, sizes,
 * shapes, paddings, border strokes, counter settings and optional photon specs, each picked from
 * the ButtonStyle, ButtonAppearance and ButtonSize it is given. Most lookups are plain
 * when-expressions over those enums, while borderStroke chains primaryBorderStroke or
 * defaultBorderStroke with the private borderWidth and borderColor helpers. photonButtonSpec
 * chooses one of three private spec builders, and basePaddings and counterPaddings both end in
 * regularContentPadding and its per-size helpers. Composable results that would otherwise be
 * rebuilt on every recomposition are cached with remember or rememberUpdatedState, keyed on the
 * inputs they read.
 */
package lego.defaults

import android.graphics.drawable.GradientDrawable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.platform.LocalContext
import app.resids.ResourceIds
import com.vk.core.extensions.resolveColor
import app.gradient.createLinearGradient
import util.selectColor
import app.compose.defaults.ButtonSpec
import app.compose.defaults.ButtonColors
import colors.VkTextStyle
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonDefaults
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.component.defaults.CounterMode
import com.vk.core.compose.component.defaults.CounterSize
import com.vk.core.compose.component.defaults.buttonLarge
import com.vk.core.compose.component.defaults.buttonMedium
import com.vk.core.compose.component.defaults.buttonSmall
import com.vk.core.compose.component.defaults.legoCounterLarge
import com.vk.core.compose.component.defaults.legoCounterMedium
import com.vk.core.compose.component.defaults.legoCounterSmall
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme

/**
 * Stateless singleton, so every button reading these defaults shares one instance; the only stored
 * value is isPhotonEnabled, and all other results come from the arguments, VkTheme or the current
 * Context at call time.
 */
object LegoButtonDefaults : ButtonDefaults() {

    /**
     * Fixed to true for this object rather than computed, so every button that reads this flag
     * from LegoButtonDefaults sees the same value.
     */
    override val isPhotonEnabled: Boolean = true

    @Composable
    override fun accentButtonColors(
        color: Color,
        disabledColor: Color
    ): ButtonColors {
        // Twelve colors go to buttonColors by position as six pairs: the caller's color and
        // disabledColor, then four theme pairs, each a color followed by the same color at 64%
        // alpha. The order of the pairs matters because nothing is passed by name.
        return buttonColors(
            color,
            disabledColor,

            VkTheme.colors.text.accent,
            VkTheme.colors.text.accent.copy(alpha = 0.64f),

            VkTheme.colors.icon.accent,
            VkTheme.colors.icon.accent.copy(alpha = 0.64f),

            VkTheme.colors.text.contrast,
            VkTheme.colors.text.contrast.copy(alpha = 0.64f),

            VkTheme.colors.icon.accent,
            VkTheme.colors.icon.accent.copy(alpha = 0.64f)
        )
    }

    @Composable
    override fun neutralButtonColors(
        color: Color,
        disabledColor: Color
    ): ButtonColors {
        // Uses exactly the same theme colors as accentButtonColors; only the color and
        // disabledColor that callers pass in tell the two apart.
        return buttonColors(
            color,
            disabledColor,

            VkTheme.colors.text.accent,
            VkTheme.colors.text.accent.copy(alpha = 0.64f),

            VkTheme.colors.icon.accent,
            VkTheme.colors.icon.accent.copy(alpha = 0.64f),

            VkTheme.colors.text.contrast,
            VkTheme.colors.text.contrast.copy(alpha = 0.64f),

            VkTheme.colors.icon.accent,
            VkTheme.colors.icon.accent.copy(alpha = 0.64f)
        )
    }

    @Composable
    override fun overlayButtonColors(
        color: Color,
        disabledColor: Color
    ): ButtonColors {
        // Draws from the contrast text and icon tokens and overlaySecondary, so content stays
        // readable over overlay surfaces whatever background color the caller supplies.
        return buttonColors(
            color,
            disabledColor,

            VkTheme.colors.text.textContrast,
            VkTheme.colors.text.textContrast.copy(alpha = 0.64f),

            VkTheme.colors.icon.iconContrast,
            VkTheme.colors.icon.iconContrast.copy(alpha = 0.64f),

            VkTheme.colors.text.textContrast,
            VkTheme.colors.text.textContrast.copy(alpha = 0.64f),

            VkTheme.colors.overlay.overlaySecondary,
            VkTheme.colors.overlay.overlaySecondary.copy(alpha = 0.64f)
        )
    }

    @Composable
    override fun primaryNeutralButtonColors(): ButtonColors {
        // In dark theme the background is a fixed ARGB constant; in light theme it comes from
        // getColor(). The disabled background is the same value at 64% alpha, so a fully opaque
        // color with alpha 1.0 becomes 0.64.
        val backgroundColor = if (VkTheme.colors.isDark) Color(4280361249L) else getColor()
        return buttonColors(
            backgroundColor,
            backgroundColor.copy(alpha = 0.64f),

            VkTheme.colors.text.contrast,
            VkTheme.colors.text.contrast.copy(alpha = 0.64f),

            VkTheme.colors.icon.contrast,
            VkTheme.colors.icon.contrast.copy(alpha = 0.64f),

            VkTheme.colors.text.accent,
            VkTheme.colors.text.accent.copy(alpha = 0.64f),

            VkTheme.colors.background.contrast(),
            VkTheme.colors.background.contrast().copy(alpha = 0.64f)
        )
    }

    @Composable
    override fun primaryOverlayButtonColors(): ButtonColors {
        // Unlike the neutral variant, this does not branch on isDark; the background from
        // getColor() is used in both themes.
        val backgroundColor = getColor()
        return buttonColors(
            backgroundColor,
            backgroundColor.copy(alpha = 0.64f),

            VkTheme.colors.text.textPrimaryInvariably,
            VkTheme.colors.text.textPrimaryInvariably.copy(alpha = 0.64f),

            VkTheme.colors.icon.iconPrimaryInvariably,
            VkTheme.colors.icon.iconPrimaryInvariably.copy(alpha = 0.64f),

            VkTheme.colors.text.textContrast,
            VkTheme.colors.text.textContrast.copy(alpha = 0.64f),

            VkTheme.colors.overlay.overlaySecondary,
            VkTheme.colors.overlay.overlaySecondary.copy(alpha = 0.64f)
        )
    }

    @Composable
    override fun primaryAccentButtonColors(): ButtonColors {
        // Background colors are read through function calls, accent() and contrast(), rather than
        // properties, and each call is made twice: once for the color and once for its 64% alpha
        // copy.
        return buttonColors(
            VkTheme.colors.background.accent(),
            VkTheme.colors.background.accent().copy(alpha = 0.64f),

            VkTheme.colors.text.contrast,
            VkTheme.colors.text.contrast.copy(alpha = 0.64f),

            VkTheme.colors.icon.contrast,
            VkTheme.colors.icon.contrast.copy(alpha = 0.64f),

            VkTheme.colors.text.accent,
            VkTheme.colors.text.accent.copy(alpha = 0.64f),

            VkTheme.colors.background.contrast(),
            VkTheme.colors.background.contrast().copy(alpha = 0.64f)
        )
    }

    @Composable
    override fun baseColor(): Color = VkTheme.colors.background.backgroundSecondary

    override fun counterAppearance(): CounterAppearance = CounterAppearance.Priority.Low

    override fun counterMode(): CounterMode = CounterMode.Tertiary

    /**
     * One-to-one mapping, so a counter always matches its button's size. Because the when is
     * exhaustive without else, adding a ButtonSize value forces a branch here.
     */
    override fun counterSize(size: ButtonSize): CounterSize {
        return when (size) {
            ButtonSize.Small -> CounterSize.Small
            ButtonSize.Medium -> CounterSize.Medium
            ButtonSize.Large -> CounterSize.Large
        }
    }

    /**
     * Reserves width only for a Large button with a Tertiary counter. Since counterMode() above
     * returns Tertiary, a Large button gets VkDimens.largeCounterWidth() and Small or Medium get
     * 0.dp.
     */
    override fun counterWidth(size: ButtonSize, mode: CounterMode): Dp {
        return if (size == ButtonSize.Large && mode == CounterMode.Tertiary) {
            VkDimens.largeCounterWidth()
        } else {
            0.dp
        }
    }

    @Composable
    override fun iconSize(buttonSize: ButtonSize): Dp {
        return when (buttonSize) {
            ButtonSize.Small -> 16.dp
            ButtonSize.Medium -> 20.dp
            ButtonSize.Large -> 24.dp
        }
    }

    @Composable
    override fun getHeight(buttonSize: ButtonSize): Dp {
        return when (buttonSize) {
            ButtonSize.Small -> 28.dp
            ButtonSize.Medium -> 38.dp
            ButtonSize.Large -> 52.dp
        }
    }

    @Composable
    private fun primaryBorderStroke(
        width: Dp,
        buttonAppearance: ButtonAppearance,
        untrimmedContent: Boolean
    ): BorderStroke {
        // Neutral in dark theme starts the gradient at 0.4 alpha and ends at 0.06; every other
        // case runs from 1.0 to 0.16.
        val strokeColorStart = when (buttonAppearance) {
            ButtonAppearance.Neutral -> if (VkTheme.colors.isDark) 0.4f else 1.0f
            else -> 1.0f
        }

        val strokeColorEnd = when (buttonAppearance) {
            ButtonAppearance.Neutral -> if (VkTheme.colors.isDark) 0.06f else 0.16f
            else -> 0.16f
        }

        val startColor = Color.White.copy(alpha = strokeColorStart)
        val endColor = Color.White.copy(alpha = strokeColorEnd)
        // Disabled variants scale the alpha by 0.64. For example, the light-theme values 1.0 and
        // 0.16 become 0.64 and 0.1024, and the dark Neutral values 0.4 and 0.06 become 0.256 and
        // 0.0384.
        val disabledStartColor = startColor.copy(alpha = startColor.alpha * 0.64f)
        val disabledEndColor = endColor.copy(alpha = endColor.alpha * 0.64f)

        // Caches the stroke while the four colors and the flag stay equal, so the Brush and
        // BorderStroke are not rebuilt on every recomposition; the keys include untrimmedContent
        // because it is read inside the block.
        return remember(
            startColor,
            endColor,
            disabledStartColor,
            disabledEndColor,
            untrimmedContent,
        ) {
            // Two-stop linear gradient; selectColor gets each normal color, the negated
            // untrimmedContent flag and the matching 0.64-scaled color.
            BorderStroke(
                width = width,
                brush = Brush.linearGradient(
                    listOf(
                        selectColor(startColor, !untrimmedContent, disabledStartColor),
                        selectColor(endColor, !untrimmedContent, disabledEndColor),
                    )
                ),
            )
        }
    }

    @Composable
    override fun borderStroke(
        buttonStyle: ButtonStyle,
        buttonAppearance: ButtonAppearance,
        untrimmedContent: Boolean,
    ): BorderStroke? {
        return when (buttonStyle) {
            ButtonStyle.Primary -> primaryBorderStroke(
                borderWidth(buttonStyle, buttonAppearance),
                buttonAppearance,
                untrimmedContent
            )

            ButtonStyle.Outline,
            ButtonStyle.Tertiary,
            -> defaultBorderStroke(
                borderWidth(buttonStyle, buttonAppearance),
                borderColor(buttonStyle, buttonAppearance),
                buttonAppearance,
                untrimmedContent
            )

            ButtonStyle.Secondary -> when (buttonAppearance) {
                ButtonAppearance.Accent,
                ButtonAppearance.Neutral,
                ButtonAppearance.Overlay,
                -> defaultBorderStroke(
                    borderWidth(buttonStyle, buttonAppearance),
                    borderColor(buttonStyle, buttonAppearance),
                    buttonAppearance,
                    untrimmedContent
                )

                // Secondary Positive and Negative buttons are drawn without any border stroke.
                ButtonAppearance.Positive,
                ButtonAppearance.Negative,
                -> null
            }

            ButtonStyle.Link -> null
        }
    }

    /**
     * Only Overlay with Tertiary, Secondary or Outline drops to 0.8dp; every other combination,
     * including Overlay Primary, is 1dp. Not composable, so it reads no theme state.
     */
    private fun borderWidth(
        buttonStyle: ButtonStyle,
        buttonAppearance: ButtonAppearance
    ): Dp = when (buttonAppearance) {
        ButtonAppearance.Overlay -> when (buttonStyle) {
            ButtonStyle.Primary, ButtonStyle.Link -> 1.dp
            ButtonStyle.Tertiary, ButtonStyle.Secondary, ButtonStyle.Outline -> 0.8.dp
        }

        else -> 1.dp
    }

    @Composable
    private fun borderColor(
        buttonStyle: ButtonStyle,
        buttonAppearance: ButtonAppearance
    ): Color {
        return when (buttonStyle) {
            ButtonStyle.Outline,
            ButtonStyle.Tertiary -> when (buttonAppearance) {
                ButtonAppearance.Accent,
                ButtonAppearance.Neutral,
                ButtonAppearance.Positive,
                ButtonAppearance.Negative ->
                    Color(LocalContext.current.resolveColor(ResourceIds.borderColor))

                ButtonAppearance.Overlay ->
                    Color(LocalContext.current.resolveColor(ResourceIds.overlayBorderColor))
            }

            ButtonStyle.Secondary -> when (buttonAppearance) {
                ButtonAppearance.Overlay ->
                    Color(LocalContext.current.resolveColor(ResourceIds.secondaryOverlayBorderColor))

                else -> Color(LocalContext.current.resolveColor(ResourceIds.secondaryBorderColor))
            }

            else -> Color(LocalContext.current.resolveColor(ResourceIds.secondaryBorderColor))
        }
    }

    @Composable
    override fun paddingValues(size: ButtonSize): PaddingValues {
        return remember {
            PaddingValues(
                start = 0.dp,
                top = 0.5.dp,
                end = 0.dp,
                bottom = 1.5.dp
            )
        }
    }

    @Composable
    override fun backgroundBlurRadius(
        buttonAppearance: ButtonAppearance,
        buttonStyle: ButtonStyle,
    ): Dp {
        return if (buttonAppearance == ButtonAppearance.Overlay &&
            buttonStyle == ButtonStyle.Secondary
        ) {
            16.dp
        } else {
            0.dp
        }
    }

    @Composable
    override fun textStyle(buttonSize: ButtonSize): VkTextStyle {
        return when (buttonSize) {
            ButtonSize.Small -> VkTheme.typography.buttonSmall
            ButtonSize.Medium -> VkTheme.typography.buttonMedium
            ButtonSize.Large -> VkTheme.typography.buttonLarge
        }
    }

    @Composable
    override fun shape(buttonSize: ButtonSize): Shape {
        return when (buttonSize) {
            ButtonSize.Small -> RoundedCornerShape(8.dp)
            ButtonSize.Medium -> RoundedCornerShape(12.dp)
            ButtonSize.Large -> RoundedCornerShape(16.dp)
        }
    }

    // Only primary neutral and overlay buttons get a photon spec.
    @Composable
    override fun photonButtonSpec(
        buttonStyle: ButtonStyle,
        buttonAppearance: ButtonAppearance,
        buttonSize: ButtonSize,
        shape: Shape,
        backgroundColor: Color,
        enabled: Boolean
    ): ButtonSpec? {
        // Non-photon styles return null before anything is remembered. For photon buttons, isDark
        // is read outside remember and passed as a key, so a theme switch builds a new spec.
        return when {
            buttonStyle == ButtonStyle.Primary &&
                (buttonAppearance == ButtonAppearance.Neutral ||
                    buttonAppearance == ButtonAppearance.Overlay) -> {
                val isDark = VkTheme.colors.isDark
                remember(
                    buttonAppearance,
                    isDark,
                    shape,
                    backgroundColor,
                    buttonSize,
                    enabled,
                ) {
                    // Branch order matters: dark Neutral is tested before plain Neutral, so
                    // Neutral in light theme falls to the second branch and Overlay always falls
                    // to else.
                    when {
                        buttonAppearance == ButtonAppearance.Neutral && isDark ->
                            darkNeutralButtonSpec(
                                shape = shape,
                                backgroundColor = backgroundColor,
                                enabled = enabled,
                            )

                        buttonAppearance == ButtonAppearance.Neutral ->
                            neutralButtonSpec(
                                shape = shape,
                                backgroundColor = backgroundColor,
                                enabled = enabled,
                            )

                        else ->
                            nonNeutralButtonSpec(
                                shape = shape,
                                backgroundColor = backgroundColor,
                                enabled = enabled,
                            )
                    }
                }
            }

            else -> null
        }
    }

    /**
     * Not composable: its output depends only on the arguments, so the remember in
     * photonButtonSpec can cache it.
     */
    private fun nonNeutralButtonSpec(
        shape: Shape,
        backgroundColor: Color,
        enabled: Boolean,
    ): ButtonSpec {
        // Disabled buttons scale every white alpha by 0.64; the gradient then runs from 0.64 to
        // 0.16 × 0.64 = 0.1024. secondaryBorderWidth uses the Dp times operator, so 3 * 16.dp is
        // 48.dp.
        val effectiveAlpha = if (enabled) 1.0f else 0.64f
        return ButtonSpec(
            shape = shape,
            backgroundColor = backgroundColor,
            backgroundGradient = createLinearGradient(
                orientation = GradientDrawable.Orientation.TL_BR,
                colors = listOf(
                    Color.White.copy(alpha = effectiveAlpha),
                    Color.White.copy(alpha = 0.16f * effectiveAlpha),
                )
            ),
            primaryBorderWidth = 1.dp,
            primaryBorderColor = Color.White.copy(alpha = effectiveAlpha),
            secondaryBorderColor = Color.Transparent,
            secondaryBorderWidth = 3 * 16.dp,
            secondaryBorderColor2 = Color.White.copy(alpha = effectiveAlpha),
            secondaryBorderOffsetX = -8.dp,
            secondaryBorderOffsetY = 6.dp,
            reflectionColor = Color.White.copy(alpha = effectiveAlpha),
            reflectionOffsetX = (-24).dp,
            reflectionRadius = 28.dp,
        )
    }

    /**
     * Produces the same values as nonNeutralButtonSpec; this is the builder photonButtonSpec uses
     * for Neutral in light theme.
     */
    private fun neutralButtonSpec(
        shape: Shape,
        backgroundColor: Color,
        enabled: Boolean,
    ): ButtonSpec {
        val effectiveAlpha = if (enabled) 1.0f else 0.64f
        return ButtonSpec(
            shape = shape,
            backgroundColor = backgroundColor,
            backgroundGradient = createLinearGradient(
                orientation = GradientDrawable.Orientation.TL_BR,
                colors = listOf(
                    Color.White.copy(alpha = effectiveAlpha),
                    Color.White.copy(alpha = 0.16f * effectiveAlpha),
                )
            ),
            primaryBorderWidth = 1.dp,
            primaryBorderColor = Color.White.copy(alpha = effectiveAlpha),
            secondaryBorderColor = Color.Transparent,
            secondaryBorderWidth = 3 * 16.dp,
            secondaryBorderColor2 = Color.White.copy(alpha = effectiveAlpha),
            secondaryBorderOffsetX = -8.dp,
            secondaryBorderOffsetY = 6.dp,
            reflectionColor = Color.White.copy(alpha = effectiveAlpha),
            reflectionOffsetX = (-24).dp,
            reflectionRadius = 28.dp,
        )
    }

    /**
     * Dark Neutral spec: softer gradient, a transparent primary border, a tinted secondary border
     * from a fixed ARGB constant at 0.7 alpha, and a smaller offset and reflection shift than the
     * light specs.
     */
    private fun darkNeutralButtonSpec(
        shape: Shape,
        backgroundColor: Color,
        enabled: Boolean,
    ): ButtonSpec {
        // With enabled false, the gradient stops become 0.4 × 0.64 = 0.256 and 0.06 × 0.64 =
        // 0.0384, and the 0.7 and 0.9 alphas become 0.448 and 0.576.
        val effectiveAlpha = if (enabled) 1.0f else 0.64f
        return ButtonSpec(
            shape = shape,
            backgroundColor = backgroundColor,
            backgroundGradient = createLinearGradient(
                orientation = GradientDrawable.Orientation.TL_BR,
                colors = listOf(
                    Color.White.copy(alpha = 0.4f * effectiveAlpha),
                    Color.White.copy(alpha = 0.06f * effectiveAlpha),
                )
            ),
            primaryBorderWidth = 1.dp,
            primaryBorderColor = Color.Transparent,
            secondaryBorderColor = Color(4283585106L).copy(alpha = 0.7f * effectiveAlpha),
            secondaryBorderWidth = 3 * 16.dp,
            secondaryBorderColor2 = Color.White.copy(alpha = 0.9f * effectiveAlpha),
            secondaryBorderOffsetX = 0.dp,
            secondaryBorderOffsetY = 4.dp,
            reflectionColor = Color.White.copy(alpha = 0.7f * effectiveAlpha),
            reflectionOffsetX = -2.dp,
            reflectionRadius = 28.dp,
        )
    }

    @Composable
    private fun regularContentPadding(buttonSize: ButtonSize, buttonStyle: ButtonStyle): PaddingValues {
        return remember(buttonSize, buttonStyle) {
            when (buttonSize) {
                ButtonSize.Small -> smallContentPadding(buttonStyle)
                ButtonSize.Medium -> mediumContentPadding(buttonStyle)
                ButtonSize.Large -> largeContentPadding(buttonStyle)
            }
        }
    }

    /**
     * Vertical padding is 4.5dp for every Small style; horizontal padding comes from VkDimens
     * except for Link.
     */
    private fun smallContentPadding(buttonStyle: ButtonStyle): PaddingValues {
        return when (buttonStyle) {
            ButtonStyle.Link -> PaddingValues(horizontal = 0.dp, vertical = 4.5.dp)
            else -> PaddingValues(horizontal = VkDimens.smallHorizontalPadding(), vertical = 4.5.dp)
        }
    }

    /**
     * Medium uses a literal 14dp horizontal padding instead of a VkDimens value; vertical padding
     * is 9dp.
     */
    private fun mediumContentPadding(buttonStyle: ButtonStyle): PaddingValues {
        return when (buttonStyle) {
            ButtonStyle.Link -> PaddingValues(horizontal = 0.dp, vertical = 9.dp)
            else -> PaddingValues(horizontal = 14.dp, vertical = 9.dp)
        }
    }

    /**
     * Large uses 14dp vertical padding, and its horizontal padding comes from
     * VkDimens.largeHorizontalPadding().
     */
    private fun largeContentPadding(buttonStyle: ButtonStyle): PaddingValues {
        return when (buttonStyle) {
            ButtonStyle.Link -> PaddingValues(horizontal = 0.dp, vertical = 14.dp)
            else -> PaddingValues(horizontal = VkDimens.largeHorizontalPadding(), vertical = 14.dp)
        }
    }

    @Composable
    override fun iconOnlyContentPaddings(
        buttonSize: ButtonSize,
        buttonStyle: ButtonStyle
    ): State<PaddingValues> {
        return rememberUpdatedState(
            when (buttonSize) {
                ButtonSize.Small -> PaddingValues(6.dp)
                ButtonSize.Medium -> PaddingValues(9.dp)
                ButtonSize.Large -> PaddingValues(12.dp)
            }
        )
    }

    @Composable
    override fun basePaddings(
        buttonSize: ButtonSize,
        buttonStyle: ButtonStyle
    ): State<PaddingValues> {
        return rememberUpdatedState(regularContentPadding(buttonSize, buttonStyle))
    }

    @Composable
    override fun overlayBaseColor(isBlur: Boolean): Color =
        if (isBlur) Color(LocalContext.current.resolveColor(ResourceIds.blurOverlayBackground))
        else VkTheme.colors.overlay.overlayPrimary

    @Composable
    override fun counterStyle(buttonSize: ButtonSize): VkTextStyle {
        return when (buttonSize) {
            ButtonSize.Small -> VkTheme.typography.legoCounterSmall()
            ButtonSize.Medium -> VkTheme.typography.legoCounterMedium()
            ButtonSize.Large -> VkTheme.typography.legoCounterLarge()
        }
    }

    @Composable
    override fun iconSpacing(
        buttonAppearance: ButtonAppearance,
        buttonStyle: ButtonStyle
    ): Dp = 6.dp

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
}
