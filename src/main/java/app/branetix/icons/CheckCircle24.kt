/*
 * Builds a 24×24 ImageVector of a check mark inside a ring on the first read of CheckCircle24 and
 * caches it in the file-private cachedImage, so later reads return the same object. It adds two
 * paths in order, the check mark and then the ring, both filled with VkUiIcons.getDefaultTint()
 * and neither stroked.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var cachedImage: ImageVector? = null

val VkUiIcons.Outlined.CheckCircle24: ImageVector
    get() {
        cachedImage?.let { return it }
        return ImageVector.Builder(
            name = "VkUiIcons.Outlined.CheckCircle24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Check mark
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                // The check mark is a closed outline 1.8 units thick: (14.964, 9.264) and (16.236,
                // 10.536) differ by 1.272 on each axis, and 1.272·√2 ≈ 1.8, the same as the ring's
                // band. (11.0, 13.227) is the tick's inner corner.
                moveTo(14.964f, 9.264f)
                curveTo(15.315f, 8.912f, 15.885f, 8.912f, 16.236f, 9.264f)
                curveTo(16.588f, 9.615f, 16.588f, 10.185f, 16.236f, 10.536f)
                lineTo(11.636f, 15.136f)
                curveTo(11.285f, 15.488f, 10.715f, 15.488f, 10.364f, 15.136f)
                lineTo(7.764f, 12.536f)
                curveTo(7.412f, 12.185f, 7.412f, 11.615f, 7.764f, 11.264f)
                curveTo(8.115f, 10.912f, 8.685f, 10.912f, 9.036f, 11.264f)
                lineTo(11.0f, 13.227f)
                lineTo(14.964f, 9.264f)
                close()
            }
            // Outer circle
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The outer contour is a circle of radius 9.9 around (12, 12), built from four
                // cubic quarter arcs. The 5.467 control offset is 9.9 × 0.5523, the usual factor
                // for approximating a quarter circle.
                moveTo(12f, 2.1f)
                curveTo(17.467f, 2.1f, 21.9f, 6.533f, 21.9f, 12f)
                curveTo(21.9f, 17.467f, 17.467f, 21.9f, 12f, 21.9f)
                curveTo(6.533f, 21.9f, 2.1f, 17.467f, 2.1f, 12f)
                curveTo(2.1f, 6.533f, 6.533f, 2.1f, 12f, 2.1f)
                close()
                // Inner circle (hole)
                moveTo(12f, 3.9f)
                curveTo(7.526f, 3.9f, 3.9f, 7.526f, 3.9f, 12f)
                curveTo(3.9f, 16.474f, 7.526f, 20.1f, 12f, 20.1f)
                curveTo(16.474f, 20.1f, 20.1f, 16.474f, 20.1f, 12f)
                curveTo(20.1f, 7.526f, 16.474f, 3.9f, 12f, 3.9f)
                close()
            }
        }.build().also { cachedImage = it }
    }
