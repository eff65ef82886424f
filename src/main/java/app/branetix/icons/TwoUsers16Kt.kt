/*
 * Builds, on first read, a 16 by 16 dp outline drawing from four separately filled paths. It
 * stores the result in a file-private field, and later reads reuse it. The first two paths are
 * matching rings side by side, and the third is a rounded band beneath the left ring. The fourth
 * is a band beneath the right ring that is open on its left side. Most of the outlines come out
 * 1.5 units thick because of how each pair of contours is spaced. The tint is taken once, when the
 * vector is built.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.TwoUsers16: ImageVector
    get() {
        if (_twoUsers16 != null) {
            return _twoUsers16!!
        }
        // The vector is named Users2Outline16, not after the property, so that name is what the
        // ImageVector reports.
        _twoUsers16 = ImageVector.Builder(name = "Users2Outline16", defaultWidth = 16.0.dp,
                defaultHeight = 16.0.dp, viewportWidth = 16.0f, viewportHeight = 16.0f).apply {
            // Each path has its own EvenOdd fill. A contour nested inside another contour of the
            // same path becomes a hole, but paths do not cut holes in each other.
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin =
                    StrokeJoin.Miter, strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                // Inner circle of radius 1 around (5, 5). Each quarter is a cubic whose control
                // points sit 0.552 from the end points, about 0.5523 times the radius, the usual
                // cubic approximation of a circular arc.
                moveTo(4.0f, 5.0f)
                curveTo(4.0f, 5.552f, 4.448f, 6.0f, 5.0f, 6.0f)
                curveTo(5.552f, 6.0f, 6.0f, 5.552f, 6.0f, 5.0f)
                curveTo(6.0f, 4.448f, 5.552f, 4.0f, 5.0f, 4.0f)
                curveTo(4.448f, 4.0f, 4.0f, 4.448f, 4.0f, 5.0f)
                close()
                // Outer circle of radius 2.5 around the same centre, with control offset 1.381,
                // which is 2.5 times 0.5523. Under EvenOdd only the area between the two circles
                // fills, giving a ring 2.5 minus 1, or 1.5, thick.
                moveTo(5.0f, 2.5f)
                curveTo(3.619f, 2.5f, 2.5f, 3.619f, 2.5f, 5.0f)
                curveTo(2.5f, 6.381f, 3.619f, 7.5f, 5.0f, 7.5f)
                curveTo(6.381f, 7.5f, 7.5f, 6.381f, 7.5f, 5.0f)
                curveTo(7.5f, 3.619f, 6.381f, 2.5f, 5.0f, 2.5f)
                close()
            }
            // Same pair of circles moved 6 units right, centred at (11, 5).
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin =
                    StrokeJoin.Miter, strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                moveTo(10.0f, 5.0f)
                curveTo(10.0f, 5.552f, 10.448f, 6.0f, 11.0f, 6.0f)
                curveTo(11.552f, 6.0f, 12.0f, 5.552f, 12.0f, 5.0f)
                curveTo(12.0f, 4.448f, 11.552f, 4.0f, 11.0f, 4.0f)
                curveTo(10.448f, 4.0f, 10.0f, 4.448f, 10.0f, 5.0f)
                close()
                moveTo(11.0f, 2.5f)
                curveTo(9.619f, 2.5f, 8.5f, 3.619f, 8.5f, 5.0f)
                curveTo(8.5f, 6.381f, 9.619f, 7.5f, 11.0f, 7.5f)
                curveTo(12.381f, 7.5f, 13.5f, 6.381f, 13.5f, 5.0f)
                curveTo(13.5f, 3.619f, 12.381f, 2.5f, 11.0f, 2.5f)
                close()
            }
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin =
                    StrokeJoin.Miter, strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                // This inner contour spans x 2 to 8 and y 10 to 11.5. It is a hole in the outer
                // contour that follows, and its flat bottom is a cubic whose control points are
                // only 0.002 off the line.
                moveTo(2.695f, 10.462f)
                curveTo(2.279f, 10.683f, 2.0f, 11.015f, 2.0f, 11.5f)
                curveTo(4.0f, 11.502f, 6.0f, 11.502f, 8.0f, 11.5f)
                curveTo(8.0f, 11.006f, 7.745f, 10.695f, 7.305f, 10.462f)
                curveTo(6.77f, 10.179f, 5.964f, 10.0f, 5.0f, 10.0f)
                curveTo(4.036f, 10.0f, 3.23f, 10.179f, 2.695f, 10.462f)
                close()
                // Outer contour with rounded corners, spanning x 0.5 to 9.5 and y 8.5 to 13. Each
                // side is 1.5 from the inner contour: 2 minus 0.5, 10 minus 8.5, 9.5 minus 8 and
                // 13 minus 11.5. So the filled band keeps a constant width.
                moveTo(1.993f, 9.137f)
                curveTo(2.812f, 8.703f, 3.881f, 8.5f, 5.0f, 8.5f)
                curveTo(6.119f, 8.5f, 7.188f, 8.703f, 8.007f, 9.137f)
                curveTo(8.834f, 9.575f, 9.5f, 10.313f, 9.5f, 11.353f)
                curveTo(9.5f, 11.514f, 9.503f, 11.688f, 9.491f, 11.84f)
                curveTo(9.48f, 11.969f, 9.454f, 12.141f, 9.364f, 12.318f)
                curveTo(9.244f, 12.553f, 9.053f, 12.744f, 8.817f, 12.864f)
                curveTo(8.641f, 12.954f, 8.469f, 12.98f, 8.339f, 12.991f)
                curveTo(8.225f, 13.0f, 8.092f, 13.0f, 7.97f, 13.0f)
                curveTo(5.997f, 13.0f, 4.023f, 13.0f, 2.05f, 13.0f)
                curveTo(1.922f, 13.0f, 1.782f, 13.001f, 1.661f, 12.991f)
                curveTo(1.531f, 12.98f, 1.359f, 12.954f, 1.183f, 12.864f)
                curveTo(0.947f, 12.744f, 0.756f, 12.553f, 0.636f, 12.318f)
                curveTo(0.546f, 12.141f, 0.52f, 11.969f, 0.509f, 11.84f)
                curveTo(0.496f, 11.678f, 0.5f, 11.515f, 0.5f, 11.353f)
                curveTo(0.5f, 10.313f, 1.166f, 9.575f, 1.993f, 9.137f)
                close()
            }
            // One contour, so EvenOdd punches no hole here. The band's thickness comes from the
            // outline folding back on itself.
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin =
                    StrokeJoin.Miter, strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                // The upper edge starts at (10.954, 10) and runs back to (10.945, 8.5) through a
                // rounded cap near x 10.2. The outline then follows the outer edge up to x 15.5
                // and down to y 13.
                moveTo(10.954f, 10.0f)
                curveTo(10.539f, 10.003f, 10.202f, 9.669f, 10.199f, 9.255f)
                curveTo(10.197f, 8.84f, 10.53f, 8.503f, 10.945f, 8.5f)
                curveTo(11.986f, 8.497f, 13.076f, 8.644f, 14.007f, 9.137f)
                curveTo(14.834f, 9.575f, 15.5f, 10.313f, 15.5f, 11.353f)
                curveTo(15.5f, 11.514f, 15.503f, 11.688f, 15.491f, 11.84f)
                curveTo(15.48f, 11.969f, 15.454f, 12.141f, 15.364f, 12.318f)
                curveTo(15.244f, 12.553f, 15.053f, 12.744f, 14.818f, 12.864f)
                curveTo(14.641f, 12.954f, 14.469f, 12.98f, 14.34f, 12.991f)
                curveTo(14.219f, 13.001f, 14.078f, 13.0f, 13.95f, 13.0f)
                // The bottom edge stops at x 11.453 and turns through a half-round cap of radius
                // 0.75 centred at (11.453, 12.25), coming back at y 11.5, so this side is left
                // open rather than joined to an inner wall.
                horizontalLineTo(11.453f)
                curveTo(11.039f, 13.0f, 10.703f, 12.664f, 10.703f, 12.25f)
                curveTo(10.703f, 11.836f, 11.039f, 11.5f, 11.453f, 11.5f)
                // A straight run to (14, 11.5) written as a cubic with all points on y 11.5. The
                // outline then climbs back to the starting point, closing a band 1.5 thick, 13
                // minus 11.5.
                curveTo(12.302f, 11.5f, 13.151f, 11.501f, 14.0f, 11.5f)
                curveTo(14.0f, 11.006f, 13.745f, 10.695f, 13.305f, 10.462f)
                curveTo(12.596f, 10.087f, 11.744f, 9.998f, 10.954f, 10.0f)
                close()
            }
        }.build()
        return _twoUsers16!!
    }

/**
 * Stays null until the getter first builds the vector, then keeps it.
 */
private var _twoUsers16: ImageVector? = null
