/*
 * Supplies a 24 by 24 dp check mark as an extension property on Icons, built once on first read
 * and then returned from a file-private cache.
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

public val Icons.Done: ImageVector
    get() {
        // Returns the stored vector instead of rebuilding it.
        if (_done != null) {
            return _done!!
        }
        _done = Builder(name = "Done", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                // The outline starts at the long arm's top end and runs down its outer edge to the
                // rounded bottom near (9, 18.3). It climbs the short arm to (3.264, 11.664), then
                // returns along the inner edges, which meet at (9, 16.127).
                moveTo(20.736f, 5.664f)
                curveTo(21.088f, 6.015f, 21.088f, 6.585f, 20.736f, 6.936f)
                lineTo(9.636f, 18.036f)
                curveTo(9.468f, 18.205f, 9.239f, 18.3f, 9.0f, 18.3f)
                curveTo(8.761f, 18.3f, 8.532f, 18.205f, 8.364f, 18.036f)
                lineTo(3.264f, 12.936f)
                curveTo(2.912f, 12.585f, 2.912f, 12.015f, 3.264f, 11.664f)
                curveTo(3.615f, 11.312f, 4.185f, 11.312f, 4.536f, 11.664f)
                // The inner vertex sits 18.3 - 16.127 = 2.173 above the outer bottom, which sets
                // the stroke's thickness at the joint.
                lineTo(9.0f, 16.127f)
                lineTo(19.464f, 5.664f)
                curveTo(19.815f, 5.312f, 20.385f, 5.312f, 20.736f, 5.664f)
                close()
            }
        }
        .build()
        return _done!!
    }

private var _done: ImageVector? = null
