/*
 * Lazily builds the 28 by 28 outlined like glyph. The first read constructs the vector and stores
 * it in a file-private variable, and every later read returns that stored instance. The one filled
 * path has no stroke and takes its colour from VkUiIcons.getDefaultTint() at build time.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var _like28: ImageVector? = null

public val VkUiIcons.Outlined.Like28: ImageVector
    get() {
        if (_like28 != null) {
            return _like28!!
        }
        _like28 = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Like28",
            defaultWidth = 28.0.dp,
            defaultHeight = 28.0.dp,
            viewportWidth = 28.0f,
            viewportHeight = 28.0f,
        ).apply {
            path(
                fill = VkUiIcons.getDefaultTint(),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // Outer contour runs from x 2.5 to 25.5 with its top at y 4.88. The notch between
                // the two lobes sits at x 14, the viewport's centre line, at y 7.367.
                moveTo(9.026f, 4.88f)
                curveTo(5.422f, 4.88f, 2.5f, 7.802f, 2.5f, 11.406f)
                curveTo(2.5f, 15.019f, 3.945f, 16.827f, 9.993f, 21.532f)
                lineTo(12.772f, 23.693f)
                curveTo(13.494f, 24.255f, 14.506f, 24.255f, 15.228f, 23.693f)
                lineTo(18.007f, 21.532f)
                curveTo(24.055f, 16.827f, 25.5f, 15.019f, 25.5f, 11.406f)
                curveTo(25.5f, 7.802f, 22.578f, 4.88f, 18.974f, 4.88f)
                curveTo(17.102f, 4.88f, 15.436f, 5.73f, 14.0f, 7.367f)
                curveTo(12.564f, 5.73f, 10.898f, 4.88f, 9.026f, 4.88f)
                close()
                // Inner contour is offset two units inside the outer one (x 4.5 to 23.5, top at y
                // 6.88), which gives a 2-unit outline. Under non-zero fill this holds only if it
                // winds opposite to the outer contour.
                moveTo(9.026f, 6.88f)
                curveTo(10.545f, 6.88f, 11.915f, 7.738f, 13.177f, 9.563f)
                lineTo(13.383f, 9.861f)
                // These curves round the inner notch near x 14, y 10.05, so it does not meet at a
                // sharp point.
                curveTo(13.619f, 10.201f, 14.086f, 10.287f, 14.427f, 10.051f)
                curveTo(14.501f, 10.0f, 14.565f, 9.935f, 14.617f, 9.861f)
                lineTo(14.823f, 9.563f)
                curveTo(16.085f, 7.738f, 17.455f, 6.88f, 18.974f, 6.88f)
                curveTo(21.473f, 6.88f, 23.5f, 8.907f, 23.5f, 11.406f)
                curveTo(23.5f, 14.187f, 22.362f, 15.61f, 16.779f, 19.953f)
                lineTo(14.0f, 22.114f)
                lineTo(11.221f, 19.953f)
                curveTo(5.637f, 15.61f, 4.5f, 14.187f, 4.5f, 11.406f)
                curveTo(4.5f, 8.907f, 6.527f, 6.88f, 9.026f, 6.88f)
                close()
            }
        }.build()
        return _like28!!
    }
