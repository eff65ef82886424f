/*
 * Describes a top bar's look as one abstract contract per theme. Fixed sizes live in final
 * getters, while spacing, animation padding, colours, alpha and visibility are left to subclasses,
 * many keyed by a BlurMode and a fraction. The companion object, named defaults, holds values
 * shared by every theme, including three blur overlay configs built through buildConfig from
 * percentage stops. Colour, painter and text style members are composable and can only be read
 * during composition; the plain Dp, alpha and Boolean members can be read anywhere.
 */
package app.compose.defaults

import android.graphics.drawable.GradientDrawable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import colors.VkTextStyle
import com.vk.core.compose.component.topbar.BlurMode
import com.vk.core.compose.component.topbar.TopBar
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.material.VkMaterial.Config
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.vkblur.GradientDirection
import ui.gradients.VkGradients

/**
 * Top bar default configuration
 */
abstract class TopBarDefaults {

    /**
     * Leading width, icon button size and action size are constants in getters rather than
     * abstract members, so every subclass shares them.
     */
    val leadingWidth: Dp get() = 32.dp

    val iconButtonSize: Dp get() = 44.dp

    val actionSize: Dp get() = 28.dp

    /**
     * Read from the generated VkDimens on each access rather than stored.
     */
    val minHeight: Dp get() = VkDimens.topBarMinHeight

    abstract val titleMaxWidth: Dp

    abstract val maxHeight: Dp

    abstract val leadingSpacing: Dp

    abstract val startPadding: Dp

    abstract val trailingSpacing: Dp

    abstract val titleSpacing: Dp

    abstract val bottomPadding: Dp

    /**
     * The animation members return PaddingValues, which subclasses must supply for the enter,
     * middle, title and exit states.
     */
    abstract val enterAnimation: PaddingValues

    abstract fun getMiddleAnimation(isMiddleBeforePresent: Boolean): PaddingValues

    abstract fun getTitleAnimation(initialMode: BlurMode, fraction: Float): PaddingValues

    abstract val exitAnimation: PaddingValues

    abstract val dividerHeight: Dp

    abstract val shadowElevation: Dp

    abstract val gradientHeight: Dp

    @get:Composable
    abstract val contentColor: Color

    @get:Composable
    abstract val subtitleColor: Color

    @get:Composable
    abstract val accentColor: Color

    @Composable
    abstract fun getNavigationColor(mode: BlurMode): Color


    @Composable
    abstract fun getBeforeIconColor(iconType: TopBar.Before.IconType): Color


    @Composable
    abstract fun getIconTint(): Color

    @Composable
    abstract fun getActionTint(mode: BlurMode, fraction: Float): Color

    @Composable
    abstract fun getTitleBackgroundColor(mode: BlurMode, fraction: Float): Color

    @Composable
    abstract fun iconColor(mode: BlurMode, fraction: Float): Color

    @Composable
    abstract fun subtitleIconColor(mode: BlurMode, fraction: Float): Color

    /**
     * The only shared colour rule: Regular mode uses the primary text colour, the special modes the
     * contrast text colour.
     */
    @Composable
    fun titleColor(mode: BlurMode): Color = when (mode) {
        is BlurMode.Regular -> VkTheme.colors.text.primary
        is BlurMode.SpecialMode -> VkTheme.colors.text.contrast
    }

    @Composable
    abstract fun getTitleTextStyle(): VkTextStyle

    @Composable
    abstract fun getTitleShape(size: TopBar.Middle.Text.Title.Size, hasIcon: Boolean, isStyled: Boolean): VkTextStyle

    @Composable
    abstract fun getBackIcon(): Painter

    abstract fun getTitleHeight(size: TopBar.Middle.Text.Title.Size): Dp

    @Composable
    abstract fun getIconPainter(iconType: TopBar.Before.IconType): Painter

    abstract fun getIconSize(iconType: TopBar.Before.IconType): DpSize

    /**
     * The alpha, visibility and gradient answers are plain functions, so they can be called
     * outside composition.
     */
    abstract fun getDividerAlpha(mode: BlurMode, fraction: Float): Float

    abstract fun getContentAlpha(mode: BlurMode, fraction: Float): Float

    abstract fun isVisible(mode: BlurMode, fraction: Float): Boolean

