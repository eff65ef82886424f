/*
 * Builds a 24-by-24 repeat glyph from two filled contours. Each contour is a bar with a rounded
 * bend at one end and a chevron arrowhead at the other. The getter follows the same lazy pattern
 * as the other icons: return the file-private cache if it is set, otherwise build, store and
 * return. Both path() calls pass the same tint, default fill type and stroke settings, so the two
 * arrows render alike.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Repeat24: ImageVector
    get() {
        val current = cache
        if (current != null) return current
        val icon = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Repeat24", 
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Path 1
            path(
                fill = VkUiIcons.getDefaultTint(), 
                fillAlpha = 1.0f, 
                stroke = null, 
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f, 
                strokeLineCap = DefaultStrokeLineCap, 
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f, 
                pathFillType = DefaultFillType,
            ) {
                moveTo(2.005f, 12f)
                // The outer arc runs from the left edge at (2.005, 12) to the bar's top edge at y
                // 6.1, a rise of 5.9. The inner arc further down rises 4.1, which leaves a stroke
                // 1.8 units thick.
                curveTo(2.005f, 8.742f, 4.647f, 6.1f, 7.907f, 6.1f)
                horizontalLineTo(17.933f)
                // From the bar's end at x 17.933, the outline steps out to a rounded chevron whose
                // tip spans y 6.364 to 7.636 at x 20.743, so this arrow points right.
                lineTo(17.369f, 5.536f)
                curveTo(17.017f, 5.185f, 17.017f, 4.615f, 17.369f, 4.264f)
                curveTo(17.721f, 3.912f, 18.291f, 3.912f, 18.642f, 4.264f)
                lineTo(20.743f, 6.364f)
                curveTo(21.094f, 6.715f, 21.094f, 7.285f, 20.743f, 7.636f)
                lineTo(18.642f, 9.736f)
                curveTo(18.291f, 10.088f, 17.721f, 10.088f, 17.369f, 9.736f)
                curveTo(17.017f, 9.385f, 17.017f, 8.815f, 17.369f, 8.464f)
                lineTo(17.933f, 7.9f)
                horizontalLineTo(7.907f)
                curveTo(5.642f, 7.9f, 3.805f, 9.736f, 3.805f, 12f)
                // Short vertical runs and a half-round cap of radius 0.9, centred at (2.905,
                // 12.097), close the open end of the bent bar.
                verticalLineTo(12.097f)
                curveTo(3.805f, 12.594f, 3.402f, 12.997f, 2.905f, 12.997f)
                curveTo(2.408f, 12.997f, 2.005f, 12.594f, 2.005f, 12.097f)
                verticalLineTo(12f)
                close()
            }

            // Path 2
            path(
                fill = VkUiIcons.getDefaultTint(), 
                fillAlpha = 1.0f, 
                stroke = null, 
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f, 
                strokeLineCap = DefaultStrokeLineCap, 
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f, 
                pathFillType = DefaultFillType,
            ) {
                // This contour is the first one rotated 180 degrees about (12.005, 12). For
                // example, (7.907, 6.1) maps to (16.103, 17.9), so the lower arrow points left.
                moveTo(21.104f, 11.003f)
                curveTo(21.602f, 11.003f, 22.005f, 11.406f, 22.005f, 11.903f)
                verticalLineTo(12f)
                curveTo(22.005f, 15.259f, 19.362f, 17.9f, 16.103f, 17.9f)
                horizontalLineTo(6.074f)
                lineTo(6.638f, 18.464f)
                curveTo(6.989f, 18.815f, 6.989f, 19.385f, 6.638f, 19.736f)
                curveTo(6.286f, 20.088f, 5.716f, 20.088f, 5.365f, 19.736f)
                lineTo(3.264f, 17.636f)
                curveTo(2.912f, 17.285f, 2.912f, 16.715f, 3.264f, 16.364f)
                lineTo(5.365f, 14.264f)
                curveTo(5.716f, 13.912f, 6.286f, 13.912f, 6.638f, 14.264f)
                curveTo(6.989f, 14.615f, 6.989f, 15.185f, 6.638f, 15.536f)
                lineTo(6.074f, 16.1f)
                horizontalLineTo(16.103f)
                curveTo(18.368f, 16.1f, 20.204f, 14.264f, 20.204f, 12f)
                verticalLineTo(11.903f)
                curveTo(20.204f, 11.406f, 20.607f, 11.003f, 21.104f, 11.003f)
                close()
            }

        }.build()
        // Both contours end up in this one cached vector, so a second read draws from the same
        // instance without rebuilding either path.
        cache = icon
        return icon
    }


private var cache: ImageVector? = null
