/*
 * Builds a 24×24 ImageVector of a check mark inside a ring on the first read and caches it in the
 * file-private cachedImage, drawn as two filled, unstroked paths tinted with
 * VkUiIcons.getDefaultTint(). Its coordinates match CheckCircle24 in this package except that two
 * check-mark points use y = 15.137. Its builder name is the bare "CheckCircleOutline24", without a
 * VkUiIcons.Outlined prefix.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Outlined check-in-circle icon.
 */
private var cachedImage: ImageVector? = null

val VkUiIcons.Outlined.CheckCircleOutline24: ImageVector
    get() {
        // The cache fixes tint and geometry at the first read, so later reads never rebuild with
        // new values.
        cachedImage?.let { return it }
        return ImageVector.Builder(
            name = "CheckCircleOutline24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Check mark
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // The check mark is one contour, so NonZero fill gives the same result as any
                // other rule. It is 1.8 units thick, from the 1.272 offset on each axis between
                // (14.964, 9.264) and (16.236, 10.536).
                moveTo(14.964f, 9.264f)
                curveTo(15.315f, 8.912f, 15.885f, 8.912f, 16.236f, 9.264f)
                curveTo(16.588f, 9.615f, 16.588f, 10.185f, 16.236f, 10.536f)
                lineTo(11.636f, 15.137f)
                curveTo(11.285f, 15.488f, 10.715f, 15.488f, 10.364f, 15.137f)
                lineTo(7.764f, 12.536f)
                curveTo(7.412f, 12.185f, 7.412f, 11.615f, 7.764f, 11.264f)
                curveTo(8.115f, 10.912f, 8.685f, 10.912f, 9.036f, 11.264f)
                lineTo(11.0f, 13.227f)
                lineTo(14.964f, 9.264f)
                close()
            }
            // Circle ring
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // The outer circle has radius 9.9 and the inner circle (from 3.9 onward) radius
                // 8.1, both around (12, 12). EvenOdd turns the second circle into a hole, leaving
                // a ring 1.8 units wide.
                moveTo(12f, 2.1f)
                curveTo(17.467f, 2.1f, 21.9f, 6.533f, 21.9f, 12f)
                curveTo(21.9f, 17.467f, 17.467f, 21.9f, 12f, 21.9f)
                curveTo(6.533f, 21.9f, 2.1f, 17.467f, 2.1f, 12f)
                curveTo(2.1f, 6.533f, 6.533f, 2.1f, 12f, 2.1f)
                close()
                moveTo(12f, 3.9f)
                curveTo(7.526f, 3.9f, 3.9f, 7.526f, 3.9f, 12f)
                curveTo(3.9f, 16.474f, 7.526f, 20.1f, 12f, 20.1f)
                curveTo(16.474f, 20.1f, 20.1f, 16.474f, 20.1f, 12f)
                curveTo(20.1f, 7.526f, 16.474f, 3.9f, 12f, 3.9f)
                close()
            }
        }.build().also { cachedImage = it }
    }
