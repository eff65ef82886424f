/*
 * Builds a 20 dp plus-shaped icon as an ImageVector with a 20 by 20 viewport, one filled path and
 * zero stroke width. The Add20 getter builds it on first read and stores it in a file-private
 * field. Each later read returns that stored instance. The fill is whatever getDefaultTint returns
 * at build time.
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
 * Holds the built vector and is null until Add20 is first read; the underscore name is what the
 * suppressed lint check objects to.
 */
@Suppress("ObjectPropertyName")
private var _add20: ImageVector? = null

val VkUiIcons.Outlined.Add20: ImageVector
    get() {
        val cached = _add20
        if (cached != null) {
            return cached
        } else {
            val vector = ImageVector.Builder(name = "VkUiIcons.Outlined.Add20", defaultWidth = 20.dp, defaultHeight = 20.dp,
                viewportWidth = 20f, viewportHeight = 20f).addPath(
                pathData = PathBuilder().apply {
                    // One closed outline traces both bars: a vertical bar from y=3 to y=17 between
                    // x=9.25 and 10.75, and a horizontal bar from x=3 to 17 between y=9.25 and
                    // 10.75, each end rounded.
                    moveTo(10f, 3f)
                    // Each curveTo is a quarter circle of radius 0.75; 0.4142 is 0.75 × 0.5523,
                    // the usual cubic Bézier control offset for a circular arc.
                    curveTo(10.4142f, 3f, 10.75f, 3.3358f, 10.75f, 3.75f)
                    verticalLineTo(9.24999f)
                    lineTo(16.25f, 9.25f)
                    curveTo(16.6642f, 9.25f, 17f, 9.5858f, 17f, 10f)
                    curveTo(17f, 10.4142f, 16.6642f, 10.75f, 16.25f, 10.75f)
                    lineTo(10.75f, 10.75f)
                    verticalLineTo(16.25f)
                    curveTo(10.75f, 16.6642f, 10.4142f, 17f, 10f, 17f)
                    curveTo(9.5858f, 17f, 9.25f, 16.6642f, 9.25f, 16.25f)
                    verticalLineTo(10.75f)
                    horizontalLineTo(3.75f)
                    curveTo(3.3358f, 10.75f, 3f, 10.4142f, 3f, 10f)
                    curveTo(3f, 9.5858f, 3.3358f, 9.25f, 3.75f, 9.25f)
                    horizontalLineTo(9.25002f)
                    verticalLineTo(3.75f)
                    curveTo(9.25f, 3.3358f, 9.5858f, 3f, 10f, 3f)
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
            _add20 = vector
            return vector
        }
    }
