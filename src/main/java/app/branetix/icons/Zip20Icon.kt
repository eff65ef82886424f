/*
 * Builds a 20 by 20 icon on first read of the Zip20 extension property on VkUiIcons.Outlined and
 * caches it in a private top-level field for later reads. It has six paths drawn in order. The
 * first is a stroked rounded-rectangle outline. Four small filled squares follow, alternating
 * between two columns down the upper middle. The last is a filled shape with a rounded-off bottom
 * below them.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * This stays null until the first read, then holds the single built icon that every later read
 * returns.
 */
private var zip20Icon: ImageVector? = null

val VkUiIcons.Outlined.Zip20: ImageVector
    get() {
        if (zip20Icon != null) {
            return zip20Icon!!
        }
        // The Builder name here is the bare "Zip20", unlike the qualified name used for Copy24.
        // Viewport units equal dp at the 20 dp default size.
        zip20Icon = Builder(
            name = "Zip20",
            defaultWidth = 20.0.dp,
            defaultHeight = 20.0.dp,
            viewportWidth = 20.0f,
            viewportHeight = 20.0f
        ).apply {
            // This path sets only a stroke colour and no fill, so just the outline is painted, 1.5
            // units wide. The colour is read from getDefaultTint() once, at build time.
            path(
                stroke = VkUiIcons.getDefaultTint(),
                strokeLineWidth = 1.5f,
                strokeLineCap = Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = NonZero
            ) {
                // The outline runs clockwise from (7, 2.5). Each arc has radius 3.25 and a
                // positive sweep. For example, the first corner goes from (13, 2.5) to (13 + 3.25,
                // 2.5 + 3.25) = (16.25, 5.75). The box therefore spans x 3.75 to 16.25 and y 2.5
                // to 17.5.
                moveTo(7.0f, 2.5f)
                lineTo(13.0f, 2.5f)
                arcTo(3.25f, 3.25f, 0.0f, false, true, 16.25f, 5.75f)
                lineTo(16.25f, 14.25f)
                arcTo(3.25f, 3.25f, 0.0f, false, true, 13.0f, 17.5f)
                lineTo(7.0f, 17.5f)
                arcTo(3.25f, 3.25f, 0.0f, false, true, 3.75f, 14.25f)
                lineTo(3.75f, 5.75f)
                arcTo(3.25f, 3.25f, 0.0f, false, true, 7.0f, 2.5f)
                close()
            }
            // This and the following small paths are fill-only. With stroke set to null and width
            // 0, each shape is painted exactly at its own coordinates.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = NonZero
            ) {
                // The squares are 1.312 units wide. The left column runs from x 8.615 to 9.927 and
                // the right column from 9.927 to 11.24. Each square is 1.312 tall, and the rows
                // step down from y 3.25 to 8.5. Small corner curves of about 0.44 round their
                // outer corners.
                moveTo(8.615f, 3.25f)
                horizontalLineTo(9.927f)
                verticalLineTo(4.563f)
                horizontalLineTo(9.052f)
                curveTo(8.811f, 4.563f, 8.615f, 4.367f, 8.615f, 4.125f)
                verticalLineTo(3.25f)
                close()
            }
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = NonZero
            ) {
                // This is the second left-column square, covering y 5.875 to 7.188.
                moveTo(8.615f, 6.313f)
                curveTo(8.615f, 6.071f, 8.811f, 5.875f, 9.052f, 5.875f)
                horizontalLineTo(9.927f)
                verticalLineTo(7.188f)
                horizontalLineTo(9.052f)
                curveTo(8.811f, 7.188f, 8.615f, 6.992f, 8.615f, 6.75f)
                verticalLineTo(6.313f)
                close()
            }
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = NonZero
            ) {
                // This right-column square covers y 4.563 to 5.875 and shares the x = 9.927 edge
                // with the left squares above and below it.
                moveTo(9.927f, 4.563f)
                horizontalLineTo(10.802f)
                curveTo(11.044f, 4.563f, 11.24f, 4.758f, 11.24f, 5.0f)
                verticalLineTo(5.438f)
                curveTo(11.24f, 5.679f, 11.044f, 5.875f, 10.802f, 5.875f)
                horizontalLineTo(9.927f)
                verticalLineTo(4.563f)
                close()
            }
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = NonZero
            ) {
                // This right-column square covers y 7.188 to 8.5. It is rounded on both bottom
                // corners, so the column of squares ends softly.
                moveTo(9.927f, 7.188f)
                horizontalLineTo(10.802f)
                curveTo(11.044f, 7.188f, 11.24f, 7.383f, 11.24f, 7.625f)
                verticalLineTo(8.063f)
                curveTo(11.24f, 8.304f, 11.044f, 8.5f, 10.802f, 8.5f)
                horizontalLineTo(10.365f)
                curveTo(10.123f, 8.5f, 9.927f, 8.304f, 9.927f, 8.063f)
                verticalLineTo(7.188f)
                close()
            }
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = NonZero
            ) {
                // This shape spans x 8.527 to 11.327, which is 2.8 wide and centred on 9.927. Its
                // top corners have a radius of about 0.386. The bottom is a half-circle of radius
                // 1.4, from y 11.389 down to 12.789.
                moveTo(8.527f, 10.375f)
                curveTo(8.527f, 10.162f, 8.7f, 9.989f, 8.914f, 9.989f)
                horizontalLineTo(10.941f)
                curveTo(11.154f, 9.989f, 11.327f, 10.162f, 11.327f, 10.375f)
                verticalLineTo(11.389f)
                curveTo(11.327f, 12.162f, 10.7f, 12.789f, 9.927f, 12.789f)
                curveTo(9.154f, 12.789f, 8.527f, 12.162f, 8.527f, 11.389f)
                verticalLineTo(10.375f)
                close()
            }
        }.build()
        // This returns the cached instance set just above.
        return zip20Icon!!
    }
