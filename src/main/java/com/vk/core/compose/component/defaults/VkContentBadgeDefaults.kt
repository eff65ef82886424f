/*
 * Resolves the layout and color defaults for a content badge: padding, minimum height, shape, text
 * styles, icon size, item spacing, background, content color and border. Each value comes from the
 * badge size, appearance and mode, and from whether VkTheme.isLego is set. Public functions
 * dispatch on ContentBadgeSize or ContentBadgeAppearance to private per-size or per-design
 * helpers, which branch on the theme flag first. Shapes are built once in the object's fields,
 * while colors and dimensions are read from VkTheme, VkDimens and LocalContext, so every public
 * call must run inside composition. Padding and border come back as State from
 * rememberUpdatedState; the rest are plain values recomputed on each recomposition.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import app.resids.ResourceIds
import com.vk.core.extensions.resolveColor
import com.vk.core.compose.component.defaults.ContentBadgeMode.Outline
import com.vk.core.compose.component.defaults.ContentBadgeMode.Primary
import com.vk.core.compose.component.defaults.ContentBadgeMode.Secondary
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme
import colors.VkTextStyle
import core.compose.tint.currentTintColor

object VkContentBadgeDefaults {
    /**
     * Corner shapes are created once, when the object is first initialized, and shared by every
     * badge. The shape helpers below only choose among these fields and CircleShape.
     */
    private val smallShape = RoundedCornerShape(VkDimens.smallSpacing())
    private val smallRoundShape = RoundedCornerShape(VkDimens.roundRadius())
    private val smallCircleShape = RoundedCornerShape(VkDimens.circleRadius())


    private val mediumShape = RoundedCornerShape(VkDimens.mediumSpacing())
    private val mediumRoundShape = RoundedCornerShape(size = VkDimens.roundRadius())
    private val mediumCircleShape = RoundedCornerShape(VkDimens.circleRadius())

    /**
     * Large has no round-radius shape of its own, so getLargeShape uses mediumRoundShape for
     * non-circle Lego badges.
     */
    private val largeShape = RoundedCornerShape(VkDimens.largeRadius())
    private val largeCircleShape = RoundedCornerShape(VkDimens.circleRadius())

    @Composable
    private fun getSmallContentPaddings(hasIcon: Boolean, isCircle: Boolean): PaddingValues {
        // Under Lego, an icon badge gets mediumSpacing on all sides and a text badge gets
        // mediumSpacing across and smallSpacing vertically. isCircle plays no part in this branch.
        return if (VkTheme.isLego) {
            if (hasIcon) {
                PaddingValues(VkDimens.mediumSpacing())
            } else {
                PaddingValues(horizontal = VkDimens.mediumSpacing(), vertical = VkDimens.smallSpacing())
            }
        } else {
            if (hasIcon) {
                // Outside Lego, an icon badge gets a fixed 3dp inset on every side, whatever
                // isCircle is.
                PaddingValues(3.dp)
            } else if (isCircle) {
                // Circle and non-circle text badges end with the same padding here: smallSpacing
                // on the left and right, 1dp on the top and bottom.
                PaddingValues(horizontal = VkDimens.smallSpacing(), vertical = 1.dp)
            } else {
                PaddingValues(horizontal = VkDimens.smallSpacing(), vertical = 1.dp)
            }
        }
    }

    @Composable
    private fun getMediumContentPaddings(isCompact: Boolean, hasIcon: Boolean, hasText: Boolean): PaddingValues {
        // Under Lego only hasText matters: with text the padding is smallSpacing all round,
        // otherwise mediumSpacing.
        return if (VkTheme.isLego) {
            if (hasText) {
                PaddingValues(VkDimens.smallSpacing())
            } else {
                PaddingValues(VkDimens.mediumSpacing())
            }
        } else {
            // isCompact is tested first, so a compact badge with an icon still gets uniform
            // smallSpacing. Both remaining branches give mediumSpacing across and 3dp vertically.
            if (isCompact) {
                PaddingValues(VkDimens.smallSpacing())
            } else if (hasIcon) {
                PaddingValues(horizontal = VkDimens.mediumSpacing(), vertical = 3.dp)
            } else {
                PaddingValues(horizontal = VkDimens.mediumSpacing(), vertical = 3.dp)
            }
        }
    }

    @Composable
    private fun getLargeContentPaddings(isCompact: Boolean, hasIcon: Boolean, hasText: Boolean): PaddingValues {
        return if (VkTheme.isLego) {
            if (hasText) {
                PaddingValues(VkDimens.smallSpacing())
            } else {
                PaddingValues(VkDimens.mediumSpacing())
            }
        } else {
            // Outside Lego, a large badge gets smallSpacing when compact and mediumSpacing on all
            // sides in every other case.
            if (isCompact) {
                PaddingValues(VkDimens.smallSpacing())
            } else if (hasIcon) {
                PaddingValues(VkDimens.mediumSpacing())
            } else {
                PaddingValues(VkDimens.mediumSpacing())
            }
        }
    }

    /**
     * Minimum heights are 24dp under Lego and 16dp otherwise for Small, 28dp and 20dp for Medium,
     * and 28dp in both themes for Large.
     */
    @Composable
    private fun getSmallMinHeight() = if (VkTheme.isLego) 24.dp else 16.dp

    @Composable
    private fun getMediumMinHeight() = if (VkTheme.isLego) 28.dp else 20.dp

    @Composable
    private fun getLargeMinHeight() = if (VkTheme.isLego) 28.dp else 28.dp

    @Composable
    private fun getSmallShape(isCircle: Boolean, hasIcon: Boolean): RoundedCornerShape {
        return if (VkTheme.isLego) {
            if (isCircle) smallCircleShape else smallRoundShape
        } else {
            // Outside Lego, hasIcon is checked before isCircle, so an icon badge is fully round
            // (CircleShape, 50% corners) even when isCircle is false. Under Lego, hasIcon has no
            // effect on the shape.
            if (hasIcon) {
                CircleShape
            } else if (isCircle) {
                smallCircleShape
            } else {
                smallShape
            }
        }
    }

    @Composable
    private fun getMediumShape(isCircle: Boolean, hasIcon: Boolean): RoundedCornerShape {
        return if (VkTheme.isLego) {
            if (isCircle) mediumCircleShape else mediumRoundShape
        } else {
            if (hasIcon) {
                CircleShape
            } else if (isCircle) {
                mediumCircleShape
            } else {
                mediumShape
            }
        }
    }

    @Composable
    private fun getLargeShape(isCircle: Boolean, hasIcon: Boolean): RoundedCornerShape {
        return if (VkTheme.isLego) {
            // A non-circle Lego large badge takes mediumRoundShape, so its corners match a medium
            // badge's.
            if (isCircle) largeCircleShape else mediumRoundShape
        } else {
            if (hasIcon) {
                CircleShape
            } else if (isCircle) {
                largeCircleShape
            } else {
                largeShape
            }
        }
    }

    /**
     * Dispatches by size and wraps the result in rememberUpdatedState, so the returned State
     * object stays the same across recompositions while its value follows the latest arguments and
     * theme. Medium and Large receive isCircle as their isCompact flag; Small ignores hasText.
     */
    @Composable
    fun contentPaddings(size: ContentBadgeSize, hasIcon: Boolean, isCircle: Boolean, hasText: Boolean): State<PaddingValues> {
        return rememberUpdatedState(newValue = when (size) {
            ContentBadgeSize.Small -> getSmallContentPaddings(hasIcon = hasIcon, isCircle = isCircle)
            // For example, a non-Lego Medium badge with isCircle = true and an icon goes through
            // the isCompact branch and gets PaddingValues(smallSpacing), not the icon branch's
            // mediumSpacing/3dp.
            ContentBadgeSize.Medium -> getMediumContentPaddings(isCompact = isCircle, hasIcon = hasIcon, hasText = hasText)
            ContentBadgeSize.Large -> getLargeContentPaddings(isCompact = isCircle, hasIcon = hasIcon, hasText = hasText)
        })
    }

    @Composable
    fun minHeight(size: ContentBadgeSize): Dp {
        return when (size) {
            ContentBadgeSize.Small -> getSmallMinHeight()
            ContentBadgeSize.Medium -> getMediumMinHeight()
            ContentBadgeSize.Large -> getLargeMinHeight()
        }
    }

    /**
     * Medium text is inset horizontally by compensationSpacing only under Lego; otherwise it gets
     * zero padding.
     */
    @Composable
    private fun getMediumTextCompensationPadding(): PaddingValues {
        return if (VkTheme.isLego) PaddingValues(horizontal = VkDimens.compensationSpacing()) else PaddingValues()
    }

    @Composable
    fun textCompensationPadding(size: ContentBadgeSize): PaddingValues {
        return when (size) {
            ContentBadgeSize.Small -> PaddingValues()
            ContentBadgeSize.Medium -> getMediumTextCompensationPadding()
            ContentBadgeSize.Large -> PaddingValues(horizontal = VkDimens.compensationSpacing())
        }
    }

    @Composable
    fun subtitleCompensationPadding(size: ContentBadgeSize): PaddingValues {
        // Subtitle compensation does not depend on the theme: every size except Small gets
        // compensationSpacing on both sides.
        return when (size) {
            ContentBadgeSize.Small -> PaddingValues()
            else -> PaddingValues(horizontal = VkDimens.compensationSpacing())
        }
    }

    @Composable
    fun shape(size: ContentBadgeSize, hasIcon: Boolean, isCircle: Boolean): RoundedCornerShape {
        // Arguments are passed by name because the helpers take isCircle before hasIcon, the
        // reverse of this function's order. Positional passing would swap the two flags.
        return when (size) {
            ContentBadgeSize.Small -> getSmallShape(hasIcon = hasIcon, isCircle = isCircle)
            ContentBadgeSize.Medium -> getMediumShape(hasIcon = hasIcon, isCircle = isCircle)
            ContentBadgeSize.Large -> getLargeShape(hasIcon = hasIcon, isCircle = isCircle)
        }
    }

    @Composable
    fun textStyleMiddle(size: ContentBadgeSize): VkTextStyle {
        // Under Lego, every size uses the single badgeLego style and returns before the size
        // switch. Otherwise Small and Medium share badgeSmall and Large uses badgeLarge.
        if (VkTheme.isLego) {
            return VkTheme.typography.badgeLego().toTextStyle()
        }

        return when (size) {
            ContentBadgeSize.Small -> VkTheme.typography.badgeSmall()
            ContentBadgeSize.Medium -> VkTheme.typography.badgeSmall()
            ContentBadgeSize.Large -> VkTheme.typography.badgeLarge()
        }.toTextStyle()
    }

    @Composable
    fun textStyleSubtitle(): VkTextStyle {
        return VkTheme.typography.badgeSubtitle().toTextStyle()
    }

    @Composable
    private fun getMediumIconSize(hasIcon: Boolean): Dp {
        // hasIcon changes the Medium icon size only outside Lego: 12dp with it, 16dp without. Lego
        // always uses 16dp.
        if (VkTheme.isLego) {
            return 16.dp
        } else {
            return if (hasIcon) 12.dp else 16.dp
        }
    }

    @Composable
    private fun getLargeIconSize(hasIcon: Boolean): Dp {
        if (VkTheme.isLego) {
            return 16.dp
        } else {
            // Large icons outside Lego are 16dp with hasIcon and 20dp without.
            return if (hasIcon) 16.dp else 20.dp
        }
    }

    @Composable
    fun iconSize(size: ContentBadgeSize, hasIcon: Boolean): Dp {
        return when (size) {
            // Small icons are 12dp in both themes, and hasIcon does not matter.
            ContentBadgeSize.Small -> 12.dp
            ContentBadgeSize.Medium -> getMediumIconSize(hasIcon = hasIcon)
            ContentBadgeSize.Large -> getLargeIconSize(hasIcon = hasIcon)
        }
    }

    @Composable
    fun innerItemSpacing(size: ContentBadgeSize): Dp {
        // Sets the gap between items inside the badge. Small uses smallSpacing in both themes,
        // while Medium and Large switch to compensationSpacing under Lego.
        return when (size) {
            ContentBadgeSize.Small -> VkDimens.smallSpacing()
            ContentBadgeSize.Medium,
            ContentBadgeSize.Large -> if (VkTheme.isLego) VkDimens.compensationSpacing() else VkDimens.smallSpacing()
        }
    }

    @Composable
    fun backgroundColor(appearance: ContentBadgeAppearance, mode: ContentBadgeMode): Color {
        // The when must cover every appearance because it is used as an expression. The five
        // Design objects are matched by equality and handed to per-design helpers that branch on
        // mode. Tinted, CustomContent and CustomTokens are matched with is, which smart-casts
        // appearance so their fields can be read. Tinted takes currentTintColor() when it is
        // non-null, otherwise its tintProvider color, and in either case sets alpha to 0.4 in
        // every mode.
        return when (appearance) {
            ContentBadgeAppearance.Design.Accent -> {
                getBackgroundColorAccent(mode)
            }
            ContentBadgeAppearance.Design.Neutral -> {
                getBackgroundColorNeutral(mode)
            }
            ContentBadgeAppearance.Design.Positive -> {
                getBackgroundColorPositive(mode)
            }
            ContentBadgeAppearance.Design.Negative -> {
                getBackgroundColorNegative(mode)
            }
            ContentBadgeAppearance.Design.Overlay -> {
                getBackgroundColorOverlay(mode)
            }
            is ContentBadgeAppearance.Tinted -> {
                (currentTintColor() ?: Color(appearance.tintProvider.getColor())).copy(alpha = 0.4f)
            }
            is ContentBadgeAppearance.CustomContent -> {
                // In Secondary mode, CustomContent keeps the given RGB but sets alpha to 0.16,
                // since copy's first parameter is alpha; an opaque color becomes 16% opaque.
                // Primary and Outline use the color as given.
                if (mode == Secondary) {
                    appearance.backgroundColor.copy(0.16f)
                } else {
                    appearance.backgroundColor
                }
            }
            is ContentBadgeAppearance.CustomTokens -> {
                // CustomTokens resolve their background token through colorFromToken at
                // composition time, and mode is ignored.
                appearance.backgroundToken.colorFromToken()
            }
        }
    }

    @Composable
    fun contentColor(appearance: ContentBadgeAppearance, mode: ContentBadgeMode): Color {
        // Follows the same dispatch as backgroundColor, but Overlay and Tinted both use
        // textContrast in every mode, and the custom appearances ignore mode.
        return when (appearance) {
            ContentBadgeAppearance.Design.Accent -> {
                getContentColorAccent(mode)
            }
            ContentBadgeAppearance.Design.Neutral -> {
                getContentColorNeutral(mode)
            }
            ContentBadgeAppearance.Design.Positive -> {
                getContentColorPositive(mode)
            }
            ContentBadgeAppearance.Design.Negative -> {
                getContentColorNegative(mode)
            }
            ContentBadgeAppearance.Design.Overlay -> {
                VkTheme.colors.text.textContrast
            }
            is ContentBadgeAppearance.Tinted -> {
                VkTheme.colors.text.textContrast
            }
            is ContentBadgeAppearance.CustomContent -> {
                appearance.contentColor
            }
            is ContentBadgeAppearance.CustomTokens -> {
                appearance.contentToken.colorFromToken()
            }
        }
    }

    @Composable
    fun border(appearance: ContentBadgeAppearance, mode: ContentBadgeMode): State<BorderStroke?> {
        // Wrapped in rememberUpdatedState like contentPaddings, so even a null result (no border)
        // is delivered through a State object that stays the same across recompositions.
        return rememberUpdatedState(newValue = getBorder(appearance, mode))
    }

    @Composable
    private fun getBorder(appearance: ContentBadgeAppearance, mode: ContentBadgeMode): BorderStroke? {
        // Lego borders are 0.8dp and non-Lego borders are 1dp. Under Lego in Secondary mode,
        // Overlay and Tinted get the overlayBorderColor resource, the custom appearances use their
        // own border color or token, and Accent, Neutral, Positive and Negative get no border.
        return if (VkTheme.isLego) {
            when (mode) {
                ContentBadgeMode.Secondary -> {
                    if (
                        appearance == ContentBadgeAppearance.Design.Overlay
                        || appearance is ContentBadgeAppearance.Tinted
                    ) {
                        BorderStroke(0.8f.dp, Color(LocalContext.current.resolveColor(ResourceIds.overlayBorderColor)))
                    } else if (appearance is ContentBadgeAppearance.CustomTokens) {
                        BorderStroke(0.8f.dp, appearance.borderToken.colorFromToken())
                    } else if (appearance is ContentBadgeAppearance.CustomContent) {
                        BorderStroke(0.8f.dp, appearance.borderColor)
                    } else {
                        null
                    }
                }
                else -> {
                    // For Lego Primary and Outline, only the two custom appearances get a border.
                    // Every other appearance leaves resolvedToken null, and the safe call then
                    // returns null.
                    val resolvedToken: Color? = if (appearance is ContentBadgeAppearance.CustomTokens) {
                        appearance.borderToken.colorFromToken()
                    } else if (appearance is ContentBadgeAppearance.CustomContent) {
                        appearance.borderColor
                    } else {
                        null
                    }

                    resolvedToken?.let { BorderStroke(0.8f.dp, it) }
                }
            }
        } else {
            // Outside Lego, only Outline mode draws a border, and every appearance gets one there.
            // Designs take their stroke colors (Neutral uses iconSecondary), while Overlay and
            // Tinted use context resources. Secondary and Primary return null.
            when (mode) {
                ContentBadgeMode.Outline -> {
                    BorderStroke(
                        width = 1.dp,
                        color = when (appearance) {
                            ContentBadgeAppearance.Design.Accent -> VkTheme.colors.stroke().strokeAccent
                            ContentBadgeAppearance.Design.Neutral -> VkTheme.colors.icon.iconSecondary
                            ContentBadgeAppearance.Design.Positive -> VkTheme.colors.stroke().strokePositive
                            ContentBadgeAppearance.Design.Negative -> VkTheme.colors.stroke().strokeNegative
                            // The Overlay outline stroke reads the same outlineBackground resource
                            // that the other designs use as their Outline fill.
                            ContentBadgeAppearance.Design.Overlay -> Color(LocalContext.current.resolveColor(ResourceIds.outlineBackground))
                            is ContentBadgeAppearance.CustomContent -> appearance.borderColor
                            is ContentBadgeAppearance.CustomTokens -> appearance.borderToken.colorFromToken()
                            is ContentBadgeAppearance.Tinted -> Color(LocalContext.current.resolveColor(ResourceIds.overlayBorderColor))
                        }
                    )
                }
                else -> null
            }
        }
    }

    // Accent

    /**
     * Фон для [ContentBadgeAppearance.Design.Accent]
     */
    @ReadOnlyComposable
    @Composable
    private fun getBackgroundColorAccent(mode: ContentBadgeMode): Color {
        // Like the other color helpers, this is ReadOnlyComposable: it only reads theme values and
        // LocalContext, and must not call remember or emit UI. Under Lego, Secondary and Outline
        // fill with backgroundSecondary and Primary fills with iconSecondary. Outside Lego,
        // Outline uses the outlineBackground resource and Primary uses backgroundAccent.
        return if (VkTheme.isLego) {
            when (mode) {
                Secondary -> VkTheme.colors.background().backgroundSecondary
                Outline -> VkTheme.colors.background().backgroundSecondary
                Primary -> VkTheme.colors.icon.iconSecondary
            }
        } else {
            when (mode) {
                Secondary -> VkTheme.colors.background().backgroundSecondary
                Outline -> Color(LocalContext.current.resolveColor(ResourceIds.outlineBackground))
                Primary -> VkTheme.colors.background().backgroundAccent
            }
        }
    }

    /**
     * Цвет текста/иконки для [ContentBadgeAppearance.Design.Accent]
     */
    @ReadOnlyComposable
    @Composable
    private fun getContentColorAccent(mode: ContentBadgeMode): Color {
        // Under Lego, Accent text in the unfilled modes is textSecondary; outside Lego it is
        // textAccent. Primary is textContrast in both themes, drawn over the filled background.
        return if (VkTheme.isLego) {
            when (mode) {
                Secondary -> VkTheme.colors.text.textSecondary
                Outline -> VkTheme.colors.text.textSecondary
                Primary -> VkTheme.colors.text.textContrast
            }
        } else {
            when (mode) {
                Secondary -> VkTheme.colors.text.textAccent
                Outline -> VkTheme.colors.text.textAccent
                Primary -> VkTheme.colors.text.textContrast
            }
        }
    }

    // Neutral

    /**
     * Фон для [ContentBadgeAppearance.Design.Neutral]
     */
    @ReadOnlyComposable
    @Composable
    private fun getBackgroundColorNeutral(mode: ContentBadgeMode): Color {
        // Neutral differs from Accent only outside Lego, where Primary fills with iconSecondary
        // instead of backgroundAccent.
        return if (VkTheme.isLego) {
            when (mode) {
                Secondary -> VkTheme.colors.background().backgroundSecondary
                Outline -> VkTheme.colors.background().backgroundSecondary
                Primary -> VkTheme.colors.icon.iconSecondary
            }
        } else {
            when (mode) {
                Secondary -> VkTheme.colors.background().backgroundSecondary
                Outline -> Color(LocalContext.current.resolveColor(ResourceIds.outlineBackground))
                Primary -> VkTheme.colors.icon.iconSecondary
            }
        }
    }

    /**
     * Цвет текста/иконки для [ContentBadgeAppearance.Design.Neutral]
     */
    @ReadOnlyComposable
    @Composable
    private fun getContentColorNeutral(mode: ContentBadgeMode): Color {
        // Both theme branches give the same Neutral content colors: textSecondary unless the mode
        // is Primary.
        return if (VkTheme.isLego) {
            when (mode) {
                Secondary -> VkTheme.colors.text.textSecondary
                Outline -> VkTheme.colors.text.textSecondary
                Primary -> VkTheme.colors.text.textContrast
            }
        } else {
            when (mode) {
                Secondary -> VkTheme.colors.text.textSecondary
                Outline -> VkTheme.colors.text.textSecondary
                Primary -> VkTheme.colors.text.textContrast
            }
        }
    }

    // Positive

    /**
     * Фон для [ContentBadgeAppearance.Design.Positive]
     */
    @ReadOnlyComposable
    @Composable
    private fun getBackgroundColorPositive(mode: ContentBadgeMode): Color {
        // Positive has no theme branch: Secondary takes the tint background, Outline the
        // outlineBackground resource, and Primary the solid positive background.
        return when (mode) {
            Secondary -> VkTheme.colors.background().backgroundPositiveTint
            Outline -> Color(LocalContext.current.resolveColor(ResourceIds.outlineBackground))
            Primary -> VkTheme.colors.background().backgroundPositive
        }
    }

    /**
     * Цвет текста/иконки для [ContentBadgeAppearance.Design.Positive]
     */
    @ReadOnlyComposable
    @Composable
    private fun getContentColorPositive(mode: ContentBadgeMode): Color {
        return when (mode) {
            Secondary -> VkTheme.colors.text.textPositive
            Outline -> VkTheme.colors.text.textPositive
            Primary -> VkTheme.colors.text.textContrast
        }
    }

    // Negative

    /**
     * Фон для [ContentBadgeAppearance.Design.Negative]
     */
    @ReadOnlyComposable
    @Composable
    private fun getBackgroundColorNegative(mode: ContentBadgeMode): Color {
        // Negative follows the same mode mapping as Positive, using the negative tint and solid
        // backgrounds.
        return when (mode) {
            Secondary -> VkTheme.colors.background().backgroundNegativeTint
            Outline -> Color(LocalContext.current.resolveColor(ResourceIds.outlineBackground))
            Primary -> VkTheme.colors.background().backgroundNegative
        }
    }

    /**
     * Цвет текста/иконки для [ContentBadgeAppearance.Design.Negative]
     */
    @ReadOnlyComposable
    @Composable
    private fun getContentColorNegative(mode: ContentBadgeMode): Color {
        // Negative content is textNegative in the unfilled modes and textContrast over the Primary
        // fill.
        return when (mode) {
            Secondary -> VkTheme.colors.text.textNegative
            Outline -> VkTheme.colors.text.textNegative
            Primary -> VkTheme.colors.text.textContrast
        }
    }

    // Overlay

    /**
     * Фон для [ContentBadgeAppearance.Design.Overlay]
     */
    @ReadOnlyComposable
    @Composable
    private fun getBackgroundColorOverlay(mode: ContentBadgeMode): Color {
        // Overlay's only theme difference is Outline, which uses overlaySecondary under Lego and
        // overlayPrimary otherwise.
        return if (VkTheme.isLego) {
            when (mode) {
                Secondary -> VkTheme.colors.overlay().overlaySecondary
                Outline -> VkTheme.colors.overlay().overlaySecondary
                Primary -> VkTheme.colors.overlay().overlayPrimary
            }
        } else {
            when (mode) {
                Secondary -> VkTheme.colors.overlay().overlaySecondary
                Outline -> VkTheme.colors.overlay().overlayPrimary
                Primary -> VkTheme.colors.overlay().overlayPrimary
            }
        }
    }
}
