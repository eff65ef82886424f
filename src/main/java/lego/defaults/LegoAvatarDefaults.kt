/*
 * Sizes avatar strokes, rings and corners from fixed dp bands, each when returning the first band
 * whose upper bound the size is under. shape turns its banded radius and the avatar size into
 * pixels for CornerRadiusSize, which shrinks the radius by half the content's inset. The ring is
 * transparent and the background uses the theme's primary text color.
 */
package lego.defaults

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.compose.defaults.AvatarDefault
import app.compose.defaults.PictureDefaults
import com.vk.core.compose.theme.VkTheme

public object LegoAvatarDefaults : AvatarDefault() {

    /**
     * Only width is banded and height is ignored; e.g. a 50.dp wide avatar falls under 56.dp and
     * gets 1.8.dp.
     */
    override fun sizeToDp(avatarSize: DpSize): Dp {
        return if (avatarSize.width < 40.dp) 1.3.dp
        else {
            if (avatarSize.width < 56.dp) 1.8.dp
            else {
                if (avatarSize.width < 72.dp) 2.3.dp
                else 2.8.dp
            }
        }
    }

    override fun dpToSize(avatarSize: Dp): DpSize {
        return DpSize(avatarSize, avatarSize)
    }

    @Composable
    override fun ringColor(): Color {
        return Color.Transparent
    }

    @Composable
    override fun ringWidth(avatarSize: DpSize): Dp {
        val minSize = with(PictureDefaults) { avatarSize.minDimension() }

        // Bands the result of PictureDefaults' minDimension; e.g. 60.dp gives 2.dp.
        return when {
            minSize < 24.dp -> 1.2.dp
            minSize < 56.dp -> 1.6.dp
            minSize < 72.dp -> 2.dp
            minSize < 80.dp -> 2.4.dp
            minSize < 88.dp -> 2.8.dp
            else -> 3.2.dp
        }
    }

    @Composable
    override fun isCompact(size: Dp): Boolean {
        // True from 40.dp upward, 40.dp included.
        return size >= 40.dp
    }

    @Composable
    override fun cornerRadius(size: Dp): Dp {
        // Same band edges as ringWidth with each result 0.4.dp larger, e.g. 60.dp gives 2.4.dp
        // here against 2.dp there.
        return when {
            size < 24.dp -> 1.6.dp
            size < 56.dp -> 2.dp
            size < 72.dp -> 2.4.dp
            size < 80.dp -> 2.8.dp
            size < 88.dp -> 3.2.dp
            else -> 3.6.dp
        }
    }

    @Composable
    override fun shape(size: Dp): Shape {
        val density = LocalDensity.current

        // Each band adds 1.dp of radius; e.g. 48.dp is first under 52.dp and gets 15.dp, and 69.dp
        // or more stays at 21.dp.
        val cornerRadius = when {
            size < 10.dp -> 2.dp
            size < 12.dp -> 3.dp
            size < 15.dp -> 4.dp
            size < 18.dp -> 5.dp
            size < 23.dp -> 6.dp
            size < 25.dp -> 7.dp
            size < 29.dp -> 8.dp
            size < 33.dp -> 9.dp
            size < 36.dp -> 10.dp
            size < 39.dp -> 11.dp
            size < 42.dp -> 12.dp
            size < 45.dp -> 13.dp
            size < 48.dp -> 14.dp
            size < 52.dp -> 15.dp
            size < 56.dp -> 16.dp
            size < 59.dp -> 17.dp
            size < 62.dp -> 18.dp
            size < 65.dp -> 19.dp
            size < 69.dp -> 20.dp
            else -> 21.dp
        }

        // Both values are fixed to pixels here from the current density so CornerRadiusSize can
        // compare the full avatar size with the drawn shape size.
        return RoundedCornerShape(
            CornerRadiusSize(
                with(density) { cornerRadius.toPx() },
                with(density) { size.toPx() },
            )
        )
    }

    @Composable
    override fun backgroundColor(): Color {
        return VkTheme.colors.text.primary()
    }

    /*
    ** Кастомная реализация CornerSize,
    ** которая устанавливает скругление контенту так,
    ** чтобы было смещение относительно внешней обводки
     */
    private data class CornerRadiusSize(
        val cornerRadius: Float,
        val avatarSize: Float
    ) : CornerSize {
        override fun toPx(shapeSize: Size, density: Density): Float {
            val imageSize = shapeSize.minDimension

            // E.g. at density 2 a 48.dp avatar stores 30px and 96px; content drawn 88px wide gets
            // 30 - (96 - 88) / 2 = 26px, and the result never drops below 0.
            return (cornerRadius - (avatarSize - imageSize) / 2).coerceAtLeast(0f)
        }
    }
}
