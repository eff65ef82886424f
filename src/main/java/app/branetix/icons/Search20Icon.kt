/*
 * Builds a 20-by-20 magnifier glyph from one path with two subpaths and caches it in a
 * file-private field on first read, like the other icons. The even-odd fill type lets the inner
 * circle cut a hole through the outer disc, leaving a ring with a handle.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Search20: ImageVector
    get() {
        val current = cache
        if (current != null) return current
        val icon = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Search20", 
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f,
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
                pathFillType = PathFillType.EvenOdd,
            ) {
                // This is the inner circle, radius 5, around (9.5, 9.5). Control points offset by
                // 2.761, about 0.552 times the radius, approximate each quarter arc with one
                // cubic.
                moveTo(9.5f, 4.5f)
                curveTo(6.739f, 4.5f, 4.5f, 6.739f, 4.5f, 9.5f)
                curveTo(4.5f, 12.261f, 6.739f, 14.5f, 9.5f, 14.5f)
                curveTo(12.261f, 14.5f, 14.5f, 12.261f, 14.5f, 9.5f)
                curveTo(14.5f, 6.739f, 12.261f, 4.5f, 9.5f, 4.5f)
                close()
                // The outer circle has radius 6.5 around the same centre. Its lower-right arc
                // stops early at (14.596, 13.535) to leave room for the handle.
                moveTo(3f, 9.5f)
                curveTo(3f, 5.91f, 5.91f, 3f, 9.5f, 3f)
                curveTo(13.09f, 3f, 16f, 5.91f, 16f, 9.5f)
                curveTo(16f, 11.025f, 15.475f, 12.427f, 14.596f, 13.535f)
                // The handle runs out to a rounded end centred near (17.25, 17.25) and comes back
                // in at (13.535, 14.596), mirroring the outgoing edge about the diagonal.
                lineTo(17.78f, 16.72f)
                curveTo(18.073f, 17.013f, 18.073f, 17.487f, 17.78f, 17.78f)
                curveTo(17.487f, 18.073f, 17.013f, 18.073f, 16.72f, 17.78f)
                lineTo(13.535f, 14.596f)
                curveTo(12.427f, 15.475f, 11.025f, 16f, 9.5f, 16f)
                curveTo(5.91f, 16f, 3f, 13.09f, 3f, 9.5f)
                close()
            }

        }.build()
        cache = icon
        return icon
    }


private var cache: ImageVector? = null
