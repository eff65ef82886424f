/*
 * Builds a 20 dp icon once and caches it in a private nullable field, which the Icons extension
 * getter fills on first read. A single EvenOdd path holds four subpaths: an outer circle, an inner
 * circle, a dot and a bar. Later reads return the stored vector without rebuilding.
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

public val Icons.InfoCircle: ImageVector
  get() {
    if (_infoCircle != null) {
      return _infoCircle!!
    }
    _infoCircle = Builder(
      name = "InfoCircle", defaultWidth = 20.0.dp, defaultHeight = 20.0.dp, viewportWidth =
      20.0f, viewportHeight = 20.0f
    ).apply {
      path(
        fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType =
        EvenOdd
      ) {
        // Each circle is made of two half arcs because an arc whose end equals its start draws
        // nothing. From (1.75, 10), a relative move of 16.5 reaches (18.25, 10), giving radius
        // 8.25 around (10, 10).
        moveTo(1.75f, 10.0f)
        arcToRelative(8.25f, 8.25f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 16.5f, 0.0f)
        arcToRelative(8.25f, 8.25f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -16.5f, 0.0f)
        close()
        // Inner circle of radius 6.75. Under EvenOdd, the 1.5-wide band between the circles is
        // crossed once and filled, while the area inside is crossed twice and left empty.
        moveTo(3.25f, 10.0f)
        arcToRelative(6.75f, 6.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 13.5f, 0.0f)
        arcToRelative(6.75f, 6.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -13.5f, 0.0f)
        close()
        // The dot (radius 0.9 at (10, 6.3)) and the bar lie inside both circles, so each point on
        // them is crossed three times and is filled again.
        moveTo(9.1f, 6.3f)
        arcToRelative(0.9f, 0.9f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.8f, 0.0f)
        arcToRelative(0.9f, 0.9f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.8f, 0.0f)
        close()
        moveTo(9.25f, 9.35f)
        curveTo(9.25f, 8.936f, 9.586f, 8.6f, 10.0f, 8.6f)
        curveTo(10.414f, 8.6f, 10.75f, 8.936f, 10.75f, 9.35f)
        verticalLineTo(13.65f)
        curveTo(10.75f, 14.064f, 10.414f, 14.4f, 10.0f, 14.4f)
        curveTo(9.586f, 14.4f, 9.25f, 14.064f, 9.25f, 13.65f)
        close()
      }
    }.build()

    return _infoCircle!!
  }

private var _infoCircle: ImageVector? = null
