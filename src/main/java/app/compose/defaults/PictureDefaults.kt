/*
 * Derives a picture's corner shape, padding, text size, icon size and tints from its size. Most
 * lookups walk ascending thresholds where the first upper bound that exceeds the size wins. Most
 * composable functions check isLego() first and use a separate table in that case. In the other
 * case, textSize uses a formula on the container size instead of a table. minDimension reduces a
 * DpSize to its smaller side, and the text and icon lookups use that side as their key.
 */
package app.compose.defaults

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.PictureRadius
import com.vk.core.compose.theme.VkTheme
import com.vk.core.design.image.PictureIconSize
import app.compose.size.coerceSize
import xtDependency.DpSizes
import units.TextUnits

object PictureDefaults {
    val defaultSize: Dp = 48.dp

    @Composable
    fun contentShape(size: Dp, radius: PictureRadius = PictureRadius.Small): Shape {
        // In this branch the radius argument is ignored, so a 30dp picture gets 8dp corners
        // whatever radius is passed.
        if (VkTheme.isLego()) {
            return when {
                size < 24.dp -> RoundedCornerShape(6.dp)
                size < 56.dp -> RoundedCornerShape(8.dp)
                else -> RoundedCornerShape(12.dp)
            }
        }

        return when (radius) {
            PictureRadius.Small -> when {
                size < 36.dp -> RoundedCornerShape(2.dp)
                size < 64.dp -> RoundedCornerShape(3.dp)
                else -> RoundedCornerShape(4.dp)
            }

            PictureRadius.Medium -> when {
                size < 36.dp -> RoundedCornerShape(3.dp)
                size < 64.dp -> RoundedCornerShape(4.dp)
                size < 80.dp -> RoundedCornerShape(6.dp)
                size < 88.dp -> RoundedCornerShape(8.dp)
                else -> RoundedCornerShape(10.dp)
            }

            // Large has the finest steps. A 40dp picture is not under 36 but is under 44, so it
            // gets 8dp corners.
            PictureRadius.Large -> when {
                size < 20.dp -> RoundedCornerShape(4.dp)
                size < 24.dp -> RoundedCornerShape(5.dp)
                size < 36.dp -> RoundedCornerShape(6.dp)
                size < 44.dp -> RoundedCornerShape(8.dp)
                size < 56.dp -> RoundedCornerShape(10.dp)
                size < 64.dp -> RoundedCornerShape(12.dp)
                size < 72.dp -> RoundedCornerShape(14.dp)
                else -> RoundedCornerShape(16.dp)
            }
        }
    }

    /**
     * This function is not composable and does not depend on the theme. Both sides of the padding
     * are equal, so 50dp content falls under 56 and gets 16dp each way.
     */
    fun contentPadding(contentSize: Dp): DpSize = when {
        contentSize < 40.dp -> DpSizes.of(12.dp, 12.dp)
        contentSize < 56.dp -> DpSizes.of(16.dp, 16.dp)
        contentSize < 72.dp -> DpSizes.of(20.dp, 20.dp)
        else -> DpSizes.of(24.dp, 24.dp)
    }

    @Composable
    fun textSize(size: DpSize, containerSize: DpSize): TextUnit {
        // The isLego() table keys on the smaller side of size, while the formula below reads
        // containerSize instead.
        val minSize = size.minDimension()
        val sp = LocalDensity.current

        if (VkTheme.isLego()) {
            return when {
                minSize < 20.dp -> TextUnits.sp(5)
                minSize < 28.dp -> TextUnits.sp(8)
                minSize < 36.dp -> TextUnits.sp(10)
                minSize < 40.dp -> TextUnits.sp(13)
                minSize < 48.dp -> TextUnits.sp(14)
                minSize < 56.dp -> TextUnits.sp(17)
                minSize < 64.dp -> TextUnits.sp(18)
                minSize < 72.dp -> TextUnits.sp(21)
                minSize < 80.dp -> TextUnits.sp(26)
                else -> TextUnits.sp(30)
            }
        }

        // Text scales with the smaller side of the container
        val realSize = containerSize.coerceSize()
        val minSide = minOf(realSize.width, realSize.height)
        // For a smaller side of 41, 41 × 0.36 = 14.76, plus 41 % 2 = 1, gives 15.76. That
        // truncates to 15 before toSp runs in the density scope, so odd sides are bumped by one.
        return sp.run {
            (minSide * 0.36 + minSide % 2).toInt().toSp()
        }
    }

    @Composable
    fun iconContentSize(size: DpSize): DpSize {
        val minSize = size.minDimension()

        // Both tables agree below 64dp. The isLego() table then jumps from Size28 straight to
        // Size36 at 72, so a 66dp minimum gives Size28 here but Size32 otherwise.
        val iconSize = if (VkTheme.isLego()) {
            when {
                minSize < 24.dp -> PictureIconSize.Size12
                minSize < 32.dp -> PictureIconSize.Size16
                minSize < 36.dp -> PictureIconSize.Size20
                minSize < 48.dp -> PictureIconSize.Size24
                minSize < 72.dp -> PictureIconSize.Size28
                else -> PictureIconSize.Size36
            }
        } else {
            when {
                minSize < 24.dp -> PictureIconSize.Size12
                minSize < 32.dp -> PictureIconSize.Size16
                minSize < 36.dp -> PictureIconSize.Size20
                minSize < 48.dp -> PictureIconSize.Size24
                minSize < 64.dp -> PictureIconSize.Size28
                minSize < 72.dp -> PictureIconSize.Size32
                else -> PictureIconSize.Size36
            }
        }
        // The result is always square, with both sides equal to the chosen size's sizeDp.
        return DpSizes.of(iconSize.sizeDp.dp, iconSize.sizeDp.dp)
    }

    @Composable
    fun iconContentBackground(): Color = VkTheme.colors.background().backgroundSecondary

    @Composable
    fun overlayIconTint(overlay: Boolean): Color = when {
        // isLego() takes precedence, so the overlay flag only matters outside it.
        VkTheme.isLego() -> VkTheme.colors.icon.iconContrast
        overlay -> VkTheme.colors.icon.iconOverlay()
        else -> VkTheme.colors.icon.iconSecondary
    }

    /**
     * textSize and iconContentSize use this to key their tables on the shorter side.
     */
    fun DpSize.minDimension(): Dp {
        return minOf(width, height)
    }
}
