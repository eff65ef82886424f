/*
 * Builds a 24 by 24 dp outlined vector icon and caches it in a file-level variable. The first call
 * to getChainDetachIcon constructs it, and later calls return the same ImageVector. The drawing
 * has two rounded open strokes in opposite corners and four short dashes, all in one dark stroke
 * style.
 */
package icons2

import icons.IconScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Stays null until the first call and holds the built icon afterwards. It is top-level, so every
 * IconScope receiver shares it.
 */
private var chainDetachIcon: ImageVector? = null

fun IconScope.getChainDetachIcon(): ImageVector {
    if (chainDetachIcon != null) {
        return chainDetachIcon!!
    }
    // The 24f viewport matches the 24.dp size, so one path unit equals one dp.
    chainDetachIcon = ImageVector.Builder(
        "CustomIcons.Outlined.ChainDetach24",
        24.dp,
        24.dp,
        24f,
        24f
    ).apply {
        // Every path is stroke-only, with no fill, 1.8 width and round caps. This one is the
        // upper-right piece: a line, then two curves around the corner, left open toward the
        // center.
        path(stroke = SolidColor(Color(0xFF2C2D2E)), strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round) {
            moveTo(15.848f, 13.292f)
            lineTo(19.606f, 9.537f)
            curveTo(21.042f, 8.103f, 21.042f, 5.778f, 19.606f, 4.344f)
            curveTo(18.171f, 2.91f, 15.844f, 2.91f, 14.408f, 4.344f)
            lineTo(10.723f, 8.026f)
        }
        // This mirrors the first piece in the lower-left, leaving a gap between the two pieces
        // near the middle.
        path(stroke = SolidColor(Color(0xFF2C2D2E)), strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round) {
            moveTo(13.335f, 15.905f)
            lineTo(9.603f, 19.637f)
            curveTo(8.168f, 21.072f, 5.841f, 21.072f, 4.406f, 19.637f)
            curveTo(2.971f, 18.202f, 2.971f, 15.876f, 4.406f, 14.441f)
            lineTo(8.015f, 10.832f)
        }
        // Each of the four dashes is about 1.8 units long; for example, 4.438 minus 2.637 is
        // 1.801.
        path(stroke = SolidColor(Color(0xFF2C2D2E)), strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round) {
            moveTo(8.701f, 2.637f)
            verticalLineTo(4.438f)
        }
        path(stroke = SolidColor(Color(0xFF2C2D2E)), strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round) {
            moveTo(3.297f, 8.039f)
            lineTo(5.097f, 8.039f)
        }
        path(stroke = SolidColor(Color(0xFF2C2D2E)), strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round) {
            moveTo(15.299f, 21.245f)
            verticalLineTo(19.444f)
        }
        path(stroke = SolidColor(Color(0xFF2C2D2E)), strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round) {
            moveTo(20.703f, 15.844f)
            lineTo(18.903f, 15.844f)
        }
    }.build()
    // The built value was assigned just above, so the non-null assertion holds here.
    return chainDetachIcon!!
}
