/*
 * Supplies the Milkshake topbar's values for the TopBarDefaults hooks: fixed dimensions, theme
 * colours and text styles, and results that depend on a BlurMode plus a fraction. The animated
 * values interpolate between a start mode and an end mode picked by startMode and endMode, and
 * widthForMode or heightForMode turn each mode into a size. Icon colours go through iconColor,
 * which subtitleIconColor and getActionTint reuse, so one rule governs them all. Composable
 * members read VkTheme or LocalContext and so must be called inside composition.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import app.resids.ResourceIds
import com.vk.core.extensions.resolveColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme
import app.compose.defaults.TopBarDefaults
import app.icons.VkSdkIcons
import colors.VkTextStyle
import com.vk.core.compose.component.defaults.subtitle
import com.vk.core.compose.component.defaults.titleMedium
import com.vk.core.compose.component.defaults.titleSmall
import units.DpPoint
import xtDependency.DpSizes

/** Defaults for tokens in Milkshake topbar. */
object MilkshakeTopBarDefaults : TopBarDefaults() {

    override val bottomPadding: Dp
        get() = VkDimens.xSmallSpacing

    override val titleMaxWidth: Dp
        get() = VkDimens.mediumSpacing

    /**
     * The when is an expression and needs every Size covered, so a new size value will not compile
     * until it gets a branch here; Medium returns a negative height.
     */
    override fun getTitleHeight(size: TopBar.Middle.Text.Title.Size): Dp = when (size) {
        TopBar.Middle.Text.Title.Size.Small -> Dp(0f)
        TopBar.Middle.Text.Title.Size.Medium -> -VkDimens.xSmallSpacing
    }

    @Composable
    override fun subtitleIconColor(mode: BlurMode, fraction: Float): Color =
        iconColor(mode, fraction)

    override val titleSpacing: Dp
            get() = TopBarDefaults.expandedHeight

    override val trailingSpacing: Dp
            get() = VkDimens.mediumSpacing

    override val startPadding: Dp
            get() = Dp(0f)

    override val leadingSpacing: Dp
            get() = Dp(0f)

    override val dividerHeight: Dp
            get() = Dp(32f)

    override val gradientHeight: Dp
        get() = Dp(28f)

    override val shadowElevation: Dp
            get() = VkDimens.mediumSpacing

    @Composable
    override fun getBackIcon(): Painter = VkSdkIcons.Dropdown16

    /**
     * Regular and Background use the fraction directly as alpha (Regular at 0.4 gives 0.4), while
     * NoBlur and Transparent give 0 whatever the fraction is.
     */
    override fun getContentAlpha(mode: BlurMode, fraction: Float): Float {
        return when (mode) {
            BlurMode.Regular ->
                fraction

            BlurMode.SpecialMode.Background ->
                fraction

            BlurMode.SpecialMode.NoBlur,
            BlurMode.SpecialMode.Transparent ->
                0f
        }
    }

    override val maxHeight: Dp
        get() = Dp.Unspecified

    /**
     * Matches getContentAlpha: true exactly when that method's alpha would be above zero.
     */
    override fun isVisible(mode: BlurMode, fraction: Float): Boolean {
        return when (mode) {

            BlurMode.Regular ->
                fraction > 0f

            BlurMode.SpecialMode.Background ->
                fraction > 0f

            BlurMode.SpecialMode.NoBlur,
            BlurMode.SpecialMode.Transparent ->
                false
        }
    }

    /**
     * The enter, exit, slide and fade values are all zero padding on every side.
     */
    override val enterAnimation: PaddingValues
        get() = PaddingValues(Dp(0f))

    override val exitAnimation: PaddingValues
        get() = PaddingValues(Dp(0f))

    /**
     * Horizontal padding runs from widthForMode(Regular), i.e. mediumSpacing, to the end mode's
     * width. For Regular or Background input the end is Background, so fraction 0 gives
     * mediumSpacing and 1 gives smallSpacing(). For NoBlur or Transparent both ends are
     * mediumSpacing, so the fraction has no effect.
     */
    override fun getTitleAnimation(
        initialMode: BlurMode,
        fraction: Float
    ): PaddingValues =
        PaddingValues(
            horizontal = DpSizes.lerp(
                start = widthForMode(
                    mode = startMode(initialMode)
                ),
                stop = widthForMode(
                    mode = endMode(initialMode)
                ),
                fraction = fraction
            ),
            vertical = VkDimens.largeSpacing
        )

    /**
     * The isMiddleBeforePresent flag does not change the result.
     */
    override fun getMiddleAnimation(
        isMiddleBeforePresent: Boolean
    ): PaddingValues =
        PaddingValues(
            horizontal = VkDimens.mediumSpacing,
            vertical = Dp(9f)
        )

