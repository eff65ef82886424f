/*
 * Supplies a small 6 by 10 dp right chevron in a fixed opaque color, as an extension property on
 * Icons. It is built on first read and cached in a file-private variable afterwards.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Icons.ChevronRight: ImageVector
    get() {
        if (_chevronRight != null) {
            return _chevronRight!!
        }
        _chevronRight = Builder(name = "ChevronRight", defaultWidth = 6.0.dp, defaultHeight =
                10.0.dp, viewportWidth = 6.0f, viewportHeight = 10.0f).apply {
            // The fill color is fixed inside the vector rather than taken from the caller.
            path(fill = SolidColor(Color(0xFFA5A7AD)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // The path starts at the inner notch (3.627, 4.9) and runs up the upper arm,
                // rounding its end. It follows the outer edge to the tip near x 5.8 and comes back
                // along the lower arm to the notch.
                moveTo(3.627f, 4.9f)
                lineTo(0.264f, 1.536f)
                // At t = 0.5 the x value is 0.125*0.264 + 0.75*(-0.088) + 0.125*0.264 = 0, so this
                // rounded cap just touches the viewport's left edge.
                curveTo(-0.088f, 1.185f, -0.088f, 0.615f, 0.264f, 0.264f)
                curveTo(0.615f, -0.088f, 1.185f, -0.088f, 1.536f, 0.264f)
                lineTo(5.536f, 4.264f)
                curveTo(5.888f, 4.615f, 5.888f, 5.185f, 5.536f, 5.536f)
                lineTo(1.536f, 9.536f)
                curveTo(1.185f, 9.888f, 0.615f, 9.888f, 0.264f, 9.536f)
                curveTo(-0.088f, 9.185f, -0.088f, 8.615f, 0.264f, 8.264f)
                lineTo(3.627f, 4.9f)
                close()
            }
        }
        .build()
        return _chevronRight!!
    }

private var _chevronRight: ImageVector? = null
