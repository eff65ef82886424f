/*
 * Supplies a 24 by 24 outlined cancel glyph as an extension property on VkUiIcons.Outlined. The
 * getter builds an ImageVector on first read and caches it in a file-private variable. The image
 * is two filled paths in the default tint: an X cross, and a circular ring around it that is
 * hollowed with the even-odd rule.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

val VkUiIcons.Outlined.CancelCircle24: ImageVector
    get() {
        // Once the backing field is set, every later read returns that same instance and skips the
        // builder below.
        if (_cancelCircle24Outline != null) return _cancelCircle24Outline!!

        // The viewport matches the 24 dp default size, so one path unit maps to one dp when drawn
        // at that size.
        _cancelCircle24Outline = ImageVector.Builder(
            name = "VkUiIcons.Outlined.CancelCircle24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // The cross is one closed contour traced around its four arms. No pathFillType is
            // given, so the builder's default non-zero rule applies. Its concave corners at (12,
            // 10.727), (13.273, 12), (12, 13.273) and (10.727, 12) each sit 1.273 units from the
            // centre.
            path(
                fill = VkUiIcons.getDefaultTint(),
            ) {
                moveTo(9.737f, 8.464f)
                // Each pair of curves rounds off one arm end; this pair turns the top-left end
                // around the point (8.464, 8.464).
                curveTo(9.386f, 8.113f, 8.816f, 8.113f, 8.464f, 8.464f)
                curveTo(8.113f, 8.816f, 8.113f, 9.386f, 8.464f, 9.737f)
                lineTo(10.727f, 12.0f)
                lineTo(8.464f, 14.263f)
                curveTo(8.113f, 14.614f, 8.113f, 15.184f, 8.464f, 15.535f)
                curveTo(8.816f, 15.887f, 9.386f, 15.887f, 9.737f, 15.535f)
                lineTo(12.0f, 13.273f)
                lineTo(14.263f, 15.535f)
                curveTo(14.614f, 15.887f, 15.184f, 15.887f, 15.536f, 15.535f)
                curveTo(15.887f, 15.184f, 15.887f, 14.614f, 15.536f, 14.263f)
                lineTo(13.273f, 12.0f)
                lineTo(15.536f, 9.737f)
                curveTo(15.887f, 9.386f, 15.887f, 8.816f, 15.536f, 8.464f)
                curveTo(15.184f, 8.113f, 14.614f, 8.113f, 14.263f, 8.464f)
                lineTo(12.0f, 10.727f)
                lineTo(9.737f, 8.464f)
                close()
            }
            // Even-odd fill makes the second contour a hole. The outer circle has radius 9.9 (12 -
            // 2.1) and the inner one radius 8.1 (12 - 3.9), which leaves a ring 1.8 units wide
            // around the cross.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(12.0f, 2.1f)
                curveTo(6.532f, 2.1f, 2.1f, 6.532f, 2.1f, 12.0f)
                curveTo(2.1f, 17.468f, 6.532f, 21.9f, 12.0f, 21.9f)
                curveTo(17.468f, 21.9f, 21.9f, 17.468f, 21.9f, 12.0f)
                curveTo(21.9f, 6.532f, 17.468f, 2.1f, 12.0f, 2.1f)
                close()
                moveTo(3.9f, 12.0f)
                curveTo(3.9f, 7.526f, 7.526f, 3.9f, 12.0f, 3.9f)
                curveTo(16.473f, 3.9f, 20.1f, 7.526f, 20.1f, 12.0f)
                curveTo(20.1f, 16.473f, 16.473f, 20.1f, 12.0f, 20.1f)
                curveTo(7.526f, 20.1f, 3.9f, 16.473f, 3.9f, 12.0f)
                close()
            }
        }.build()

        // The field was assigned just above, so the non-null assertion holds on this first-read
        // path.
        return _cancelCircle24Outline!!
    }

/**
 * Cache for the getter: it is null until the first read and is not reset anywhere in this file.
 */
private var _cancelCircle24Outline: ImageVector? = null
