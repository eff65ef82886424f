/*
 * Supplies a filled right-pointing chevron on a 16 by 24 dp canvas, as an extension property on
 * Icons. It is built once and then served from a file-private cache.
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

public val Icons.ChevronCompactRight: ImageVector
    get() {
        // Later reads return the vector stored by the first build.
        if (_chevronCompactRight != null) {
            return _chevronCompactRight!!
        }
        // The viewport matches the dp size, so one path unit maps to one dp at the default size.
        _chevronCompactRight = Builder(name = "ChevronCompactRight", defaultWidth = 16.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 16.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                // The outline walks the inner edge to the notch at (9.086, 12) and runs down the
                // lower arm. It goes round the tip near x 11.6 and back up the outer edge. Short
                // cubic curves round each arm end and the tip.
                moveTo(4.793f, 6.293f)
                curveTo(4.402f, 6.683f, 4.402f, 7.317f, 4.793f, 7.707f)
                lineTo(9.086f, 12.0f)
                lineTo(4.793f, 16.293f)
                curveTo(4.402f, 16.683f, 4.402f, 17.317f, 4.793f, 17.707f)
                curveTo(5.183f, 18.098f, 5.817f, 18.098f, 6.207f, 17.707f)
                lineTo(11.207f, 12.707f)
                curveTo(11.598f, 12.317f, 11.598f, 11.683f, 11.207f, 11.293f)
                lineTo(6.207f, 6.293f)
                curveTo(5.817f, 5.902f, 5.183f, 5.902f, 4.793f, 6.293f)
                close()
            }
        }
        .build()
        return _chevronCompactRight!!
    }

private var _chevronCompactRight: ImageVector? = null
