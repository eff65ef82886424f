/*
 * Lazily builds a 28 by 28 download glyph, an arrow pointing down onto a flat bar, as a Compose
 * ImageVector. It exposes the glyph as an extension property on VkUiIcons.Outlined. The getter
 * checks the file-private cache first, so the builder runs only on the first read, and later reads
 * return that stored instance. Both shapes are contours of one filled path, colored by
 * VkUiIcons.getDefaultTint().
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
private var __download28: ImageVector? = null

public val VkUiIcons.Outlined.Download28: ImageVector
    get() {
        if (__download28 != null) {
            return __download28!!
        }
        // The viewport equals the default size, so one path unit is one dp at the default size;
        // drawn at 56 dp, every coordinate doubles.
        __download28 = ImageVector.Builder(name = "VkUiIcons.Outlined.Download28", defaultWidth =
                28.0.dp, defaultHeight = 28.0.dp, viewportWidth = 28.0f, viewportHeight =
                28.0f).apply {
            path(fill = VkUiIcons.getDefaultTint(), strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The first contour is the base bar, from x 7 to 21 and y 22 to 24. Each curve
                // with 0.552 offsets draws a quarter circle of radius 1, which rounds the bar's
                // ends.
                moveTo(21.0f, 22.0f)
                curveTo(21.552f, 22.0f, 22.0f, 22.448f, 22.0f, 23.0f)
                curveTo(22.0f, 23.552f, 21.552f, 24.0f, 21.0f, 24.0f)
                horizontalLineTo(7.0f)
                curveTo(6.448f, 24.0f, 6.0f, 23.552f, 6.0f, 23.0f)
                curveTo(6.0f, 22.448f, 6.448f, 22.0f, 7.0f, 22.0f)
                horizontalLineTo(21.0f)
                close()
                // The second contour is the arrow: a shaft 2 units wide from y 3 down to 16.585.
                // Two diagonals meet at the tip near (14, 20) and reach out to x of about 6.3 and
                // 21.7.
                moveTo(14.0f, 2.0f)
                curveTo(14.552f, 2.0f, 15.0f, 2.448f, 15.0f, 3.0f)
                verticalLineTo(16.585f)
                lineTo(20.293f, 11.293f)
                curveTo(20.683f, 10.902f, 21.317f, 10.902f, 21.707f, 11.293f)
                curveTo(22.098f, 11.683f, 22.098f, 12.317f, 21.707f, 12.707f)
                lineTo(14.707f, 19.707f)
                curveTo(14.317f, 20.098f, 13.683f, 20.098f, 13.293f, 19.707f)
                lineTo(6.293f, 12.707f)
                curveTo(5.902f, 12.317f, 5.902f, 11.683f, 6.293f, 11.293f)
                curveTo(6.683f, 10.902f, 7.317f, 10.902f, 7.707f, 11.293f)
                lineTo(13.0f, 16.585f)
                verticalLineTo(3.0f)
                curveTo(13.0f, 2.448f, 13.448f, 2.0f, 14.0f, 2.0f)
                close()
            }
        }
        .build()
        return __download28!!
    }
