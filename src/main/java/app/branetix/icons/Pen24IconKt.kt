/*
 * Builds a 24-by-24 icon from one outer outline and two holes and exposes it as an extension
 * property on VkUiIcons.Outlined. The built vector is kept in a private field, so the builder runs
 * only on the first read.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Pen24: ImageVector
    get() {
        if (_pen24 != null) {
            return _pen24!!
        }
        _pen24 = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Pen24",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0F,
            viewportHeight = 24.0F
        ).also { builder ->
            val vectorFillColor = VkUiIcons.getDefaultTint()
            // The third contour encloses the first two, so even-odd leaves only the band between
            // them filled, whichever way each contour winds; the contours must stay nested for
            // that to hold.
            val fillType = PathFillType.EvenOdd
            val cap = DefaultStrokeLineCap
            val joinType = DefaultStrokeLineJoin
            val pathBuilder = PathBuilder()
            pathBuilder.apply {
                // First hole: the long diagonal body, with its flat upper-right end on the segment
                // from (14.259, 7.478) to (16.522, 9.741) and a corner rounded by only 0.1 at
                // (5.0, 19.1).
                moveTo(14.259F, 7.478F)
                lineTo(5.222F, 16.515F)
                curveTo(5.016F, 16.721F, 4.9F, 17.001F, 4.9F, 17.293F)
                lineTo(4.9F, 19.0F)
                curveTo(4.9F, 19.055F, 4.945F, 19.1F, 5.0F, 19.1F)
                horizontalLineTo(6.707F)
                curveTo(6.999F, 19.1F, 7.279F, 18.984F, 7.485F, 18.778F)
                lineTo(16.522F, 9.741F)
                lineTo(14.259F, 7.478F)
                close()
                // The second hole sits past a divider bar. Its lower edge lies on y = x - 9.327
                // and the first hole's end on y = x - 6.781, and 2.546/√2 ≈ 1.8 makes the bar as
                // thick as the outline.
                moveTo(15.532F, 6.205F)
                lineTo(17.795F, 8.468F)
                lineTo(18.926F, 7.337F)
                curveTo(19.16F, 7.102F, 19.16F, 6.722F, 18.926F, 6.488F)
                lineTo(17.512F, 5.074F)
                curveTo(17.278F, 4.839F, 16.898F, 4.839F, 16.663F, 5.074F)
                lineTo(15.532F, 6.205F)
                close()
                // Outer outline: its long edge lies on x + y = 19.191 against 21.737 for the body
                // hole, again 1.8 apart, and its base at y 20.9 is 1.8 below the hole's 19.1.
                moveTo(3.949F, 15.242F)
                lineTo(15.391F, 3.801F)
                curveTo(16.328F, 2.864F, 17.847F, 2.864F, 18.785F, 3.801F)
                lineTo(20.199F, 5.215F)
                curveTo(21.136F, 6.152F, 21.136F, 7.672F, 20.199F, 8.609F)
                lineTo(8.758F, 20.051F)
                curveTo(8.214F, 20.594F, 7.476F, 20.9F, 6.707F, 20.9F)
                lineTo(5.0F, 20.9F)
                curveTo(3.951F, 20.9F, 3.1F, 20.049F, 3.1F, 19.0F)
                lineTo(3.1F, 17.293F)
                curveTo(3.1F, 16.524F, 3.406F, 15.786F, 3.949F, 15.242F)
                close()
            }
            builder.addPath(
                pathData = pathBuilder.nodes,
                pathFillType = fillType,
                name = "",
                fill = vectorFillColor,
                fillAlpha = 1.0F,
                stroke = null,
                strokeAlpha = 1.0F,
                strokeLineWidth = 0.0F,
                strokeLineCap = cap,
                strokeLineJoin = joinType,
                strokeLineMiter = 4.0F
            )
        }.build()
        return _pen24!!
    }

private var _pen24: ImageVector? = null
