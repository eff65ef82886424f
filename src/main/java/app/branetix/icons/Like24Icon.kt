/*
 * Lazily builds the 24 by 24 outlined like glyph. The getter returns the vector cached in a
 * file-private variable, and only the first call runs ImageVector.Builder and stores its result.
 * The single path has no stroke and uses the default stroke and fill-type constants. It reads its
 * colour from VkUiIcons.getDefaultTint() once, at build time.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var _like24: ImageVector? = null

public val VkUiIcons.Outlined.Like24: ImageVector
    get() {
        if (_like24 != null) {
            return _like24!!
        }
        _like24 = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Like24",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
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
                // Outer contour spans x 2 to 22 and y 4 to about 20.88, which leaves a two-unit
                // margin to the viewport's left, right and top edges.
                moveTo(15.992f, 4.006f)
                curveTo(14.54f, 4.07f, 13.239f, 4.643f, 12.111f, 5.7f)
                lineTo(11.994f, 5.813f)
                lineTo(11.872f, 5.695f)
                curveTo(10.663f, 4.576f, 9.275f, 4.0f, 7.734f, 4.0f)
                curveTo(4.577f, 4.0f, 2.0f, 6.56f, 2.0f, 9.717f)
                curveTo(2.0f, 12.805f, 3.127f, 14.269f, 8.182f, 18.263f)
                lineTo(10.87f, 20.361f)
                // This curve rounds the lower tip between x 10.87 and 13.13, dipping to about y
                // 20.88, instead of meeting at a sharp point.
                curveTo(11.535f, 20.878f, 12.465f, 20.878f, 13.13f, 20.361f)
                lineTo(15.494f, 18.518f)
                lineTo(16.427f, 17.778f)
                curveTo(20.965f, 14.144f, 22.0f, 12.676f, 22.0f, 9.717f)
                curveTo(22.0f, 6.56f, 19.423f, 4.0f, 16.266f, 4.0f)
                lineTo(15.992f, 4.006f)
                close()
                // Inner contour is inset 1.8 units (x 3.8 to 20.2, top at y 5.8), which sets the
                // outline thickness. Under the default non-zero fill it shows as a hole only when
                // it winds opposite to the outer contour, so its point order matters.
                moveTo(16.266f, 5.8f)
                curveTo(18.431f, 5.8f, 20.2f, 7.557f, 20.2f, 9.717f)
                lineTo(20.195f, 10.011f)
                curveTo(20.119f, 12.167f, 19.133f, 13.352f, 14.686f, 16.863f)
                lineTo(12.023f, 18.941f)
                curveTo(12.009f, 18.951f, 11.991f, 18.951f, 11.977f, 18.941f)
                lineTo(9.613f, 17.098f)
                lineTo(8.739f, 16.407f)
                curveTo(4.597f, 13.098f, 3.8f, 11.967f, 3.8f, 9.717f)
                curveTo(3.8f, 7.557f, 5.569f, 5.8f, 7.734f, 5.8f)
                curveTo(9.067f, 5.8f, 10.241f, 6.418f, 11.304f, 7.715f)
                curveTo(11.666f, 8.158f, 12.344f, 8.154f, 12.702f, 7.708f)
                curveTo(13.739f, 6.416f, 14.909f, 5.8f, 16.266f, 5.8f)
                close()
            }
        }.build()
        return _like24!!
    }
