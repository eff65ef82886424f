/*
 * Lazily builds a 24 by 24 error sign as a Compose ImageVector: a ring, an upright bar and a dot.
 * It caches the vector in a file-private variable on first read. Each path names its cap, join and
 * fill rule explicitly. No stroke color is passed and the stroke width is 0, so only the fill is
 * drawn, and the cap, join and miter values have no visible effect. The ring and bar use even-odd
 * filling; the dot uses non-zero.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Built on first access and cached afterwards.
private var __errorCircleOutline24: ImageVector? = null

public val VkUiIcons.Outlined.ErrorCircleOutline24: ImageVector
    get() {
        if (__errorCircleOutline24 != null) {
            return __errorCircleOutline24!!
        }
        __errorCircleOutline24 = ImageVector.Builder(name = "ErrorCircleOutline24", defaultWidth =
                24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight
                = 24.0f).apply {
            // Even-odd filling makes the inner circle a hole whichever way the contours wind. A
            // point at radius 9 crosses one edge going outward, so it is painted. The center
            // crosses two edges, so it stays empty.
            path(fill = VkUiIcons.getDefaultTint(), strokeLineWidth = 0.0f,
                    strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                // The outer circle has radius 10 around (12, 12), made of eight 45-degree
                // segments; 4.929 is 12 - 10·cos 45°.
                moveTo(4.929f, 4.929f)
                curveTo(6.738f, 3.12f, 9.239f, 2.0f, 12.0f, 2.0f)
                curveTo(14.761f, 2.0f, 17.262f, 3.12f, 19.071f, 4.929f)
                curveTo(20.88f, 6.738f, 22.0f, 9.239f, 22.0f, 12.0f)
                curveTo(22.0f, 14.761f, 20.88f, 17.262f, 19.071f, 19.071f)
                curveTo(17.262f, 20.88f, 14.761f, 22.0f, 12.0f, 22.0f)
                curveTo(9.239f, 22.0f, 6.738f, 20.88f, 4.929f, 19.071f)
                curveTo(3.12f, 17.262f, 2.0f, 14.761f, 2.0f, 12.0f)
                curveTo(2.0f, 9.239f, 3.12f, 6.738f, 4.929f, 4.929f)
                close()
                // The inner circle has radius 8.2, which leaves a ring 1.8 units wide between 8.2
                // and 10.
                moveTo(12.0f, 3.8f)
                curveTo(9.735f, 3.8f, 7.687f, 4.717f, 6.202f, 6.202f)
                curveTo(4.717f, 7.687f, 3.8f, 9.735f, 3.8f, 12.0f)
                curveTo(3.8f, 14.265f, 4.717f, 16.313f, 6.202f, 17.798f)
                curveTo(7.687f, 19.283f, 9.735f, 20.2f, 12.0f, 20.2f)
                curveTo(14.265f, 20.2f, 16.313f, 19.283f, 17.798f, 17.798f)
                curveTo(19.283f, 16.313f, 20.2f, 14.265f, 20.2f, 12.0f)
                curveTo(20.2f, 9.735f, 19.283f, 7.687f, 17.798f, 6.202f)
                curveTo(16.313f, 4.717f, 14.265f, 3.8f, 12.0f, 3.8f)
                close()
            }
            // The dot has radius 1 and is centered at (12, 16). A single convex contour fills the
            // same under either rule, so NonZero here makes no visible difference.
            path(fill = VkUiIcons.getDefaultTint(), strokeLineWidth = 0.0f,
                    strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.NonZero) {
                moveTo(13.0f, 16.0f)
                curveTo(13.0f, 16.552f, 12.552f, 17.0f, 12.0f, 17.0f)
                curveTo(11.448f, 17.0f, 11.0f, 16.552f, 11.0f, 16.0f)
                curveTo(11.0f, 15.448f, 11.448f, 15.0f, 12.0f, 15.0f)
                curveTo(12.552f, 15.0f, 13.0f, 15.448f, 13.0f, 16.0f)
                close()
            }
            // The bar spans x 11.1 to 12.9 and y 7 to 14, with ends of radius 0.9 (0.497 ≈
            // 0.9·0.552). It stops 1 unit above the dot.
            path(fill = VkUiIcons.getDefaultTint(), strokeLineWidth = 0.0f,
                    strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                moveTo(12.0f, 7.0f)
                curveTo(12.497f, 7.0f, 12.9f, 7.403f, 12.9f, 7.9f)
                verticalLineTo(13.1f)
                curveTo(12.9f, 13.597f, 12.497f, 14.0f, 12.0f, 14.0f)
                curveTo(11.503f, 14.0f, 11.1f, 13.597f, 11.1f, 13.1f)
                verticalLineTo(7.9f)
                curveTo(11.1f, 7.403f, 11.503f, 7.0f, 12.0f, 7.0f)
                close()
            }
        }
        .build()
        return __errorCircleOutline24!!
    }
