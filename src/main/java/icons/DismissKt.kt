/*
 * Supplies a 24 by 24 dp dismiss mark as an extension property on Icons: a faint full disc with an
 * opaque X drawn over it. Like the other icons, it is built once on first read and then returned
 * from a file-private cache.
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

public val Icons.Dismiss: ImageVector
    get() {
        if (_dismiss != null) {
            return _dismiss!!
        }
        _dismiss = Builder(name = "Dismiss", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // fillAlpha 0.12 scales the opaque fill, so the disc paints at 12 percent opacity.
            // Because it is the first path, it lies underneath the X.
            path(fill = SolidColor(Color(0xFF000000)), fillAlpha = 0.12f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                // This is a full circle of radius 12 filling the viewport. The values 18.627 and
                // 5.373 sit 6.627 from the centre, which is the cubic control offset for a quarter
                // circle.
                moveTo(12.0f, 24.0f)
                curveTo(18.627f, 24.0f, 24.0f, 18.627f, 24.0f, 12.0f)
                curveTo(24.0f, 5.373f, 18.627f, 0.0f, 12.0f, 0.0f)
                curveTo(5.373f, 0.0f, 0.0f, 5.373f, 0.0f, 12.0f)
                curveTo(0.0f, 18.627f, 5.373f, 24.0f, 12.0f, 24.0f)
                close()
            }
            // The second path is fully opaque and drawn after the disc, so the X covers it.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // The X outline meets at notches 1.273 from the centre: (13.273, 12), (12,
                // 13.273), (10.727, 12) and (12, 10.727). So each bar is about 2 * 1.273 /
                // sqrt(2), about 1.8 units thick.
                moveTo(16.736f, 7.264f)
                curveTo(17.088f, 7.615f, 17.088f, 8.185f, 16.736f, 8.536f)
                lineTo(13.273f, 12.0f)
                lineTo(16.736f, 15.464f)
                // This cap ends at (16.817, 16.644), and a short line then reaches (16.736,
                // 16.736). Two of the four bar ends are shaped this way instead of by a pair of
                // curves.
                curveTo(17.059f, 15.786f, 17.085f, 16.292f, 16.817f, 16.644f)
                lineTo(16.736f, 16.736f)
                curveTo(16.385f, 17.088f, 15.815f, 17.088f, 15.464f, 16.736f)
                lineTo(12.0f, 13.273f)
                lineTo(8.536f, 16.736f)
                curveTo(8.185f, 17.088f, 7.615f, 17.088f, 7.264f, 16.736f)
                curveTo(6.912f, 16.385f, 6.912f, 15.815f, 7.264f, 15.464f)
                lineTo(10.727f, 12.0f)
                lineTo(7.264f, 8.536f)
                curveTo(6.941f, 8.214f, 6.915f, 7.709f, 7.183f, 7.356f)
                lineTo(7.264f, 7.264f)
                curveTo(7.615f, 6.912f, 8.185f, 6.912f, 8.536f, 7.264f)
                lineTo(12.0f, 10.727f)
                lineTo(15.464f, 7.264f)
                curveTo(15.815f, 6.912f, 16.385f, 6.912f, 16.736f, 7.264f)
                close()
            }
        }
        .build()
        return _dismiss!!
    }

private var _dismiss: ImageVector? = null
