/*
 * Lazily builds a 24 by 24 error sign, a ring around an upright bar over a dot, as a Compose
 * ImageVector. It stores the vector in a file-private variable on first read, so later reads
 * return the same instance. Three filled paths, each tinted by VkUiIcons.getDefaultTint(), are
 * drawn in order. None of them overlap, so reordering them would not change the picture. A second
 * property, Error24Icon, forwards to Error24 and so yields the same cached vector.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Built on first access and cached afterwards.
private var __error24: ImageVector? = null

public val VkUiIcons.Outlined.Error24: ImageVector
    get() {
        if (__error24 != null) {
            return __error24!!
        }
        __error24 = ImageVector.Builder(name = "ErrorCircleOutline24", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight =
                24.0f).apply {
            path(fill = VkUiIcons.getDefaultTint(), strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The outer circle has radius 10 around (12, 12) and is made of eight 45-degree
                // cubic segments. It starts at 4.929 because 12 - 10·cos 45° ≈ 4.929.
                moveTo(4.929f, 4.929f)
                curveTo(6.738f, 3.12f, 9.239f, 2.0f, 12.0f, 2.0f)
                curveTo(14.761f, 2.0f, 17.262f, 3.12f, 19.071f, 4.929f)
                curveTo(20.88f, 6.738f, 22.0f, 9.239f, 22.0f, 12.0f)
                curveTo(22.0f, 14.761f, 20.88f, 17.262f, 19.071f, 19.071f)
                curveTo(17.262f, 20.88f, 14.761f, 22.0f, 12.0f, 22.0f)
                curveTo(9.239f, 22.0f, 6.738f, 20.88f, 4.929f, 19.071f)
                curveTo(3.12f, 17.262f, 2.0f, 14.761f, 2.0f, 12.0f)
                curveTo(2.0f, 9.239f, 3.12f, 6.738f, 4.929f, 4.929f)
                close()
                // The inner circle, radius 8.2, winds the opposite way to the outer one (top, then
                // left, versus top, then right). Under the default non-zero fill its interior
                // therefore stays empty, and only a ring 1.8 units wide is painted.
                moveTo(12.0f, 3.8f)
                curveTo(9.735f, 3.8f, 7.687f, 4.717f, 6.202f, 6.202f)
                curveTo(4.717f, 7.687f, 3.8f, 9.735f, 3.8f, 12.0f)
                curveTo(3.8f, 14.265f, 4.717f, 16.313f, 6.202f, 17.798f)
                curveTo(7.687f, 19.283f, 9.735f, 20.2f, 12.0f, 20.2f)
                curveTo(14.265f, 20.2f, 16.313f, 19.283f, 17.798f, 17.798f)
                curveTo(19.283f, 16.313f, 20.2f, 14.265f, 20.2f, 12.0f)
                curveTo(20.2f, 9.735f, 19.283f, 7.687f, 17.798f, 6.202f)
                curveTo(16.313f, 4.717f, 14.265f, 3.8f, 12.0f, 3.8f)
                close()
            }
            path(fill = VkUiIcons.getDefaultTint(), strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The dot is a circle of radius 1 centered at (12, 16), built from four quarter
                // arcs with 0.552 offsets.
                moveTo(13.0f, 16.0f)
                curveTo(13.0f, 16.552f, 12.552f, 17.0f, 12.0f, 17.0f)
                curveTo(11.448f, 17.0f, 11.0f, 16.552f, 11.0f, 16.0f)
                curveTo(11.0f, 15.448f, 11.448f, 15.0f, 12.0f, 15.0f)
                curveTo(12.552f, 15.0f, 13.0f, 15.448f, 13.0f, 16.0f)
                close()
            }
            path(fill = VkUiIcons.getDefaultTint(), strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The bar runs from x 11.1 to 12.9 and y 7 to 14, with half-round ends of radius
                // 0.9 (0.497 ≈ 0.9·0.552). This leaves a 1-unit gap above the dot, whose top is at
                // y 15.
                moveTo(12.0f, 7.0f)
                curveTo(12.497f, 7.0f, 12.9f, 7.403f, 12.9f, 7.9f)
                verticalLineTo(13.1f)
                curveTo(12.9f, 13.597f, 12.497f, 14.0f, 12.0f, 14.0f)
                curveTo(11.503f, 14.0f, 11.1f, 13.597f, 11.1f, 13.1f)
                verticalLineTo(7.9f)
                curveTo(11.1f, 7.403f, 11.503f, 7.0f, 12.0f, 7.0f)
                close()
            }
        }
        .build()
        return __error24!!
    }

/**
 * Reads Error24 on every access, so both names return the same stored vector once it has been
 * built.
 */
val VkUiIcons.Outlined.Error24Icon: ImageVector
    get() = Error24
