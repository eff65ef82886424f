/*
 * Builds a 20 dp left-pointing arrow icon as an ImageVector with a 20 by 20 viewport and one
 * filled, unstroked path. The ArrowLeft20 getter builds it on first read and keeps it in a
 * file-private field. Each later read returns the cached instance instead of rebuilding it.
 */
package ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined

import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Null until ArrowLeft20 is first read, then the cached vector.
 */
@Suppress("ObjectPropertyName")
private var _arrowLeft20: ImageVector? = null

val VkUiIcons.Outlined.ArrowLeft20: ImageVector
    get() {
        val cached = _arrowLeft20
        if (cached != null) {
            return cached
        } else {
            val vector = ImageVector.Builder(name = "VkUiIcons.Outlined.ArrowLeft20", defaultWidth = 20.dp,
                defaultHeight = 20.dp, viewportWidth = 20f, viewportHeight = 20f).addPath(
                pathData = PathBuilder().apply {
                    // Starts on the upper head stroke and rounds its end. It then runs down to the
                    // shaft at (6, 9.25), along the 1.5-wide shaft to a rounded end at x=16.5,
                    // back, and down the lower head stroke.
                    moveTo(8.707f, 4.233f)
                    curveTo(8.993f, 3.933f, 9.467f, 3.921f, 9.767f, 4.207f)
                    curveTo(10.067f, 4.493f, 10.079f, 4.967f, 9.793f, 5.267f)
                    lineTo(6f, 9.25f)
                    horizontalLineTo(15.75f)
                    curveTo(16.164f, 9.25f, 16.5f, 9.586f, 16.5f, 10f)
                    curveTo(16.5f, 10.414f, 16.164f, 10.75f, 15.75f, 10.75f)
                    horizontalLineTo(6f)
                    lineTo(9.793f, 14.733f)
                    curveTo(10.079f, 15.033f, 10.067f, 15.507f, 9.767f, 15.793f)
                    curveTo(9.467f, 16.079f, 8.993f, 16.067f, 8.707f, 15.767f)
                    lineTo(3.707f, 10.517f)
                    // Rounds the tip near x=3.5, y=10, the leftmost point of the outline, which
                    // makes the arrow point left.
                    curveTo(3.431f, 10.228f, 3.431f, 9.772f, 3.707f, 9.483f)
                    lineTo(8.707f, 4.233f)
                    close()
                }.nodes,
                pathFillType = DefaultFillType,
                name = "",
                fill = VkUiIcons.getDefaultTint(),
                strokeAlpha = 1.0f,
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f
            ).build()
            _arrowLeft20 = vector
            return vector
        }
    }
