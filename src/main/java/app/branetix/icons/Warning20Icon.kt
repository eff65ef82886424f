/*
 * Builds the outlined warning glyph, 20 by 20 dp, on the first access of
 * VkUiIcons.Outlined.Warning20 and returns the stored _warning20 on later accesses. Three filled
 * paths share the tint read at build time. The first is a round dot, the second a triangle outline
 * cut out with even-odd fill, and the third a vertical bar with rounded ends above the dot.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

val VkUiIcons.Outlined.Warning20: ImageVector
    get() {
        // Once the vector is built, every later call returns here, and getDefaultTint() is not
        // consulted again.
        if (_warning20 != null) {
            return _warning20!!
        }
        // The builder records the bare string "Warning20" as the vector's name.
        _warning20 = ImageVector.Builder(
            name = "Warning20",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20.0f,
            viewportHeight = 20.0f
        ).apply {
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Dot: a circle centred at (10, 14) with radius 1. It is drawn as four cubic
                // quarter arcs whose control points sit 0.5523 from each end point, the usual
                // cubic approximation of a circle.
                moveTo(10.9996f, 14.0f)
                curveTo(10.9996f, 14.5523f, 10.5519f, 15.0f, 9.99957f, 15.0f)
                curveTo(9.44729f, 15.0f, 8.99957f, 14.5523f, 8.99957f, 14.0f)
                curveTo(8.99957f, 13.4477f, 9.44729f, 13.0f, 9.99957f, 13.0f)
                curveTo(10.5519f, 13.0f, 10.9996f, 13.4477f, 10.9996f, 14.0f)
                close()
            }
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Outer triangle: a rounded apex near (10, 2), straight sides down to rounded base
                // corners, and a flat base along y 18.
                moveTo(12.3753f, 3.36324f)
                curveTo(12.2177f, 3.0923f, 11.4893f, 2.00098f, 9.99881f, 2.00098f)
                curveTo(8.50836f, 2.00098f, 7.78986f, 3.07791f, 7.62388f, 3.36324f)
                lineTo(1.52268f, 13.852f)
                curveTo(1.1117f, 14.5585f, 1.03505f, 15.4106f, 1.31335f, 16.179f)
                curveTo(1.70939f, 17.2725f, 2.7487f, 18.001f, 3.91273f, 18.001f)
                horizontalLineTo(16.0864f)
                curveTo(17.2504f, 18.001f, 18.2898f, 17.2725f, 18.6858f, 16.179f)
                curveTo(18.9641f, 15.4106f, 18.8874f, 14.5585f, 18.4765f, 13.852f)
                lineTo(12.3753f, 3.36324f)
                close()
                // Inner triangle, traced the same way, with its base at y 16.5 and its apex near y
                // 3.5. EvenOdd clears it, leaving an outline 1.5 units thick along the base (18 -
                // 16.5).
                moveTo(16.0864f, 16.5025f)
                curveTo(16.6188f, 16.5025f, 17.0941f, 16.1693f, 17.2753f, 15.6692f)
                curveTo(17.4026f, 15.3178f, 17.3675f, 14.928f, 17.1795f, 14.6049f)
                lineTo(11.0783f, 4.11612f)
                curveTo(11.0783f, 4.11612f, 10.7495f, 3.49484f, 9.99878f, 3.49484f)
                curveTo(9.24805f, 3.49484f, 8.92081f, 4.11612f, 8.92081f, 4.11612f)
                lineTo(2.8196f, 14.6049f)
                curveTo(2.63164f, 14.928f, 2.59658f, 15.3178f, 2.72387f, 15.6692f)
                curveTo(2.905f, 16.1693f, 3.38034f, 16.5025f, 3.91273f, 16.5025f)
                horizontalLineTo(16.0864f)
                close()
            }
            // Bar: x 9.25 to 10.75 (1.5 wide), running from y 6 to 12 with rounded ends of radius
            // 0.75. This leaves a 1-unit gap above the dot, whose top is at y 13. With a single
            // contour, EvenOdd fills it the same as non-zero would.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(9.99951f, 6.0f)
                curveTo(10.4137f, 6.0f, 10.7495f, 6.33579f, 10.7495f, 6.75f)
                verticalLineTo(11.25f)
                curveTo(10.7495f, 11.6642f, 10.4137f, 12.0f, 9.99951f, 12.0f)
                curveTo(9.5853f, 12.0f, 9.24951f, 11.6642f, 9.24951f, 11.25f)
                verticalLineTo(6.75f)
                curveTo(9.24951f, 6.33579f, 9.5853f, 6.0f, 9.99951f, 6.0f)
                close()
            }
        }.build()
        // Cannot be null here, because the vector was just assigned above.
        return _warning20!!
    }

// Built on first access and cached.
private var _warning20: ImageVector? = null
