/*
 * Lazily builds and caches a 24×24 ring icon: one path with an outer circle of radius 12 filling
 * the viewport and an inner circle of radius 10.5, leaving a 1.5-unit band. Every path attribute
 * is spelled out, including the non-zero fill rule.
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
 * File-private cache, separate from the other icon files' fields.
 */
private var icon: ImageVector? = null

public val VkUiIcons.IconsHolder.CheckCircleOff24: ImageVector
    get() {
        val value = icon
        if (value != null) {
            return value
        }

        val tempImageVectorBuilder = ImageVector.Builder(
            name = "CheckCircleOff24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )
        // With stroke = null no outline is drawn, so the width, cap, join and miter values have no
        // visible effect; only the fill counts.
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
            pathFillType = PathFillType.NonZero,
        ) {
            // Outer circle, clockwise from the top; each quarter's control points sit 6.629 from
            // its ends, and 6.629 / 12 ≈ 0.552 is the usual cubic factor for approximating a
            // circular arc.
            moveTo(
                x = 12f,
                y = 0f,
            )
            curveTo(
                x1 = 18.629f,
                y1 = 0f,
                x2 = 24f,
                y2 = 5.373f,
                x3 = 24f,
                y3 = 12f,
            )
            curveTo(
                x1 = 24f,
                y1 = 18.629f,
                x2 = 18.627f,
                y2 = 24f,
                x3 = 12f,
                y3 = 24f,
            )
            curveTo(
                x1 = 5.371f,
                y1 = 24f,
                x2 = 0f,
                y2 = 18.627f,
                x3 = 0f,
                y3 = 12f,
            )
            curveTo(
                x1 = 0f,
                y1 = 5.371f,
                x2 = 5.373f,
                y2 = 0f,
                x3 = 12f,
                y3 = 0f,
            )
            close()
            // Inner circle, counterclockwise from the top, so under the non-zero rule its interior
            // winds to zero and stays empty; its handles are 5.8 long, and 5.8 / 10.5 ≈ 0.552
            // again.
            moveTo(
                x = 12f,
                y = 1.5f,
            )
            curveTo(
                x1 = 6.2f,
                y1 = 1.5f,
                x2 = 1.5f,
                y2 = 6.2f,
                x3 = 1.5f,
                y3 = 12f,
            )
            curveTo(
                x1 = 1.5f,
                y1 = 17.8f,
                x2 = 6.2f,
                y2 = 22.5f,
                x3 = 12f,
                y3 = 22.5f,
            )
            curveTo(
                x1 = 17.8f,
                y1 = 22.5f,
                x2 = 22.5f,
                y2 = 17.8f,
                x3 = 22.5f,
                y3 = 12f,
            )
            curveTo(
                x1 = 22.5f,
                y1 = 6.2f,
                x2 = 17.8f,
                y2 = 1.5f,
                x3 = 12f,
                y3 = 1.5f,
            )
            close()
        }
        // Caches the built vector before returning it.
        return tempImageVectorBuilder.build().also {
            icon = it
        }
    }
