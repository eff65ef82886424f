/*
 * Lazily builds a 24 by 24 dp cross-shaped vector icon on its first read and returns the same
 * ImageVector on every later read. The getter checks the file-private cachedIcon, fills it through
 * ImageVector.Builder with one filled path, and then returns it.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Suppress("UnusedReceiverParameter")
val VkUiIcons.Outlined.Cancel24: ImageVector
    get() {
        // Once cachedIcon is set, the builder below is skipped and the stored vector is returned
        // as is.
        if (cachedIcon != null) return cachedIcon!!
        cachedIcon = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Cancel24",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // The path is fill only, with a null stroke of zero width. Because its single contour
            // never crosses itself, the even-odd rule fills it the same way non-zero would.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Each pair of curves rounds one arm tip, and the lines meet at the four inner
                // corners, such as (10.727, 12) on the left and (12, 10.727) at the top, both
                // 1.273 units from the centre.
                moveTo(7.536f, 6.264f)
                curveTo(7.185f, 5.912f, 6.615f, 5.912f, 6.264f, 6.264f)
                curveTo(5.912f, 6.615f, 5.912f, 7.185f, 6.264f, 7.536f)
                lineTo(10.727f, 12.0f)
                lineTo(6.264f, 16.464f)
                curveTo(5.912f, 16.815f, 5.912f, 17.385f, 6.264f, 17.736f)
                curveTo(6.615f, 18.088f, 7.185f, 18.088f, 7.536f, 17.736f)
                lineTo(12.0f, 13.273f)
                lineTo(16.464f, 17.736f)
                curveTo(16.815f, 18.088f, 17.385f, 18.088f, 17.736f, 17.736f)
                curveTo(18.088f, 17.385f, 18.088f, 16.815f, 17.736f, 16.464f)
                lineTo(13.273f, 12.0f)
                lineTo(17.736f, 7.536f)
                curveTo(18.088f, 7.185f, 18.088f, 6.615f, 17.736f, 6.264f)
                curveTo(17.385f, 5.912f, 16.815f, 5.912f, 16.464f, 6.264f)
                lineTo(12.0f, 10.727f)
                lineTo(7.536f, 6.264f)
                close()
            }
        }.build()
        return cachedIcon!!
    }

/**
 * This cache is null until the getter first runs, and because it is private to this file it does
 * not clash with the same-named caches of the other icons.
 */
private var cachedIcon: ImageVector? = null
