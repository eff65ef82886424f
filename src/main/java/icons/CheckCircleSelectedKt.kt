/*
 * Supplies a 24 by 24 dp solid circle with a check mark cut out of it, as an extension property on
 * Icons. The getter builds the vector once with ImageVector.Builder and keeps it in a file-private
 * variable. Every later read returns that same instance.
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

public val Icons.CheckCircleSelected: ImageVector
    get() {
        // After the first read, the stored vector is returned without building it again.
        if (_checkCircleSelected != null) {
            return _checkCircleSelected!!
        }
        _checkCircleSelected = Builder(name = "CheckCircleSelected", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // Even-odd fill turns the check mark subpath, which lies wholly inside the circle,
            // into a transparent hole in the disc.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                // Four cubic curves approximate a circle of radius 12 around (12, 12). The control
                // offset 12 - 5.37258 = 6.62742 is about 0.5523 times the radius.
                moveTo(12.0f, 0.0f)
                curveTo(18.6274f, 0.0f, 24.0f, 5.37258f, 24.0f, 12.0f)
                curveTo(24.0f, 18.6274f, 18.6274f, 24.0f, 12.0f, 24.0f)
                curveTo(5.37258f, 24.0f, 0.0f, 18.6274f, 0.0f, 12.0f)
                curveTo(0.0f, 5.37258f, 5.37258f, 0.0f, 12.0f, 0.0f)
                close()
                moveTo(18.207f, 7.79297f)
                curveTo(17.8165f, 7.40244f, 17.1835f, 7.40244f, 16.793f, 7.79297f)
                lineTo(10.0f, 14.5859f)
                lineTo(7.20703f, 11.793f)
                curveTo(6.81651f, 11.4024f, 6.18349f, 11.4024f, 5.79297f, 11.793f)
                curveTo(5.40244f, 12.1835f, 5.40244f, 12.8165f, 5.79297f, 13.207f)
                lineTo(9.29297f, 16.707f)
                curveTo(9.68349f, 17.0976f, 10.3165f, 17.0976f, 10.707f, 16.707f)
                lineTo(18.207f, 9.20703f)
                curveTo(18.5976f, 8.81651f, 18.5976f, 8.18349f, 18.207f, 7.79297f)
                close()
            }
        }
        .build()
        return _checkCircleSelected!!
    }

private var _checkCircleSelected: ImageVector? = null
