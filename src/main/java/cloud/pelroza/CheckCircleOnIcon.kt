/*
 * Lazily builds and caches a 24×24 filled disc of radius 12 with a check mark cut out. One path
 * holds the circle and the mark as two closed subpaths, and the even-odd rule turns the mark into
 * a hole.
 */
package cloud.pelroza

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * File-private cache, independent of the same-named field in the other icon files.
 */
private var icon: ImageVector? = null

public val VkUiIcons.IconsHolder.CheckCircleOn24: ImageVector
    get() {
        val value = icon
        if (value != null) {
            return value
        }

        val tempImageVectorBuilder = ImageVector.Builder(
            name = "CheckCircleOn24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )
        // Stroke is null, so the stroke settings are inert; the even-odd fill type is what opens
        // the check mark, since a non-zero fill would need it to wind opposite the circle.
        tempImageVectorBuilder.path(
            name = "",
            fill = VkUiIcons.getDefaultTint(),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // Circle starts at the bottom centre and runs through right, top and left; control
            // points sit 6.627 from each end, about 0.552 of the radius.
            moveTo(
                x = 12f,
                y = 24f,
            )
            curveTo(
                x1 = 18.627f,
                y1 = 24f,
                x2 = 24f,
                y2 = 18.627f,
                x3 = 24f,
                y3 = 12f,
            )
            curveTo(
                x1 = 24f,
                y1 = 5.373f,
                x2 = 18.627f,
                y2 = 0f,
                x3 = 12f,
                y3 = 0f,
            )
            curveTo(
                x1 = 5.373f,
                y1 = 0f,
                x2 = 0f,
                y2 = 5.373f,
                x3 = 0f,
                y3 = 12f,
            )
            curveTo(
                x1 = 0f,
                y1 = 18.627f,
                x2 = 5.373f,
                y2 = 24f,
                x3 = 12f,
                y3 = 24f,
            )
            close()
            // The check mark uses the same coordinates as the one in CheckBoxOn24, so a change to
            // one mark leaves the two icons out of step unless repeated.
            moveTo(
                x = 18.207f,
                y = 9.207f,
            )
            curveTo(
                x1 = 18.598f,
                y1 = 8.817f,
                x2 = 18.598f,
                y2 = 8.183f,
                x3 = 18.207f,
                y3 = 7.793f,
            )
            curveTo(
                x1 = 17.817f,
                y1 = 7.402f,
                x2 = 17.183f,
                y2 = 7.402f,
                x3 = 16.793f,
                y3 = 7.793f,
            )
            // Inner corner of the check, then the short arm's inner edge up to (7.207, 11.793).
            lineTo(x = 10f, y = 14.586f)
            lineTo(x = 7.207f, y = 11.793f)
            curveTo(
                x1 = 6.817f,
                y1 = 11.402f,
                x2 = 6.183f,
                y2 = 11.402f,
                x3 = 5.793f,
                y3 = 11.793f,
            )
            curveTo(
                x1 = 5.402f,
                y1 = 12.183f,
                x2 = 5.402f,
                y2 = 12.817f,
                x3 = 5.793f,
                y3 = 13.207f,
            )
            lineTo(x = 9.293f, y = 16.707f)
            curveTo(
                x1 = 9.683f,
                y1 = 17.098f,
                x2 = 10.317f,
                y2 = 17.098f,
                x3 = 10.707f,
                y3 = 16.707f,
            )
            lineTo(x = 18.207f, y = 9.207f)
            close()
        }
        // Stores the vector, then returns it, so the builder runs only while icon is still null.
        return tempImageVectorBuilder.build().also {
            icon = it
        }
    }
