/*
 * Builds a 24 dp circled icon once and caches it in a file-private nullable field, so later reads
 * of the Icons extension return the same ImageVector. The getter is the only writer of that field:
 * on first access it runs the builder, stores the result, then returns it. Three filled paths are
 * drawn in order over a 24-unit viewport: a ring, a dot and a vertical bar.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Icons.ErrorCircleOutline: ImageVector
  get() {
    // The cached vector is returned before any path work, so the build runs only while the field
    // is still null.
    if (_errorCircleOutline != null) {
      return _errorCircleOutline!!
    }
    // Viewport and default size are both 24, so one path unit maps to one dp at the default size.
    _errorCircleOutline = Builder(
      name = "ErrorCircleOutline", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp, viewportWidth =
      24.0f, viewportHeight = 24.0f
    ).apply {
      // Ring: the outer loop traces a circle of radius 10 around (12, 12), spanning 2 to 22, and
      // the inner loop one of radius 8.2, spanning 3.8 to 20.2. EvenOdd leaves the area inside
      // both loops unfilled, so only a band 1.8 units wide is painted.
      path(
        fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType =
        EvenOdd
      ) {
        moveTo(4.92895f, 4.92894f)
        curveTo(6.73761f, 3.12028f, 9.23884f, 2.0f, 12.0f, 2.0f)
        curveTo(14.7612f, 2.0f, 17.2624f, 3.12028f, 19.0711f, 4.92894f)
        curveTo(20.8797f, 6.73759f, 22.0f, 9.23883f, 22.0f, 12.0f)
        curveTo(22.0f, 14.7612f, 20.8797f, 17.2624f, 19.0711f, 19.0711f)
        curveTo(17.2624f, 20.8797f, 14.7612f, 22.0f, 12.0f, 22.0f)
        curveTo(9.23884f, 22.0f, 6.73761f, 20.8797f, 4.92895f, 19.0711f)
        curveTo(3.12029f, 17.2624f, 2.00002f, 14.7612f, 2.00002f, 12.0f)
        curveTo(2.00002f, 9.23883f, 3.12029f, 6.73759f, 4.92895f, 4.92894f)
        close()
        moveTo(12.0f, 3.8f)
        curveTo(9.7354f, 3.8f, 7.68663f, 4.71683f, 6.20174f, 6.20173f)
        curveTo(4.71685f, 7.68662f, 3.80001f, 9.73539f, 3.80001f, 12.0f)
        curveTo(3.80001f, 14.2646f, 4.71685f, 16.3134f, 6.20174f, 17.7983f)
        curveTo(7.68663f, 19.2832f, 9.7354f, 20.2f, 12.0f, 20.2f)
        curveTo(14.2646f, 20.2f, 16.3134f, 19.2832f, 17.7983f, 17.7983f)
        curveTo(19.2832f, 16.3134f, 20.2f, 14.2646f, 20.2f, 12.0f)
        curveTo(20.2f, 9.73539f, 19.2832f, 7.68662f, 17.7983f, 6.20173f)
        curveTo(16.3134f, 4.71683f, 14.2646f, 3.8f, 12.0f, 3.8f)
        close()
      }
      // Dot: a circle of radius 1 centred at (12, 16), built from four quarter curves.
      path(
        fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType =
        NonZero
      ) {
        moveTo(13.0f, 16.0f)
        curveTo(13.0f, 16.5523f, 12.5523f, 17.0f, 12.0f, 17.0f)
        curveTo(11.4477f, 17.0f, 11.0f, 16.5523f, 11.0f, 16.0f)
        curveTo(11.0f, 15.4477f, 11.4477f, 15.0f, 12.0f, 15.0f)
        curveTo(12.5523f, 15.0f, 13.0f, 15.4477f, 13.0f, 16.0f)
        close()
      }
      // Bar: a capsule 1.8 units wide, from x 11.1 to 12.9, running from y 7 to 14 with ends
      // rounded at radius 0.9. With a single closed loop, EvenOdd fills it the same as NonZero
      // would.
      path(
        fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType =
        EvenOdd
      ) {
        moveTo(12.0f, 7.0f)
        curveTo(12.497f, 7.0f, 12.9f, 7.40295f, 12.9f, 7.9f)
        verticalLineTo(13.1f)
        curveTo(12.9f, 13.5971f, 12.497f, 14.0f, 12.0f, 14.0f)
        curveTo(11.5029f, 14.0f, 11.1f, 13.5971f, 11.1f, 13.1f)
        verticalLineTo(7.9f)
        curveTo(11.1f, 7.40295f, 11.5029f, 7.0f, 12.0f, 7.0f)
        close()
      }
    }.build()

    // Non-null here because the assignment above has just run.
    return _errorCircleOutline!!
  }

/**
 * Backing store for the getter; null means the vector has not been built yet.
 */
private var _errorCircleOutline: ImageVector? = null
