/*
 * Supplies a 40 by 40 folder silhouette as a Compose ImageVector. The first read of the property
 * builds the vector and stores it in the file-private var, and later reads return that instance.
 * The shape is one closed outline with a tab on the upper left, filled with the default tint at
 * full alpha.
 */
package cloud.pelroza

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var cachedIcon: ImageVector? = null

val VkUiIcons.IconsHolder.Folder40: ImageVector
    get() {
        val catched = cachedIcon
        if (catched != null) return catched

        val made = ImageVector.Builder(
            name = "VkUiIcons.Filled.Folder40",
            defaultWidth = Dp(40f),
            defaultHeight = Dp(40f),
            viewportWidth = 40f,
            viewportHeight = 40f
        ).apply {
            path(
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                // From its start on the tab's slope, the outline runs left along the tab top at y
                // = 4, down the left side and along the bottom at about y = 36. It then goes up
                // the right side to the body top at y = 8. Corners have 4.8 units of rounding, so
                // the body is 40 wide and about 32 tall.
                moveTo(14.753f, 5.40244f)
                curveTo(14.1033f, 4.8826f, 13.7784f, 4.6227f, 13.4167f, 4.4379f)
                curveTo(13.0957f, 4.274f, 12.7541f, 4.1541f, 12.401f, 4.0817f)
                curveTo(12.0031f, 4f, 11.5871f, 4f, 10.755f, 4f)
                horizontalLineTo(4.8f)
                curveTo(3.1198f, 4f, 2.2798f, 4f, 1.638f, 4.327f)
                curveTo(1.0735f, 4.6146f, 0.6146f, 5.0735f, 0.327f, 5.638f)
                curveTo(0f, 6.2798f, 0f, 7.1198f, 0f, 8.8f)
                lineTo(0f, 31.1997f)
                curveTo(0f, 32.8798f, 0f, 33.7199f, 0.327f, 34.3616f)
                curveTo(0.6146f, 34.9261f, 1.0735f, 35.3851f, 1.638f, 35.6727f)
                curveTo(2.2798f, 35.9997f, 3.1198f, 35.9997f, 4.8f, 35.9997f)
                horizontalLineTo(35.2f)
                curveTo(36.8802f, 35.9997f, 37.7202f, 35.9997f, 38.362f, 35.6727f)
                curveTo(38.9265f, 35.3851f, 39.3854f, 34.9261f, 39.673f, 34.3616f)
                curveTo(40f, 33.7199f, 40f, 32.8798f, 40f, 31.1997f)
                verticalLineTo(12.8f)
                curveTo(40f, 11.1198f, 40f, 10.2798f, 39.673f, 9.638f)
                curveTo(39.3854f, 9.0735f, 38.9265f, 8.6146f, 38.362f, 8.327f)
                curveTo(37.7202f, 8f, 36.8802f, 8f, 35.2f, 8f)
                // The step from the tab top at y = 4 to the body top at y = 8 lies between x
                // 10.755 and 20.245. It is made of curves at each end and the straight segment
                // from 16.247, 6.598 to 14.753, 5.402.
                horizontalLineTo(20.245f)
                curveTo(19.4129f, 8f, 18.9969f, 8f, 18.599f, 7.9183f)
                curveTo(18.2459f, 7.8459f, 17.9043f, 7.726f, 17.5833f, 7.5621f)
                curveTo(17.2216f, 7.3773f, 16.8967f, 7.1174f, 16.247f, 6.5976f)
                lineTo(14.753f, 5.40244f)
                close()
            }
        }.build()

        // The cache is assigned only after build() succeeds, so a failed build is retried on the
        // next read.
        cachedIcon = made
        return made
    }
