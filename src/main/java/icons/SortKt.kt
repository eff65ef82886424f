/*
 * Builds a 20-unit sort icon on first read and caches it in a private field for later reads. One
 * even-odd path draws two horizontal bars, each carrying a ring-shaped knob. The upper knob sits
 * left at x 7.5 and the lower one right at x 12.5.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val Icons.Sort: ImageVector
    get() {
        if (_sort != null) {
            return _sort!!
        }
        _sort = ImageVector.Builder(
            name = "Sort",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = EvenOdd
            ) {
                // Knob hole, a circle of radius 1 around (7.5, 6.75). The outline traced next also
                // encloses it, so even-odd leaves it clear and the knob becomes a ring.
                moveTo(7.5f, 7.75f)
                curveTo(6.948f, 7.75f, 6.5f, 7.302f, 6.5f, 6.75f)
                curveTo(6.5f, 6.198f, 6.948f, 5.75f, 7.5f, 5.75f)
                curveTo(8.052f, 5.75f, 8.5f, 6.198f, 8.5f, 6.75f)
                curveTo(8.5f, 7.302f, 8.052f, 7.75f, 7.5f, 7.75f)
                close()
                // Upper bar and knob outline. The bar spans y 6 to 7.5 with half-circle ends of
                // radius 0.75 at x 3 and x 17. The knob circle around (7.5, 6.75) meets the bar at
                // x 5.114, where sqrt(2.386² + 0.75²) ≈ 2.5 gives its radius.
                moveTo(5.114f, 6.0f)
                curveTo(5.433f, 4.986f, 6.381f, 4.25f, 7.5f, 4.25f)
                curveTo(8.619f, 4.25f, 9.567f, 4.986f, 9.886f, 6.0f)
                horizontalLineTo(16.25f)
                curveTo(16.664f, 6.0f, 17.0f, 6.336f, 17.0f, 6.75f)
                curveTo(17.0f, 7.164f, 16.664f, 7.5f, 16.25f, 7.5f)
                horizontalLineTo(9.886f)
                curveTo(9.567f, 8.514f, 8.619f, 9.25f, 7.5f, 9.25f)
                curveTo(6.381f, 9.25f, 5.433f, 8.514f, 5.114f, 7.5f)
                horizontalLineTo(3.75f)
                curveTo(3.336f, 7.5f, 3.0f, 7.164f, 3.0f, 6.75f)
                curveTo(3.0f, 6.336f, 3.336f, 6.0f, 3.75f, 6.0f)
                horizontalLineTo(5.114f)
                close()
                // Lower knob hole, radius 1 around (12.5, 13.25). It winds opposite to the upper
                // hole, which even-odd ignores.
                moveTo(12.5f, 14.25f)
                curveTo(13.052f, 14.25f, 13.5f, 13.802f, 13.5f, 13.25f)
                curveTo(13.5f, 12.698f, 13.052f, 12.25f, 12.5f, 12.25f)
                curveTo(11.948f, 12.25f, 11.5f, 12.698f, 11.5f, 13.25f)
                curveTo(11.5f, 13.802f, 11.948f, 14.25f, 12.5f, 14.25f)
                close()
                // Mirrors the upper outline with the same bar width and radii. Here the knob
                // crosses the bar at x 10.115 and x 14.885, which is 2.385 to either side of 12.5.
                moveTo(14.885f, 12.5f)
                curveTo(14.567f, 11.486f, 13.619f, 10.75f, 12.5f, 10.75f)
                curveTo(11.381f, 10.75f, 10.433f, 11.486f, 10.115f, 12.5f)
                horizontalLineTo(3.75f)
                curveTo(3.336f, 12.5f, 3.0f, 12.836f, 3.0f, 13.25f)
                curveTo(3.0f, 13.664f, 3.336f, 14.0f, 3.75f, 14.0f)
                horizontalLineTo(10.115f)
                curveTo(10.433f, 15.014f, 11.381f, 15.75f, 12.5f, 15.75f)
                curveTo(13.619f, 15.75f, 14.567f, 15.014f, 14.885f, 14.0f)
                horizontalLineTo(16.25f)
                curveTo(16.664f, 14.0f, 17.0f, 13.664f, 17.0f, 13.25f)
                curveTo(17.0f, 12.836f, 16.664f, 12.5f, 16.25f, 12.5f)
                horizontalLineTo(14.885f)
                close()
            }
        }.build()
        return _sort!!
    }

/**
 * Cache slot, null until the getter's first read.
 */
@Suppress("ObjectPropertyName")
private var _sort: ImageVector? = null
