/*
 * Builds, on first read, a 20 by 20 dp right-pointing chevron from one closed contour at full
 * alpha. It caches the result in a file-private field. The getter returns the cached value when
 * the field is set; otherwise it builds the vector, stores it, then returns it. The default tint
 * is captured once, at that first build.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.ChevronRight20: ImageVector
    get() {
        if (_chevronRight20 != null) {
            return _chevronRight20!!
        }
        _chevronRight20 = ImageVector.Builder(name = "ChevronRight20", defaultWidth = 20.0.dp,
                defaultHeight = 20.0.dp, viewportWidth = 20.0f, viewportHeight = 20.0f).apply {
            // EvenOdd is applied to a single contour that does not cross itself, so it fills the
            // same area NonZero would. With no stroke brush given, only the fill shows.
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                // The arm ends are rounded near x 7.2 at the top and bottom. The arms meet an
                // inner vertex at (12.186, 10). The outer tip is rounded between (13.776, 9.47)
                // and (13.776, 10.53).
                moveTo(7.47f, 4.217f)
                curveTo(7.177f, 4.51f, 7.177f, 4.985f, 7.469f, 5.278f)
                lineTo(12.186f, 10.0f)
                lineTo(7.469f, 14.721f)
                curveTo(7.177f, 15.014f, 7.177f, 15.489f, 7.47f, 15.782f)
                curveTo(7.763f, 16.075f, 8.238f, 16.074f, 8.531f, 15.781f)
                lineTo(13.776f, 10.53f)
                curveTo(14.069f, 10.237f, 14.069f, 9.763f, 13.776f, 9.47f)
                lineTo(8.531f, 4.218f)
                curveTo(8.238f, 3.925f, 7.763f, 3.924f, 7.47f, 4.217f)
                close()
            }
        }.build()
        return _chevronRight20!!
    }

/**
 * Holds the vector after the first build; it stays null until then.
 */
private var _chevronRight20: ImageVector? = null
