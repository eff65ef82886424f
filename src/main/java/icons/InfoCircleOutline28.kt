/*
 * Builds a 28 dp outlined circle icon once and caches it in a private nullable field, which the
 * Icons extension getter fills on first read. One NonZero path holds four subpaths, and their
 * drawing directions decide which areas are filled. Later reads return the stored vector without
 * rebuilding.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Icons.InfoCircleOutline28: ImageVector
    get() {
        // Returns the stored vector at once, so the path is built only while the field is null.
        if (_infoCircleOutline28 != null) return _infoCircleOutline28!!
        _infoCircleOutline28 = Builder(
            name = "InfoCircleOutline28", defaultWidth = 28.0.dp, defaultHeight = 28.0.dp,
            viewportWidth = 28.0f, viewportHeight = 28.0f
        ).apply {
            // NonZero fills a point only when the loops around it do not cancel, so drawing
            // direction matters here, unlike in the EvenOdd icons.
            path(
                fill = SolidColor(Color(0xFF000000)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = NonZero
            ) {
                // Outer circle of radius 12 around (14, 14), traced from the top towards (26, 14),
                // which is clockwise on screen.
                moveTo(14.0f, 2.0f)
                curveTo(20.6274f, 2.0f, 26.0f, 7.37258f, 26.0f, 14.0f)
                curveTo(26.0f, 20.6274f, 20.6274f, 26.0f, 14.0f, 26.0f)
                curveTo(7.37258f, 26.0f, 2.0f, 20.6274f, 2.0f, 14.0f)
                curveTo(2.0f, 7.37258f, 7.37258f, 2.0f, 14.0f, 2.0f)
                close()
                // Inner circle of radius 10, traced from the top towards (4, 14), the opposite
                // way. Inside it the two loops cancel, so only the 2-unit band between radius 12
                // and radius 10 is filled. Reversing either loop would fill the whole disc.
                moveTo(14.0f, 4.0f)
                curveTo(8.47715f, 4.0f, 4.0f, 8.47715f, 4.0f, 14.0f)
                curveTo(4.0f, 19.5228f, 8.47715f, 24.0f, 14.0f, 24.0f)
                curveTo(19.5228f, 24.0f, 24.0f, 19.5228f, 24.0f, 14.0f)
                curveTo(24.0f, 8.47715f, 19.5228f, 4.0f, 14.0f, 4.0f)
                close()
                // Bar from x 13 to 15 and y 12 to 20 with small rounded corners, traced clockwise
                // like the outer circle. Inside the hole only this loop counts, so the bar is
                // filled.
                moveTo(14.0736f, 12.0f)
                curveTo(14.3112f, 12.0f, 14.4604f, 12.0371f, 14.5907f, 12.1069f)
                curveTo(14.7211f, 12.1766f, 14.8234f, 12.2789f, 14.8931f, 12.4093f)
                curveTo(14.9629f, 12.5396f, 15.0f, 12.6888f, 15.0f, 12.9264f)
                verticalLineTo(19.0736f)
                curveTo(15.0f, 19.3112f, 14.9629f, 19.4604f, 14.8931f, 19.5907f)
                curveTo(14.8234f, 19.7211f, 14.7211f, 19.8234f, 14.5907f, 19.8931f)
                curveTo(14.4604f, 19.9629f, 14.3112f, 20.0f, 14.0736f, 20.0f)
                horizontalLineTo(13.9264f)
                curveTo(13.6888f, 20.0f, 13.5396f, 19.9629f, 13.4093f, 19.8931f)
                curveTo(13.2789f, 19.8234f, 13.1766f, 19.7211f, 13.1069f, 19.5907f)
                curveTo(13.0371f, 19.4604f, 13.0f, 19.3112f, 13.0f, 19.0736f)
                verticalLineTo(12.9264f)
                curveTo(13.0f, 12.6888f, 13.0371f, 12.5396f, 13.1069f, 12.4093f)
                curveTo(13.1766f, 12.2789f, 13.2789f, 12.1766f, 13.4093f, 12.1069f)
                curveTo(13.5396f, 12.0371f, 13.6888f, 12.0f, 13.9264f, 12.0f)
                horizontalLineTo(14.0736f)
                close()
                // Dot of radius 1.4 centred at (14, 9), also traced clockwise, so it is filled
                // inside the hole.
                moveTo(14.0f, 7.6f)
                curveTo(14.7732f, 7.6f, 15.4f, 8.2268f, 15.4f, 9.0f)
                curveTo(15.4f, 9.7732f, 14.7732f, 10.4f, 14.0f, 10.4f)
                curveTo(13.2268f, 10.4f, 12.6f, 9.7732f, 12.6f, 9.0f)
                curveTo(12.6f, 8.2268f, 13.2268f, 7.6f, 14.0f, 7.6f)
                close()
            }
        }.build()

        return _infoCircleOutline28!!
    }

/**
 * Null until the first read of InfoCircleOutline28 builds the vector.
 */
private var _infoCircleOutline28: ImageVector? = null
