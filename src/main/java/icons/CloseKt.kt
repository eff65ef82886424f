/*
 * Supplies a 20 by 20 dp X-shaped close mark in a fixed opaque color, as an extension property on
 * Icons. It is built once on first read and then returned from a file-private cache.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Icons.Close: ImageVector
    get() {
        // Repeat reads return the stored vector and skip the builder.
        if (_close != null) {
            return _close!!
        }
        _close = Builder(name = "Close", defaultWidth = 20.0.dp, defaultHeight = 20.0.dp,
                viewportWidth = 20.0f, viewportHeight = 20.0f).apply {
            path(fill = SolidColor(Color(0xFF919399)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                // One closed outline traces both crossing bars. The straight edges meet at centre
                // notches (10, 8.939), (11.061, 10), (10, 11.061) and (8.939, 10), each 1.061 from
                // (10, 10).
                moveTo(4.72f, 4.72f)
                // The cap endpoints (5.78, 4.72) and (4.72, 5.78) are 1.06*sqrt(2), about 1.5,
                // apart, so each bar is about 1.5 units thick.
                curveTo(5.013f, 4.427f, 5.487f, 4.427f, 5.78f, 4.72f)
                lineTo(10.0f, 8.939f)
                lineTo(14.22f, 4.72f)
                curveTo(14.513f, 4.427f, 14.987f, 4.427f, 15.28f, 4.72f)
                curveTo(15.573f, 5.013f, 15.573f, 5.487f, 15.28f, 5.78f)
                lineTo(11.061f, 10.0f)
                lineTo(15.28f, 14.22f)
                curveTo(15.573f, 14.513f, 15.573f, 14.988f, 15.28f, 15.28f)
                curveTo(14.987f, 15.573f, 14.513f, 15.573f, 14.22f, 15.28f)
                lineTo(10.0f, 11.061f)
                lineTo(5.78f, 15.28f)
                curveTo(5.487f, 15.573f, 5.013f, 15.573f, 4.72f, 15.28f)
                curveTo(4.427f, 14.988f, 4.427f, 14.513f, 4.72f, 14.22f)
                lineTo(8.939f, 10.0f)
                lineTo(4.72f, 5.78f)
                curveTo(4.427f, 5.487f, 4.427f, 5.013f, 4.72f, 4.72f)
                close()
            }
        }
        .build()
        return _close!!
    }

private var _close: ImageVector? = null
