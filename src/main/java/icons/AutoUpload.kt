/*
 * Builds an icon of a cloud outline with an upward arrow, and caches it in a file-private variable
 * after the first build. Both shapes are subpaths of one path filled in a fixed colour rather than
 * black.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Later reads return the cached vector without rebuilding. The icon is 17 by 15 dp over a 17 by 15
 * viewport.
 */
val Icons.AutoUpload: ImageVector
    get() {
        if (vector != null) {
            return vector!!
        }
        vector = ImageVector.Builder("AutoUpload", 17.dp, 15.dp, 17f, 15f).apply {
            path(
                fill = SolidColor(Color(0xFF1C4479)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The first subpath traces the cloud as one band 1.5 units thick. It starts on the
                // inner edge at (3.75, 5.25) and goes over the top to the right lobe, ending at x
                // 11.75 near the bottom. A rounded cap links it to the outer edge, which runs back
                // over the top, around the left lobe and down to x 5.5. A second cap links it back
                // to the inner edge. The bottom stays open between x 5.5 and 11.5, where the arrow
                // stem passes.
                moveTo(3.75f, 5.25f)
                curveTo(3.75f, 3.179f, 5.429f, 1.5f, 7.5f, 1.5f)
                curveTo(9.284f, 1.5f, 10.779f, 2.747f, 11.158f, 4.417f)
                curveTo(11.233f, 4.751f, 11.524f, 4.991f, 11.866f, 5.001f)
                curveTo(13.883f, 5.063f, 15.5f, 6.717f, 15.5f, 8.749f)
                curveTo(15.5f, 10.82f, 13.821f, 12.499f, 11.75f, 12.499f)
                horizontalLineTo(11.5f)
                curveTo(11.086f, 12.499f, 10.75f, 12.835f, 10.75f, 13.249f)
                curveTo(10.75f, 13.663f, 11.086f, 13.999f, 11.5f, 13.999f)
                horizontalLineTo(11.75f)
                curveTo(14.649f, 13.999f, 17f, 11.649f, 17f, 8.749f)
                curveTo(17f, 6.093f, 15.028f, 3.899f, 12.468f, 3.548f)
                curveTo(11.761f, 1.484f, 9.805f, 0f, 7.5f, 0f)
                curveTo(4.601f, 0f, 2.25f, 2.35f, 2.25f, 5.25f)
                curveTo(2.25f, 5.366f, 2.254f, 5.481f, 2.261f, 5.595f)
                curveTo(0.911f, 6.371f, 0f, 7.828f, 0f, 9.499f)
                curveTo(0f, 11.984f, 2.015f, 13.999f, 4.5f, 13.999f)
                horizontalLineTo(5.5f)
                curveTo(5.914f, 13.999f, 6.25f, 13.663f, 6.25f, 13.249f)
                curveTo(6.25f, 12.835f, 5.914f, 12.499f, 5.5f, 12.499f)
                horizontalLineTo(4.5f)
                curveTo(2.843f, 12.499f, 1.5f, 11.156f, 1.5f, 9.499f)
                curveTo(1.5f, 8.249f, 2.265f, 7.176f, 3.355f, 6.726f)
                curveTo(3.679f, 6.591f, 3.867f, 6.249f, 3.807f, 5.903f)
                curveTo(3.769f, 5.691f, 3.75f, 5.473f, 3.75f, 5.25f)
                close()
                // The second subpath is the arrow. The stem runs from x 7.75 to 9.25, from y
                // 15.002 up to 7.56. The apex sits at (8.5, 5), and the arms end with rounded caps
                // near x 4.5 and 12.5 at y 9.5.
                moveTo(7.75f, 14.252f)
                curveTo(7.75f, 14.666f, 8.086f, 15.002f, 8.5f, 15.002f)
                curveTo(8.914f, 15.002f, 9.25f, 14.666f, 9.25f, 14.252f)
                verticalLineTo(7.56f)
                lineTo(11.22f, 9.53f)
                curveTo(11.513f, 9.823f, 11.988f, 9.823f, 12.281f, 9.53f)
                curveTo(12.574f, 9.238f, 12.574f, 8.763f, 12.281f, 8.47f)
                lineTo(9.03f, 5.219f)
                curveTo(8.89f, 5.079f, 8.699f, 5f, 8.5f, 5f)
                curveTo(8.301f, 5f, 8.11f, 5.079f, 7.97f, 5.219f)
                lineTo(4.719f, 8.47f)
                curveTo(4.426f, 8.763f, 4.426f, 9.238f, 4.719f, 9.53f)
                curveTo(5.012f, 9.823f, 5.487f, 9.823f, 5.78f, 9.53f)
                lineTo(7.75f, 7.56f)
                verticalLineTo(14.252f)
                close()
            }
        }.build()

        return vector!!
    }

private var vector: ImageVector? = null
