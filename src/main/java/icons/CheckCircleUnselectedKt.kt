/*
 * Supplies a 24 by 24 dp ring as an extension property on Icons, built on first read and then
 * cached in a file-private variable.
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

public val Icons.CheckCircleUnselected: ImageVector
    get() {
        // Returns the ring once it has been built.
        if (_checkCircleUnselected != null) {
        return _checkCircleUnselected!!
        }
        _checkCircleUnselected = Builder(name = "CheckCircleUnselected", defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // Both subpaths use even-odd fill, so the inner circle cancels the outer one and only
            // a band 1.5 units wide stays painted.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                // The outer circle has radius 12 around (12, 12) and is drawn with four cubic
                // curves.
                moveTo(12.0f, 0.0f)
                curveTo(18.6289f, 0.0f, 24.0f, 5.37258f, 24.0f, 12.0f)
                curveTo(24.0f, 18.6289f, 18.6274f, 24.0f, 12.0f, 24.0f)
                curveTo(5.37113f, 24.0f, 0.0f, 18.6274f, 0.0f, 12.0f)
                curveTo(0.0f, 5.37113f, 5.37258f, 0.0f, 12.0f, 0.0f)
                close()
                // The inner circle starts at its top point (12, 1.5) and has radius 10.5 on each
                // axis, since 12 - 1.5 = 10.5 and 22.5 - 12 = 10.5.
                moveTo(12.0f, 1.5f)
                curveTo(6.20044f, 1.5f, 1.5f, 6.20005f, 1.5f, 12.0f)
                curveTo(1.5f, 17.7996f, 6.20005f, 22.5f, 12.0f, 22.5f)
                curveTo(17.7996f, 22.5f, 22.5f, 17.8f, 22.5f, 12.0f)
                curveTo(22.5f, 6.20044f, 17.8f, 1.5f, 12.0f, 1.5f)
                close()
            }
        }
        .build()
        return _checkCircleUnselected!!
    }

private var _checkCircleUnselected: ImageVector? = null
