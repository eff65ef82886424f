/*
 * Builds a check mark inside a circular ring as a 24 by 24 icon, cached in a file-private variable
 * after the first build. The check and the ring are separate paths, so each keeps its own fill
 * rule.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The builder runs only while the cache is null, and later reads return the same ImageVector.
 */
val Icons.CheckCircleOutline: ImageVector
    get() {
        if (vector != null) {
            return vector!!
        }
        vector = ImageVector.Builder("CheckCircleOutline", 24.dp, 24.dp, 24f, 24f).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                // The check starts at the upper end of the long arm, rounds over the tip at x 16.6
                // and runs down to the bottom vertex near (11, 15.4). From there it goes up to the
                // rounded short-arm tip near x 7.4, then back to the inner corner at (11, 13.227).
                moveTo(14.964f, 9.264f)
                curveTo(15.315f, 8.912f, 15.885f, 8.912f, 16.236f, 9.264f)
                curveTo(16.588f, 9.615f, 16.588f, 10.185f, 16.236f, 10.536f)
                lineTo(11.636f, 15.136f)
                curveTo(11.285f, 15.488f, 10.715f, 15.488f, 10.364f, 15.136f)
                lineTo(7.764f, 12.536f)
                curveTo(7.412f, 12.185f, 7.412f, 11.615f, 7.764f, 11.264f)
                curveTo(8.115f, 10.912f, 8.685f, 10.912f, 9.036f, 11.264f)
                lineTo(11f, 13.227f)
                lineTo(14.964f, 9.264f)
                close()
            }

            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The outer circle has centre (12, 12) and radius 9.9, since 21.9 - 12 = 9.9.
                moveTo(12f, 2.1f)
                curveTo(17.467f, 2.1f, 21.9f, 6.533f, 21.9f, 12f)
                curveTo(21.9f, 17.467f, 17.467f, 21.9f, 12f, 21.9f)
                curveTo(6.533f, 21.9f, 2.1f, 17.467f, 2.1f, 12f)
                curveTo(2.1f, 6.533f, 6.533f, 2.1f, 12f, 2.1f)
                close()
                // The inner circle has radius 8.1, since 20.1 - 12 = 8.1, so the ring is 1.8 units
                // thick. The check lies within the hole and is drawn by its own path.
                moveTo(12f, 3.9f)
                curveTo(7.526f, 3.9f, 3.9f, 7.526f, 3.9f, 12f)
                curveTo(3.9f, 16.474f, 7.526f, 20.1f, 12f, 20.1f)
                curveTo(16.474f, 20.1f, 20.1f, 16.474f, 20.1f, 12f)
                curveTo(20.1f, 7.526f, 16.474f, 3.9f, 12f, 3.9f)
                close()
            }
        }.build()

        return vector!!
    }

private var vector: ImageVector? = null
