/*
 * Supplies the sizes, colors and text style of a mini info cell for each Mode, reading colors and
 * typography from the current theme during composition. The tint, text style and text color
 * functions all map every Mode through an exhaustive when, so adding a Mode requires a branch in
 * each of them. Only iconTint first returns a single cell icon color when isLego() holds.
 */
package app.compose.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.shape.border.BorderOutlineShape.BorderPosition.StackAlignment
import colors.VkTextStyle
import com.vk.core.compose.component.cell.miniinfo.MiniInfoCell.Mode
import com.vk.core.compose.component.defaults.VkSexyCellDefaults
import com.vk.core.compose.theme.VkTheme

object MiniInfoCellDefaults {
    val minHeight: Dp
        get() = 32.dp

    val chevronSize: Dp
        get() = 20.dp

    @Composable
    fun userStackAlign(): StackAlignment =
        AlignmentDefaults.stackAlign()

    @Composable
    fun iconTint(mode: Mode = Mode.Base): Color {
        // Under isLego() the mode is ignored, so AddInfo and Base get the same icon tint here.
        if (VkTheme.isLego()) return VkSexyCellDefaults.iconColor()

        return when (mode) {
            Mode.Base -> VkTheme.colors.icon.iconPrimary
            Mode.BaseAccent -> VkTheme.colors.icon.iconPrimary
            Mode.Link -> VkTheme.colors.icon.iconPrimary
            Mode.AddInfo -> VkTheme.colors.icon.iconSecondary
            Mode.MoreInfo -> VkTheme.colors.icon.iconSecondary
        }
    }

    @Composable
    fun chevronTint(mode: Mode): Color = when (mode) {
        Mode.Base -> VkTheme.colors.icon.iconPrimary
        Mode.BaseAccent -> VkTheme.colors.icon.iconAccent
        Mode.Link -> VkTheme.colors.icon.iconSecondary
        Mode.AddInfo -> VkTheme.colors.icon.iconSecondary
        Mode.MoreInfo -> VkTheme.colors.icon.iconSecondary
    }

    @Composable
    fun textStyle(mode: Mode): VkTextStyle = when (mode) {
        Mode.Base -> VkTheme.typography.body
        Mode.BaseAccent -> VkTheme.typography.body
        Mode.Link -> VkTheme.typography.body
        Mode.AddInfo -> VkTheme.typography.body
        // MoreInfo is the only mode that uses caption; every other mode uses body.
        Mode.MoreInfo -> VkTheme.typography.caption()
    }

    @Composable
    fun textColor(mode: Mode): Color = when (mode) {
        Mode.Base -> VkTheme.colors.text.textPrimary
        // Only BaseAccent gets accent colors, both here and in chevronTint; Link text stays
        // secondary.
        Mode.BaseAccent -> VkTheme.colors.text.textAccent
        Mode.Link -> VkTheme.colors.text.textSecondary
        Mode.AddInfo -> VkTheme.colors.text.textSecondary
        Mode.MoreInfo -> VkTheme.colors.text.textSecondary
    }
}