    /**
     * Receives the caller's own hasGradient request along with the mode, so a subclass can keep or
     * override it per mode.
     */
    abstract fun hasGradient(mode: BlurMode, hasGradient: Boolean): Boolean

    abstract val slideIn: PaddingValues

    abstract val slideOut: PaddingValues

    abstract val fadeIn: PaddingValues


    /**
     * Companion properties are set once, when the companion is first used;
     * titleOverflowFadeGradient alone is recomputed on every read.
     */
    companion object defaults {
        val horizontalPadding: Dp = VkDimens.horizontalPadding

        val smallSpacing: Dp = 12.dp

        val barHeight: Dp = 52.dp

        val expandedHeight: Dp = 60.dp

        /**
         * BookStatus here carries a 2 dp top and bottom inset for the title; compactPadding below
         * uses 6 dp on top and 5 dp at the bottom.
         */
        val titleInsets: BookStatus = BookStatus(
            top = 2.dp,
            bottom = 2.dp
        )

        val compactPadding: BookStatus = BookStatus(top = 6.dp, bottom = 5.dp)

        /**
         * Black at 8 percent alpha.
         */
        val scrimColor: Color = Color.Black.copy(alpha = 0.08f)

        val iconSpacing: Dp = 4.dp

        /**
         * Black fades from 40 percent alpha at the top to transparent at the bottom, dropping
         * fastest between the 0.30 and 0.70 stops (0.32 to 0.08).
         */
        val titleFadeBrush: Brush = Brush.verticalGradient(
            0.0f to Color.Black.copy(alpha = 0.40f),
            0.15f to Color.Black.copy(alpha = 0.38f),
            0.30f to Color.Black.copy(alpha = 0.32f),
            0.70f to Color.Black.copy(alpha = 0.08f),
            0.85f to Color.Black.copy(alpha = 0.02f),
            1.00f to Color.Black.copy(alpha = 0.00f),
        )

        val titleOverflowWidth: Dp = 48.dp

        /**
         * Each pair maps a position percent to an alpha percent: 15 to 60 becomes a stop at 0.15
         * with the colour at 0.60 alpha. This config is white; topGradientConfig repeats the same
         * stops in black.
         */
        val bottomGradientConfig: Config = buildConfig(
            blurGradientDirection = GradientDirection.BottomTop,
            color = Color.White,
            0 to 70,
            15 to 60,
            23 to 53,
            31 to 44,
            40 to 34,
            49 to 24,
            58 to 15,
            67 to 7,
            75 to 0,
        )

        val topGradientConfig: Config = buildConfig(
            blurGradientDirection = GradientDirection.BottomTop,
            color = Color.Black,
            0 to 70,
            15 to 60,
            23 to 53,
            31 to 44,
            40 to 34,
            49 to 24,
            58 to 15,
            67 to 7,
            75 to 0,
        )

        /**
         * Same positions as topGradientConfig but with lower alphas, starting at 0.40 instead of
         * 0.70.
         */
        val wideGradientConfig: Config = buildConfig(
            blurGradientDirection = GradientDirection.BottomTop,
            color = Color.Black,
            0 to 40,
            15 to 34,
            23 to 30,
            31 to 25,
            40 to 19,
            49 to 14,
            58 to 9,
            67 to 4,
            75 to 0,
        )

        /**
         * Splits the stops, in the given order, into two lists of equal length: colours and
         * positions. The blur level and the 8 dp radius are the same for every config built here.
         */
        private fun buildConfig(
            blurGradientDirection: GradientDirection,
            color: Color,
            vararg stops: Pair<Int, Int>
        ): Config {
            return Config(
                blur = Config.Blur.Small,
                blurGradientDirection = blurGradientDirection,
                overlayShader = Config.OverlayShader.VerticalGradient(
                    colors = stops.map { (_, alpha) -> color.copy(alpha = alpha / 100f) },
                    positions = stops.map { (pos, _) -> pos / 100f }
                ),
                blurRadiusDp = 8f
            )
        }

        /**
         * Composable getter: each read asks VkGradients for a left-to-right gradient rather than
         * caching one.
         */
        val titleOverflowFadeGradient: Brush
            @Composable get() = VkGradients.gradient(GradientDrawable.Orientation.LEFT_RIGHT)
    }
}
