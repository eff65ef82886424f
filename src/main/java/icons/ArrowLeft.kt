/*
 * Builds a left-pointing arrow icon once, keeps it in a file-private cache and returns that same
 * ImageVector on later reads. The path is one filled outline with rounded corners.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Each read checks the cache first, so the builder runs only on the first access that finds it
 * null.
 */
val Icons.ArrowLeft: ImageVector
    get() {
        if (vector != null) {
            return vector!!
        }
        // The arguments set the name, a default size of 20 by 20 dp and a 20 by 20 viewport, so
        // path coordinates map one to one onto dp at default size.
        vector = ImageVector.Builder("ArrowLeft", 20.dp, 20.dp, 20f, 20f).apply {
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
                // The outline runs from the top arm's end at (8.707, 4.233) down to the shaft top
                // at y 9.25. It runs out to a rounded end at x 16.5, back along y 10.75, and
                // through the lower arm to the tip near x 3.43, y 10. The shaft is therefore 1.5
                // units thick.
                moveTo(8.707f, 4.233f)
                curveTo(8.993f, 3.933f, 9.467f, 3.921f, 9.767f, 4.207f)
                curveTo(10.067f, 4.493f, 10.079f, 4.967f, 9.793f, 5.267f)
                lineTo(6f, 9.25f)
                horizontalLineTo(15.75f)
                curveTo(16.164f, 9.25f, 16.5f, 9.586f, 16.5f, 10f)
                curveTo(16.5f, 10.414f, 16.164f, 10.75f, 15.75f, 10.75f)
                horizontalLineTo(6f)
                lineTo(9.793f, 14.733f)
                curveTo(10.079f, 15.033f, 10.067f, 15.507f, 9.767f, 15.793f)
                curveTo(9.467f, 16.079f, 8.993f, 16.067f, 8.707f, 15.767f)
                lineTo(3.707f, 10.517f)
                curveTo(3.431f, 10.228f, 3.431f, 9.772f, 3.707f, 9.483f)
                lineTo(8.707f, 4.233f)
                close()
            }
        }.build()

        return vector!!
    }

/**
 * Top-level private, so it is visible only inside this file and each icon file keeps its own
 * cache.
 */
private var vector: ImageVector? = null
