/*
 * Builds a 24 by 24 outlined icon of a downward arrow over a bar, drawn as one path with two
 * subpaths. It caches the ImageVector after the first access so later reads reuse it.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * File-private cache; it is null until the getter below first builds the icon.
 */
private var cachedIcon: ImageVector? = null

public val VkUiIcons.Outlined.Download24: ImageVector
    get() = cachedIcon ?: run {
        ImageVector.Builder(
            name = "VkUiIcons.Outlined.Download24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Even-odd filling paints both subpaths solid because neither one encloses the other,
            // so a point inside just one of them has depth one. Nesting one subpath inside the
            // other would turn it into a hole.
            path(
                fill = VkUiIcons.getDefaultTint(),
                strokeLineMiter = 4f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Arrow: a 1.8-unit shaft (x 11.102 to 12.902) from a rounded top at y 2, with
                // arms reaching about x 5 and x 19 near y 9 to 10, and a tip near (12, 17).
                moveTo(12.002f, 2f)
                curveTo(12.499f, 2f, 12.902f, 2.403f, 12.902f, 2.9f)
                verticalLineTo(13.902f)
                lineTo(17.464f, 9.271f)
                curveTo(17.813f, 8.917f, 18.383f, 8.912f, 18.737f, 9.261f)
                curveTo(19.091f, 9.61f, 19.095f, 10.18f, 18.747f, 10.534f)
                lineTo(12.643f, 16.729f)
                curveTo(12.474f, 16.901f, 12.242f, 16.998f, 12.001f, 16.998f)
                curveTo(11.76f, 16.997f, 11.528f, 16.9f, 11.359f, 16.728f)
                lineTo(5.27f, 10.523f)
                curveTo(4.922f, 10.168f, 4.927f, 9.598f, 5.282f, 9.25f)
                curveTo(5.637f, 8.902f, 6.206f, 8.907f, 6.555f, 9.262f)
                lineTo(11.102f, 13.896f)
                verticalLineTo(2.9f)
                curveTo(11.102f, 2.403f, 11.505f, 2f, 12.002f, 2f)
                close()
                // Bar: a pill from x 4.002 to 20.001 and y 19.2 to 21, with ends of radius 0.9,
                // lying below the arrow tip.
                moveTo(4.002f, 20.1f)
                curveTo(4.002f, 19.603f, 4.405f, 19.2f, 4.902f, 19.2f)
                horizontalLineTo(19.101f)
                curveTo(19.598f, 19.2f, 20.001f, 19.603f, 20.001f, 20.1f)
                curveTo(20.001f, 20.597f, 19.598f, 21f, 19.101f, 21f)
                horizontalLineTo(4.902f)
                curveTo(4.405f, 21f, 4.002f, 20.597f, 4.002f, 20.1f)
                close()
            }
        }.build().also { cachedIcon = it }
    }
