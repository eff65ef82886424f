/*
 * Supplies avatar sizing, colors and shape for AvatarDefault consumers. Ring thickness steps from
 * 1 to 2 to 3 dp at the 36 and 80 dp thresholds, in dpToSize directly and in ringWidth through
 * cornerRadius, which ringWidth applies to the smaller side of the given size. The shape is always
 * a circle, and isCompact always reports true.
 */
package milkshake

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import app.compose.defaults.AvatarDefault
import app.compose.defaults.PictureDefaults
import com.vk.core.compose.theme.VkTheme
import xtDependency.DpSizes

internal object MilkshakeAvatarDefault : AvatarDefault() {
    override fun dpToSize(avatarSize: Dp): DpSize {
        val borderSize = getBorderSize(avatarSize)
        // These thresholds match cornerRadius, so the ring is as thick as the border at each size.
        val ringSize = when {
            // A size of exactly 36 dp falls into the 2 dp band because the comparisons are strict.
            avatarSize < Dp(36f) -> Dp(1f)
            avatarSize < Dp(80f) -> Dp(2f)
            else -> Dp(3f)
        }
        // For a 40 dp avatar the ring is 2 dp, so each side is 28 dp plus the border from
        // getBorderSize plus 4 dp.
        return DpSizes.of(
            width = avatarSize * 0.7f + borderSize.width + ringSize * 2,
            height = avatarSize * 0.7f + borderSize.height + ringSize * 2,
        )
    }

    override fun sizeToDp(avatarSize: DpSize): Dp {
        // Returns 2 dp whatever size is passed in.
        return Dp(2f)
    }

    @Composable
    override fun backgroundColor(): Color {
        return VkTheme.colors.text.contrast()
    }

    @Composable
    override fun isCompact(size: Dp): Boolean {
        return true
    }

    @Composable
    override fun ringColor(): Color {
        return VkTheme.colors.background().content()
    }

    @Composable
    override fun ringWidth(size: DpSize): Dp {
        return cornerRadius(with(PictureDefaults) { size.minDimension() })
    }

    @Composable
    override fun cornerRadius(size: Dp): Dp {
        return when {
            size < Dp(36f) -> Dp(1f)
            size < Dp(80f) -> Dp(2f)
            else -> Dp(3f)
        }
    }

    @Composable
    override fun shape(size: Dp): Shape {
        return CircleShape
    }
}
