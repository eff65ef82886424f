/*
 * Builds a 49-by-50 trash can icon on first read and caches it in a private field. Three even-odd
 * paths share one fill colour: two slanted slats, then the can with its lid bar and handle. The
 * slats are separate paths lying inside the can's hollow, so they are painted over a clear area
 * and not cut by the can's holes.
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

val Icons.Trash: ImageVector
    get() {
        if (_trash != null) {
            return _trash!!
        }
        // The viewport matches the default size, so path units are dp, and the icon is one unit
        // taller than wide.
        _trash = ImageVector.Builder(
            name = "Trash",
            defaultWidth = 49.dp,
            defaultHeight = 50.dp,
            viewportWidth = 49f,
            viewportHeight = 50f
        ).apply {
            // Left slat, a 3-unit strip with round ends of radius 1.5. Its ends are centred near
            // (18, 17.5) and (19.5, 39.5), so the lower end sits 1.5 nearer the middle, following
            // the can's taper.
            path(
                fill = SolidColor(Color(0xFF0077FF)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = EvenOdd
            ) {
                moveTo(17.898f, 16.003f)
                curveTo(17.072f, 16.06f, 16.447f, 16.775f, 16.503f, 17.602f)
                lineTo(18.003f, 39.602f)
                curveTo(18.06f, 40.429f, 18.775f, 41.053f, 19.602f, 40.996f)
                curveTo(20.428f, 40.94f, 21.053f, 40.224f, 20.997f, 39.398f)
                lineTo(19.497f, 17.398f)
                curveTo(19.44f, 16.572f, 18.725f, 15.947f, 17.898f, 16.003f)
                close()
            }
            // Right slat, the left one mirrored about x 24.5: for example, 49 - 17.898 = 31.102.
            path(
                fill = SolidColor(Color(0xFF0077FF)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = EvenOdd
            ) {
                moveTo(31.102f, 16.003f)
                curveTo(31.928f, 16.06f, 32.553f, 16.775f, 32.496f, 17.602f)
                lineTo(30.997f, 39.602f)
                curveTo(30.94f, 40.429f, 30.225f, 41.053f, 29.398f, 40.996f)
                curveTo(28.572f, 40.94f, 27.947f, 40.224f, 28.003f, 39.398f)
                lineTo(29.503f, 17.398f)
                curveTo(29.56f, 16.572f, 30.275f, 15.947f, 31.102f, 16.003f)
                close()
            }
            // Can outline. It has a lid bar from y 7 to y 10 with round ends at x 0 and x 49, and
            // a handle arch that rises to y 0 between x 16.132 and x 32.868. Below the lid, the
            // body's sides run from x 6.13 and x 42.87 down to a rounded base at y 50.
            path(
                fill = SolidColor(Color(0xFF0077FF)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = EvenOdd
            ) {
                moveTo(1.5f, 7.0f)
                curveTo(0.672f, 7.0f, 0.0f, 7.672f, 0.0f, 8.5f)
                curveTo(0.0f, 9.328f, 0.672f, 10.0f, 1.5f, 10.0f)
                horizontalLineTo(6.13f)
                lineTo(8.992f, 41.421f)
                curveTo(9.104f, 42.654f, 9.196f, 43.667f, 9.337f, 44.488f)
                curveTo(9.482f, 45.341f, 9.697f, 46.106f, 10.116f, 46.813f)
                curveTo(10.774f, 47.925f, 11.749f, 48.815f, 12.916f, 49.37f)
                curveTo(13.658f, 49.723f, 14.439f, 49.867f, 15.302f, 49.935f)
                curveTo(16.133f, 50.0f, 17.149f, 50.0f, 18.388f, 50.0f)
                horizontalLineTo(30.612f)
                curveTo(31.851f, 50.0f, 32.867f, 50.0f, 33.698f, 49.935f)
                curveTo(34.561f, 49.867f, 35.342f, 49.723f, 36.084f, 49.37f)
                curveTo(37.251f, 48.815f, 38.226f, 47.925f, 38.884f, 46.813f)
                curveTo(39.303f, 46.106f, 39.518f, 45.341f, 39.663f, 44.488f)
                curveTo(39.804f, 43.667f, 39.896f, 42.655f, 40.008f, 41.421f)
                lineTo(42.87f, 10.0f)
                horizontalLineTo(47.5f)
                curveTo(48.328f, 10.0f, 49.0f, 9.328f, 49.0f, 8.5f)
                curveTo(49.0f, 7.672f, 48.328f, 7.0f, 47.5f, 7.0f)
                horizontalLineTo(32.868f)
                curveTo(32.16f, 3.021f, 28.683f, 0.0f, 24.5f, 0.0f)
                curveTo(20.317f, 0.0f, 16.84f, 3.021f, 16.132f, 7.0f)
                horizontalLineTo(1.5f)
                close()
                // Body hollow, from x 9.143 to x 39.857 at y 10, which leaves side walls about 3
                // wide. Its floor at y 47 leaves a 3-unit base. Two contours enclose it, so it
                // stays clear.
                moveTo(11.974f, 41.09f)
                curveTo(12.093f, 42.397f, 12.176f, 43.291f, 12.294f, 43.983f)
                curveTo(12.409f, 44.657f, 12.54f, 45.02f, 12.697f, 45.284f)
                curveTo(13.052f, 45.882f, 13.576f, 46.362f, 14.205f, 46.661f)
                curveTo(14.482f, 46.792f, 14.855f, 46.89f, 15.536f, 46.944f)
                curveTo(16.236f, 46.999f, 17.135f, 47.0f, 18.447f, 47.0f)
                horizontalLineTo(30.553f)
                curveTo(31.865f, 47.0f, 32.764f, 46.999f, 33.464f, 46.944f)
                curveTo(34.145f, 46.89f, 34.518f, 46.792f, 34.795f, 46.661f)
                curveTo(35.424f, 46.362f, 35.949f, 45.882f, 36.303f, 45.284f)
                curveTo(36.459f, 45.02f, 36.591f, 44.657f, 36.706f, 43.983f)
                curveTo(36.824f, 43.291f, 36.907f, 42.397f, 37.026f, 41.09f)
                lineTo(39.857f, 10.0f)
                horizontalLineTo(9.143f)
                lineTo(11.974f, 41.09f)
                close()
                // Handle hole, arching from (24.5, 3) down to y 7 between x 19.207 and x 29.793.
                // With the handle's top at y 0, the handle is 3 thick, matching the lid.
                moveTo(24.5f, 3.0f)
                curveTo(21.982f, 3.0f, 19.86f, 4.691f, 19.207f, 7.0f)
                horizontalLineTo(29.793f)
                curveTo(29.14f, 4.691f, 27.018f, 3.0f, 24.5f, 3.0f)
                close()
            }
        }.build()
        return _trash!!
    }

/**
 * Cache slot, null until the getter's first read.
 */
@Suppress("ObjectPropertyName")
private var _trash: ImageVector? = null
