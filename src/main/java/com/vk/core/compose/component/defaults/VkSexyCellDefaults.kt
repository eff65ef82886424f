/*
 * Supplies the fixed sizes, paddings, text styles and colors that a cell layout asks for through
 * the two defaults interfaces. Each composable method maps a cell size, alignment or text type to
 * one value, read from VkDimens, VkTheme typography and colors, or a literal dp. The object holds
 * only constants, so calls can come in any order, but the theme lookups mean callers must be
 * inside composition.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.compose.defaults.SexyCellDefaults
import app.compose.defaults.SexyCellDefaults2
import app.icons.VkSdkIcons
import colors.VkTextStyle
import com.vk.core.compose.component.cell.content.AlongIconType
import com.vk.core.compose.component.cell.content.SexyCell
import com.vk.core.compose.component.cell.content.TextType
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme

object VkSexyCellDefaults : SexyCellDefaults, SexyCellDefaults2 {
    override val zeroDp: Dp = 0.dp
    private val zeroInset: Dp = 0.dp

    private val counterDesign = CounterAppearance.Design.Neutral
    private val buttonAppearance = ButtonAppearance.Neutral
    private val badgeDesign = BadgeAppearance.Design.Neutral

    override val strokeWidth: Dp = 1.dp
    override val zeroGap: Dp = 0.dp
    /**
     * Start and end gaps both reuse the standard vertical cell padding, so changing that dimension
     * moves them together.
     */
    override val startGap: Dp = VkDimens.cellPaddingVertical
    override val endGap: Dp = VkDimens.cellPaddingVertical

    @Composable
    override fun alongIconSize(
        size: SexyCell.Size,
        iconType: AlongIconType,
        isExtraSubtitle: Boolean
    ): Dp = when (iconType) {
        // Title icons are 16dp for Small and Medium; Large gives 20dp unless an extra subtitle is
        // present, where it drops to 16dp, e.g. Large with isExtraSubtitle true yields 16dp.
        AlongIconType.AlongTitle -> when (size) {
            SexyCell.Size.Small -> 16.dp
            SexyCell.Size.Medium -> 16.dp
            SexyCell.Size.Large -> if (isExtraSubtitle) 16.dp else 20.dp
        }

        // Subtitle icons stay at 16dp whatever the size or extra-subtitle flag.
        AlongIconType.AlongSubtitle -> 16.dp
    }

    @Composable
    override fun leftPictureVerticalPadding(): Dp = 0.dp

    @Composable
    override fun contentPaddings(size: SexyCell.Size): PaddingValues {
        // Horizontal padding is the same for every size; only Small switches to the smaller
        // vertical padding, while Medium and Large share the standard one.
        return PaddingValues(
            horizontal = VkDimens.cellPaddingHorizontal,
            vertical = when (size) {
                SexyCell.Size.Small -> VkDimens.cellPaddingVerticalSmall
                SexyCell.Size.Medium -> VkDimens.cellPaddingVertical
                SexyCell.Size.Large -> VkDimens.cellPaddingVertical
            }
        )
    }

    @Composable
    override fun cellMinHeight(size: SexyCell.Size): Dp {
        return when (size) {
            // Small and Medium enforce 44dp and 46dp minimums, while Large returns zeroDp, so its
            // height comes only from content plus paddings.
            SexyCell.Size.Small -> 44.dp
            SexyCell.Size.Medium -> 46.dp
            SexyCell.Size.Large -> zeroDp
        }
    }

    @Composable
    override fun contentAlignment(align: SexyCell.Align, hasSubtitleExtra: Boolean): Alignment.Vertical {
        // hasSubtitleExtra does not affect the result; the align value alone picks the vertical
        // alignment.
        return when (align) {
            SexyCell.Align.Top -> Alignment.Top
            SexyCell.Align.Middle -> Alignment.CenterVertically
        }
    }

    @Composable
    override fun textStyle(size: SexyCell.Size, textType: TextType, hasSubtitleExtra: Boolean): VkTextStyle {
        return when (textType) {
            TextType.Title -> {
                // An extra subtitle forces the compact title style for every size, taking
                // precedence over the per-size mapping below.
                if (hasSubtitleExtra) {
                    VkTheme.typography.titleCompact()
                } else {
                    when (size) {
                        SexyCell.Size.Small -> VkTheme.typography.titleSmall()
                        SexyCell.Size.Medium -> VkTheme.typography.titleMedium()
                        SexyCell.Size.Large -> VkTheme.typography.titleLarge()
                    }
                }
            }

            // Overtitle, ExtraSubtitle and Subtitle share one style; only Description differs.
            TextType.Overtitle -> VkTheme.typography.subtitle()
            TextType.ExtraSubtitle -> VkTheme.typography.subtitle()
            TextType.Subtitle -> VkTheme.typography.subtitle()
            TextType.Description -> VkTheme.typography.description()
        }
    }

    @Composable
    override fun contentGap(size: SexyCell.Size): Dp {
        return when (size) {
            // Small and Medium share the small gap; only Large widens it.
            SexyCell.Size.Small -> VkDimens.contentGapSmall
            SexyCell.Size.Medium -> VkDimens.contentGapSmall
            SexyCell.Size.Large -> VkDimens.contentGapLarge
        }
    }

    @Composable
    override fun chevronIconPainter(): Painter = VkSdkIcons.ChevronRight24

    @Composable
    override fun chevronSize(): DpSize = DpSize(24.dp, 24.dp)

    /**
     * Declared without override, so it is not an interface member and only callers that use this
     * object directly reach it.
     */
    @Composable
    fun iconColor(): Color = VkTheme.colors.icon.cell

    @Composable
    override fun textColor(textType: TextType): Color {
        // Only Title gets the primary text color; every other text type uses the secondary color.
        return when (textType) {
            TextType.Title -> VkTheme.colors.text.textPrimary
            TextType.Overtitle -> VkTheme.colors.text.textSecondary
            TextType.ExtraSubtitle -> VkTheme.colors.text.textSecondary
            TextType.Subtitle -> VkTheme.colors.text.textSecondary
            TextType.Description -> VkTheme.colors.text.textSecondary
        }
    }
}
