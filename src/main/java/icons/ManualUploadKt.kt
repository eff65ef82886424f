/*
 * Builds a vector icon once and caches it in a private top-level field, which this extension
 * property on Icons exposes. The drawing is a rounded square frame holding a small disc and a
 * two-peaked ridge line. A plain disc path is drawn first. One even-odd path follows, and its
 * nested contours leave only the frame, the ridge strip and the disc opaque.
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

/**
 * The first read builds and stores the vector, and every later read returns that same instance
 * without rebuilding any path.
 */
val Icons.ManualUpload: ImageVector
    get() {
        if (_manualUpload != null) {
            return _manualUpload!!
        }
        // Viewport and default size are both 15, so one path unit is one dp at the default size.
        // At 30.dp every coordinate below doubles.
        _manualUpload = ImageVector.Builder(
            name = "ManualUpload",
            defaultWidth = 15.dp,
            defaultHeight = 15.dp,
            viewportWidth = 15f,
            viewportHeight = 15f
        ).apply {
            // Solid disc through (3.6, 4.725), (4.725, 3.6), (5.85, 4.725) and (4.725, 5.85),
            // giving centre (4.725, 4.725) and radius 1.125. The default nonzero rule fills it
            // whatever its winding.
            path(
                fill = SolidColor(Color(0xFF73519F)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f
            ) {
                moveTo(3.6f, 4.725f)
                curveTo(3.6f, 4.104f, 4.104f, 3.6f, 4.725f, 3.6f)
                curveTo(5.346f, 3.6f, 5.85f, 4.104f, 5.85f, 4.725f)
                curveTo(5.85f, 5.346f, 5.346f, 5.85f, 4.725f, 5.85f)
                curveTo(4.104f, 5.85f, 3.6f, 5.346f, 3.6f, 4.725f)
                close()
            }
            // Even-odd rule: a point is painted only when an odd number of this path's contours
            // enclose it, which is what turns the nested contours below into holes.
            path(
                fill = SolidColor(Color(0xFF73519F)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = EvenOdd
            ) {
                // Outer boundary, a rounded square from 0 to 14.4 on both axes. It is the only
                // contour around the frame band, so the band is filled.
                moveTo(4.574f, 0.0f)
                curveTo(2.976f, 0.0f, 2.395f, 0.162f, 1.811f, 0.475f)
                curveTo(1.235f, 0.783f, 0.783f, 1.235f, 0.475f, 1.811f)
                curveTo(0.162f, 2.395f, 0.0f, 2.976f, 0.0f, 4.574f)
                verticalLineTo(9.826f)
                curveTo(0.0f, 11.424f, 0.162f, 12.005f, 0.475f, 12.59f)
                curveTo(0.783f, 13.165f, 1.235f, 13.617f, 1.811f, 13.925f)
                curveTo(2.395f, 14.238f, 2.976f, 14.4f, 4.574f, 14.4f)
                horizontalLineTo(9.826f)
                curveTo(11.424f, 14.4f, 12.005f, 14.238f, 12.59f, 13.925f)
                curveTo(13.165f, 13.617f, 13.617f, 13.165f, 13.925f, 12.59f)
                curveTo(14.238f, 12.005f, 14.4f, 11.424f, 14.4f, 9.826f)
                verticalLineTo(4.574f)
                curveTo(14.4f, 2.976f, 14.238f, 2.395f, 13.925f, 1.811f)
                curveTo(13.617f, 1.235f, 13.165f, 0.783f, 12.59f, 0.475f)
                curveTo(12.005f, 0.162f, 11.424f, 0.0f, 9.826f, 0.0f)
                horizontalLineTo(4.574f)
                close()
                // Upper hole: its top and sides follow the frame's inner edge at 1.35 and 13.05,
                // and its bottom follows the ridge, with peaks near x 5.4 and x 10.8. This contour
                // and the outer boundary both enclose this area, so it stays clear.
                moveTo(3.414f, 9.244f)
                curveTo(3.665f, 8.993f, 3.882f, 8.775f, 4.076f, 8.611f)
                curveTo(4.28f, 8.438f, 4.502f, 8.284f, 4.774f, 8.196f)
                curveTo(5.181f, 8.064f, 5.619f, 8.064f, 6.026f, 8.196f)
                curveTo(6.298f, 8.284f, 6.52f, 8.438f, 6.724f, 8.611f)
                curveTo(6.868f, 8.733f, 7.025f, 8.885f, 7.2f, 9.058f)
                lineTo(8.814f, 7.444f)
                curveTo(9.065f, 7.193f, 9.282f, 6.975f, 9.476f, 6.811f)
                curveTo(9.68f, 6.638f, 9.902f, 6.484f, 10.174f, 6.396f)
                curveTo(10.581f, 6.264f, 11.019f, 6.264f, 11.426f, 6.396f)
                curveTo(11.698f, 6.484f, 11.92f, 6.638f, 12.124f, 6.811f)
                curveTo(12.318f, 6.975f, 12.535f, 7.193f, 12.786f, 7.444f)
                lineTo(13.05f, 7.708f)
                verticalLineTo(4.574f)
                curveTo(13.05f, 3.08f, 12.898f, 2.753f, 12.735f, 2.447f)
                curveTo(12.552f, 2.107f, 12.293f, 1.848f, 11.953f, 1.665f)
                curveTo(11.647f, 1.502f, 11.32f, 1.35f, 9.826f, 1.35f)
                horizontalLineTo(4.574f)
                curveTo(3.08f, 1.35f, 2.753f, 1.502f, 2.447f, 1.665f)
                curveTo(2.107f, 1.848f, 1.848f, 2.107f, 1.665f, 2.447f)
                curveTo(1.502f, 2.753f, 1.35f, 3.08f, 1.35f, 4.574f)
                verticalLineTo(9.826f)
                curveTo(1.35f, 10.492f, 1.38f, 10.926f, 1.428f, 11.23f)
                lineTo(3.414f, 9.244f)
                close()
                // The same circle again, traced the other way, which even-odd ignores. The outer
                // boundary, the upper hole and this circle all enclose it, so it counts three
                // times and stays filled.
                moveTo(3.6f, 4.725f)
                curveTo(3.6f, 5.346f, 4.104f, 5.85f, 4.725f, 5.85f)
                curveTo(5.346f, 5.85f, 5.85f, 5.346f, 5.85f, 4.725f)
                curveTo(5.85f, 4.104f, 5.346f, 3.6f, 4.725f, 3.6f)
                curveTo(4.104f, 3.6f, 3.6f, 4.104f, 3.6f, 4.725f)
                close()
                // Lower hole under the ridge. At x 10.8 the upper hole's edge peaks near y 6.297
                // and this contour's top near y 7.647, so the opaque ridge strip between them is
                // 1.35 thick, like the frame. Its bottom follows the frame's inner edge.
                moveTo(11.009f, 7.68f)
                curveTo(10.873f, 7.636f, 10.727f, 7.636f, 10.591f, 7.68f)
                curveTo(10.556f, 7.691f, 10.49f, 7.721f, 10.349f, 7.84f)
                curveTo(10.203f, 7.965f, 10.025f, 8.142f, 9.75f, 8.417f)
                lineTo(7.677f, 10.49f)
                curveTo(7.551f, 10.616f, 7.379f, 10.688f, 7.2f, 10.688f)
                curveTo(7.021f, 10.688f, 6.849f, 10.616f, 6.723f, 10.49f)
                lineTo(6.45f, 10.217f)
                curveTo(6.175f, 9.942f, 5.997f, 9.765f, 5.851f, 9.64f)
                curveTo(5.71f, 9.521f, 5.644f, 9.491f, 5.609f, 9.48f)
                curveTo(5.473f, 9.436f, 5.327f, 9.436f, 5.191f, 9.48f)
                curveTo(5.156f, 9.491f, 5.09f, 9.521f, 4.949f, 9.64f)
                curveTo(4.803f, 9.765f, 4.625f, 9.942f, 4.35f, 10.217f)
                lineTo(2.083f, 12.484f)
                curveTo(2.192f, 12.58f, 2.313f, 12.663f, 2.447f, 12.735f)
                curveTo(2.753f, 12.898f, 3.08f, 13.05f, 4.574f, 13.05f)
                horizontalLineTo(9.826f)
                curveTo(11.32f, 13.05f, 11.647f, 12.898f, 11.953f, 12.735f)
                curveTo(12.293f, 12.552f, 12.552f, 12.293f, 12.735f, 11.953f)
                curveTo(12.898f, 11.647f, 13.05f, 11.32f, 13.05f, 9.826f)
                verticalLineTo(9.616f)
                curveTo(13.05f, 9.616f, 12.248f, 8.816f, 11.85f, 8.417f)
                curveTo(11.575f, 8.142f, 11.397f, 7.965f, 11.25f, 7.84f)
                curveTo(11.11f, 7.721f, 11.044f, 7.691f, 11.009f, 7.68f)
                close()
            }
        }.build()
        return _manualUpload!!
    }

/**
 * Cache slot, null until the getter's first read. The suppression only silences the naming
 * inspection for the leading underscore.
 */
@Suppress("ObjectPropertyName")
private var _manualUpload: ImageVector? = null