    // Interpolates between the heights of the regular and the special mode, in dp.
    override fun getDividerAlpha(mode: BlurMode, fraction: Float): Float =
        DpSizes.lerp(
            start = heightForMode(
                mode = startMode(mode)
            ),
            stop = heightForMode(
                mode = endMode(mode)
            ),
            fraction = fraction
        ).value

    override val slideIn: PaddingValues
        get() = PaddingValues(Dp(0f))

    override val slideOut: PaddingValues
        get() = PaddingValues(Dp(0f))

    override val fadeIn: PaddingValues
        get() = PaddingValues(Dp(0f))

    /**
     * Returns false for every mode and flag.
     */
    override fun hasGradient(
        mode: BlurMode,
        hasGradient: Boolean
    ): Boolean = false

    /**
     * Every icon type gets the same 44 by 44 dp size.
     */
    override fun getIconSize(iconType: TopBar.Before.IconType): DpSize =
        DpSizes.size(
            width = Dp(44f),
            height = Dp(44f)
        )

    /**
     * The colour is resolved from the current Android Context's resources rather than from
     * VkTheme.
     */
    @Composable
    override fun getIconTint(): Color = Color(LocalContext.current.resolveColor(ResourceIds.overlayBackground))

    /**
     * A transparent ColorPainter, so no icon type draws anything visible.
     */
    @Composable
    override fun getIconPainter(iconType: TopBar.Before.IconType): Painter =
        ColorPainter(
            color = Color.Transparent
        )

    /**
     * The is check sends every SpecialMode, present or added later, to the contrast text colour.
     */
    @Composable
    override fun getNavigationColor(mode: BlurMode): Color =
        when (mode) {
            BlurMode.Regular ->
                VkTheme.colors.text.textPrimary

            is BlurMode.SpecialMode ->
                VkTheme.colors.text.textContrast
        }

    @Composable
    override fun iconColor(mode: BlurMode, fraction: Float): Color {
        val start = VkTheme.colors.icon.iconPrimary
        val end = VkTheme.colors.icon.iconContrast

        return when (mode) {
            // Transparent is pinned to the contrast colour and ignores the fraction. Other modes
            // blend: 0 gives iconPrimary, 1 gives iconContrast and 0.5 lands halfway.
            BlurMode.SpecialMode.Transparent ->
                end

            else ->
                lerp(start, end, fraction)
        }
    }

    /**
     * Only the size picks the style; the start and end content flags do not affect it.
     */
    @Composable
    override fun getTitleShape(
        size: TopBar.Middle.Text.Title.Size,
        hasStartContent: Boolean,
        hasEndContent: Boolean,
    ): VkTextStyle = when (size) {
        TopBar.Middle.Text.Title.Size.Small -> VkTheme.typography.titleSmall
        TopBar.Middle.Text.Title.Size.Medium -> VkTheme.typography.titleMedium
    }

    /**
     * Each of these offset getters builds a new DpPoint on every read.
     */
    val accentOffset: DpPoint
        get() = DpPoint(
            x = Dp(-6f),
            y = Dp(2f)
        )

    val contentOffset: DpPoint
        get() = DpPoint(
            x = Dp(-6f),
            y = Dp(6f)
        )

    val subtitleOffset: DpPoint
        get() = DpPoint(
            x = Dp(-2f),
            y = Dp(2f)
        )

    @Composable
    override fun getTitleTextStyle(): VkTextStyle = VkTheme.typography.subtitle

    /**
     * Any special mode collapses to Regular, so every interpolation starts from the Regular value.
     */
    private fun startMode(mode: BlurMode): BlurMode.Regular = when (mode) {
        is BlurMode.Regular -> mode
        is BlurMode.SpecialMode -> BlurMode.Regular
    }

    /**
     * Regular maps to Background, so a topbar in Regular mode animates toward the Background
     * values; a special mode stays as it is.
     */
    private fun endMode(mode: BlurMode): BlurMode.SpecialMode = when (mode) {
        is BlurMode.Regular ->
            BlurMode.SpecialMode.Background

        is BlurMode.SpecialMode ->
            mode
    }

    /**
     * Unlike heightForMode this is public; only Background gets the smaller width.
     */
    fun widthForMode(mode: BlurMode): Dp = when (mode) {
        BlurMode.SpecialMode.Background ->
            VkDimens.smallSpacing()

        BlurMode.SpecialMode.NoBlur,
        BlurMode.SpecialMode.Transparent,
        BlurMode.Regular ->
            VkDimens.mediumSpacing
    }

    /**
     * Feeds getDividerAlpha: largeSpacing at fraction 0, moving toward mediumSpacing only when the
     * end mode is Background.
     */
    private fun heightForMode(mode: BlurMode): Dp = when (mode) {
        BlurMode.SpecialMode.Background ->
            VkDimens.mediumSpacing

        BlurMode.SpecialMode.NoBlur,
        BlurMode.SpecialMode.Transparent,
        BlurMode.Regular ->
            VkDimens.largeSpacing
    }

    /**
     * These colour getters are composable because they read VkTheme.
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
