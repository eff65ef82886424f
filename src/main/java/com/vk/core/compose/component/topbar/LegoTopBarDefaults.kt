/*
 * Supplies fixed layout sizes, animation paddings, colours, icons and text styles for a top bar by
 * overriding TopBarDefaults in one shared object. Most paddings and spacings are getters over
 * VkDimens, so they are rebuilt on each read, while plain Dp fields are set once when the object
 * initialises. Colour and text-style members read VkTheme and are composable, so they can only be
 * called during composition. Only a few members respond to mode or fraction: iconColor blends two
 * theme colours by fraction, getActionTint reuses it, getContentAlpha passes the fraction through,
 * and subtitleTextColor and hasGradient branch on the blur mode.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.compose.defaults.TopBarDefaults
import app.icons.VkSdkIcons
import colors.VkTextStyle
import com.vk.core.compose.component.defaults.subtitle
import com.vk.core.compose.component.defaults.titleLarge
import com.vk.core.compose.component.defaults.titleMedium
import com.vk.core.compose.component.defaults.titleSmall
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme
import xtDependency.DpPair
import xtDependency.DpSizes

object LegoTopBarDefaults : TopBarDefaults() {

    override val gradientHeight: Dp = 32.dp

    override val maxHeight: Dp = 44.dp

    /**
     * The getter builds a new padding from VkDimens on every read instead of caching it.
     */
    override val slideIn: PaddingValues
        get() = PaddingValues(start = VkDimens.horizontalInset, end = VkDimens.space8)

    override val fadeIn: PaddingValues
        get() = PaddingValues(
            start = VkDimens.space0,
            top = VkDimens.space12,
            end = VkDimens.space0,
            bottom = VkDimens.space24,
        )

    override val enterAnimation: PaddingValues
        get() = PaddingValues(
            start = VkDimens.space16,
            end = VkDimens.space12,
        )

    override val exitAnimation: PaddingValues
        get() = PaddingValues(top = 3.dp)

    override val slideOut: PaddingValues
        get() = PaddingValues(start = VkDimens.space16, end = 0.dp)

    override val shadowElevation: Dp = 0.dp

    override val dividerHeight: Dp = 40.dp

    override val startPadding: Dp
        get() = VkDimens.space24

    /**
     * Ignores both the initial mode and the fraction, so every animation step gets the same
     * padding.
     */
    override fun getTitleAnimation(initialMode: BlurMode, fraction: Float): PaddingValues =
        PaddingValues(
            start = VkDimens.space8,
            top = VkDimens.space24,
            end = VkDimens.space16,
            bottom = 0.dp,
        )

    override val bottomPadding: Dp
        get() = VkDimens.space24

    override val leadingSpacing: Dp
        get() = VkDimens.space8

    override val trailingSpacing: Dp = 0.dp

    /**
     * Dp.Unspecified is backed by NaN rather than zero, so sums with it stay unspecified.
     */
    override val titleSpacing: Dp = Dp.Unspecified

    override val titleMaxWidth: Dp = 0.dp

    // Each pair packs the first Dp value into the high 32 bits and the second into the low 32 bits.
    val verticalMarkSize: DpPair
        get() = DpPair((6.dp.value.toRawBits().toLong() and 0xffffffffL) or (2.dp.value.toRawBits().toLong() shl 32))

    /**
     * Puts the raw float bits of 2.dp in the low 32 bits, masked so sign extension cannot spill
     * into the high half, and the bits of 6.dp shifted into the high 32 bits, which is the reverse
     * of the placement in verticalMarkSize above.
     */
    val horizontalMarkSize: DpPair
        get() = DpPair((2.dp.value.toRawBits().toLong() and 0xffffffffL) or (6.dp.value.toRawBits().toLong() shl 32))

    /**
     * Both halves hold the bits of 2.dp, so the order of the two or operands makes no difference
     * to the result.
     */
    val squareMarkSize: DpPair
        get() = DpPair((2.dp.value.toRawBits().toLong() shl 32) or (2.dp.value.toRawBits().toLong() and 0xffffffffL))

    /**
     * let returns the lambda result, so the alpha equals the fraction unchanged for every mode;
     * for example, 0.4f yields 0.4f.
     */
    override fun getContentAlpha(mode: BlurMode, fraction: Float): Float = let { fraction }

    /**
     * Uses the numeric value of VkDimens.space1 as the alpha, whatever the mode or fraction.
     */
    override fun getDividerAlpha(mode: BlurMode, fraction: Float): Float = let { VkDimens.space1.value }

    /**
     * Reports not visible for every mode and fraction.
     */
    override fun isVisible(mode: BlurMode, fraction: Float): Boolean = false

    /**
     * Every icon type gets a 44.dp height, and only the chevron narrows the width from 28.dp to
     * 16.dp. The when is used as an expression without else, so a new IconType case will not
     * compile until it is sized here.
     */
    override fun getIconSize(iconType: TopBar.Before.IconType): DpSize {
        return when (iconType) {
            TopBar.Before.IconType.Close,
            TopBar.Before.IconType.Dropdown,
            TopBar.Before.IconType.Icon,
                -> DpSizes.of(
                width = 28.dp,
                height = 44.dp,
            )

            TopBar.Before.IconType.Chevron -> DpSizes.of(
                width = 16.dp,
                height = 44.dp,
            )
        }
    }

    @Composable
    override fun getIconPainter(iconType: TopBar.Before.IconType): Painter {
        return when (iconType) {
            TopBar.Before.IconType.Dropdown -> VkSdkIcons.LegoChevronDown28
            TopBar.Before.IconType.Close -> VkSdkIcons.LegoCross28
            // A transparent ColorPainter keeps the 28.dp slot of the Icon type but draws nothing.
            TopBar.Before.IconType.Icon -> ColorPainter(color = Color.Transparent)
            TopBar.Before.IconType.Chevron -> VkSdkIcons.LegoChevronLeft28
        }
    }

    @Composable
    override fun getBackIcon(): Painter = VkSdkIcons.titleDropdown

    @Composable
    override fun getIconTint(): Color = Color.Transparent

    @Composable
    override fun getTitleTextStyle(): VkTextStyle = VkTheme.typography.subtitle

    @Composable
    override fun getNavigationColor(mode: BlurMode): Color = VkTheme.colors.text.textSecondary

    /**
     * A static shadow, or no shadow together with a special blur mode, selects the primary text
     * colour. Every other case falls back to getNavigationColor, which returns the secondary text
     * colour for any mode.
     */
    @Composable
    fun subtitleTextColor(mode: BlurMode, appearance: ContentShadow?): Color {
        return when {
            appearance is ContentShadow.Static ||
                (appearance == null && mode is BlurMode.SpecialMode) -> VkTheme.colors.text.textPrimary

            else -> getNavigationColor(mode = mode)
        }
    }

    /**
     * Reports zero height for every title size.
     */
    override fun getTitleHeight(size: TopBar.Middle.Text.Title.Size): Dp {
        return 0.dp
    }

    @Composable
    override fun getTitleShape(
        size: TopBar.Middle.Text.Title.Size,
        selected: Boolean,
        isClipped: Boolean
    ): VkTextStyle {
        // The checks run in order, so selected wins over clipping and size; a selected, clipped
        // Small title still gets titleMedium. Only an unselected, unclipped title that is not
        // Small gets titleLarge.
        return when {
            selected -> VkTheme.typography.titleMedium
            isClipped -> VkTheme.typography.titleSmall
            size == TopBar.Middle.Text.Title.Size.Small -> VkTheme.typography.titleSmall
            else -> VkTheme.typography.titleLarge
        }
    }

    @Composable
    fun titleTextStyle(
        size: TopBar.Middle.Text.Title.Size,
        singleLine: Boolean,
        selected: Boolean,
        isClipped: Boolean
    ): VkTextStyle {
        // Selected has the same priority as in getTitleShape, but Small is checked before
        // isClipped; both give titleSmall, so the results match. singleLine and the else branch
        // both give titleLarge, so singleLine never changes the outcome.
        return when {
            selected -> VkTheme.typography.titleMedium
            size == TopBar.Middle.Text.Title.Size.Small -> VkTheme.typography.titleSmall
            isClipped -> VkTheme.typography.titleSmall
            singleLine -> VkTheme.typography.titleLarge
            else -> VkTheme.typography.titleLarge
        }
    }

    @Composable
    override fun subtitleIconColor(mode: BlurMode, fraction: Float): Color =
        VkTheme.colors.icon.iconSecondary

    /**
     * Returns zero padding on all sides, whether or not a middle-before element is present.
     */
    override fun getMiddleAnimation(isMiddleBeforePresent: Boolean): PaddingValues {
        return PaddingValues(0.dp)
    }

    /**
     * Only the background mode always draws a background. The transparent mode draws one only when a
     * gradient is present, and all other modes draw none.
     */
    override fun hasGradient(mode: BlurMode, hasGradient: Boolean): Boolean {
        return when (mode) {
            is BlurMode.SpecialMode.Background -> true
            is BlurMode.SpecialMode.Transparent -> hasGradient
            else -> false
        }
    }

    @Composable
    fun iconColorOverlay(): Color = VkTheme.colors.icon.iconOverlay()

    @Composable
    fun iconColorRegular(): Color = VkTheme.colors.icon.iconPrimary

    /**
     * Blends linearly between the two colours and ignores mode: fraction 0 gives the regular
     * primary colour, 1 gives the overlay colour, and 0.5 gives a halfway blend.
     */
    @Composable
    override fun iconColor(mode: BlurMode, fraction: Float): Color =
        lerp(
            iconColorRegular(),
            iconColorOverlay(),
            fraction,
        )

    /**
     * The composable getters mean these colours can only be read inside composition, and they
     * follow the current VkTheme.
     */
    override val contentColor: Color
        @Composable get() = VkTheme.colors.text.textPrimary

    override val subtitleColor: Color
        @Composable get() = VkTheme.colors.text.textSecondary

    override val accentColor: Color
        @Composable get() = VkTheme.colors.text.textAccent

    /** Every kind of leading icon takes the primary icon colour. */
    @Composable
    override fun getBeforeIconColor(iconType: TopBar.Before.IconType): Color = VkTheme.colors.icon.iconPrimary

    /** Action icons follow the same mode and fraction rule as the other icons. */
    @Composable
    override fun getActionTint(mode: BlurMode, fraction: Float): Color = iconColor(mode, fraction)

    /** The title has no background of its own. */
    @Composable
    override fun getTitleBackgroundColor(mode: BlurMode, fraction: Float): Color = Color.Transparent
}
