package cloud.pelroza

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * File-private cache for Folder40. It is null until the first read.
 */
private var cachedIcon: ImageVector? = null

val VkUiIcons.IconsHolder.Folder40: ImageVector
    get() {
        // One read into a local. A racing first access may build a duplicate, equivalent icon.
        val catched = cachedIcon
        if (catched != null) return catched

        // A 40 by 40 viewport at 40 dp. The shape spans x 0..40 and y 4..36, leaving 4 units empty
        // at the top and bottom.
        val made = ImageVector.Builder(
            name = "VkUiIcons.Filled.Folder40",
            defaultWidth = Dp(40f),
            defaultHeight = Dp(40f),
            viewportWidth = 40f,
            viewportHeight = 40f
        ).apply {
            path(
                pathFillType = PathFillType.b.a(),
                fill = VkUiIcons.defaultTint,
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                // The outline starts and ends at (14.753, 5.40244), so the tab slope closes
                // exactly. Moving one of these points without the other leaves a gap before the
                // closing call.
                k(14.753f, 5.40244f)
                d(14.1033f, 4.8826f, 13.7784f, 4.6227f, 13.4167f, 4.4379f)
                d(13.0957f, 4.274f, 12.7541f, 4.1541f, 12.401f, 4.0817f)
                d(12.0031f, 4f, 11.5871f, 4f, 10.755f, 4f)
                g(4.8f)
                d(3.1198f, 4f, 2.2798f, 4f, 1.638f, 4.327f)
                d(1.0735f, 4.6146f, 0.6146f, 5.0735f, 0.327f, 5.638f)
                d(0f, 6.2798f, 0f, 7.1198f, 0f, 8.8f)
                i(0f, 31.1997f)
                d(0f, 32.8798f, 0f, 33.7199f, 0.327f, 34.3616f)
                d(0.6146f, 34.9261f, 1.0735f, 35.3851f, 1.638f, 35.6727f)
                d(2.2798f, 35.9997f, 3.1198f, 35.9997f, 4.8f, 35.9997f)
                g(35.2f)
                d(36.8802f, 35.9997f, 37.7202f, 35.9997f, 38.362f, 35.6727f)
                d(38.9265f, 35.3851f, 39.3854f, 34.9261f, 39.673f, 34.3616f)
                d(40f, 33.7199f, 40f, 32.8798f, 40f, 31.1997f)
                // Both horizontal corners use a 4.8-unit rounding: 4.8 from the left edge, and
                // 35.2 is 40 - 4.8. The body's top edge at y = 8 sits 4 units below the tab at y =
                // 4.
                m(12.8f)
                d(40f, 11.1198f, 40f, 10.2798f, 39.673f, 9.638f)
                d(39.3854f, 9.0735f, 38.9265f, 8.6146f, 38.362f, 8.327f)
                d(37.7202f, 8f, 36.8802f, 8f, 35.2f, 8f)
                g(20.245f)
                d(19.4129f, 8f, 18.9969f, 8f, 18.599f, 7.9183f)
                d(18.2459f, 7.8459f, 17.9043f, 7.726f, 17.5833f, 7.5621f)
                d(17.2216f, 7.3773f, 16.8967f, 7.1174f, 16.247f, 6.5976f)
                i(14.753f, 5.40244f)
                c()
            }
        }.build()

        cachedIcon = made
        return made
    }
