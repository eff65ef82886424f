/*
 * Builds a 16-unit play icon on first read and caches it in a private field, returning the same
 * instance afterwards. Its single even-odd path is a black disc with a play triangle cut out of
 * it.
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

val Icons.PlayCircle: ImageVector
    get() {
        if (_playCircle != null) {
            return _playCircle!!
        }
        _playCircle = ImageVector.Builder(
            name = "PlayCircle",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f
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
                // Two relative half-circle arcs of radius 7.25 go from (0.75, 8) to (15.25, 8) and
                // back. They close a circle centred at (8, 8) with a 0.75 margin inside the
                // viewport.
                moveTo(0.75f, 8.0f)
                arcToRelative(7.25f, 7.25f, 0.0f, false, true, 14.5f, 0.0f)
                arcToRelative(7.25f, 7.25f, 0.0f, false, true, -14.5f, 0.0f)
                close()
                // Triangle with rounded corners, from x 6.15 to a tip near x 11.35. It lies inside
                // the disc, so even-odd counts it twice and leaves it transparent.
                moveTo(6.6f, 5.1f)
                lineTo(11.2f, 7.75f)
                curveTo(11.4f, 7.86f, 11.4f, 8.14f, 11.2f, 8.25f)
                lineTo(6.6f, 10.9f)
                curveTo(6.4f, 11.01f, 6.15f, 10.87f, 6.15f, 10.64f)
                verticalLineTo(5.36f)
                curveTo(6.15f, 5.13f, 6.4f, 4.99f, 6.6f, 5.1f)
                close()
            }
        }.build()
        return _playCircle!!
    }

/**
 * Cache slot, null until the getter's first read.
 */
@Suppress("ObjectPropertyName")
private var _playCircle: ImageVector? = null
