/*
 * Builds a 16-by-16 cross glyph as one filled contour and exposes it on VkUiIcons.Outlined. The
 * getter returns the file-private cache when it is set. Otherwise it builds the vector, stores it
 * and returns it, so later reads get the same instance. The tint from VkUiIcons.getDefaultTint()
 * is read only during that first build and stays in the cached vector.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Cancel16: ImageVector
    get() {
        // Reading the var into a local lets the null check smart-cast it to non-null.
        val current = cache
        if (current != null) return current
        val icon = ImageVector.Builder(
            name = "Cancel16", 
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f,
        ).apply {
            // Path 1
            path(
                fill = VkUiIcons.getDefaultTint(), 
                fillAlpha = 1.0f, 
                stroke = null, 
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f, 
                strokeLineCap = StrokeCap.Butt, 
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f, 
                pathFillType = PathFillType.NonZero,
            ) {
                // The contour traces all four arms with rounded ends. The inner corners sit 1.273
                // units from the centre, for example (9.273, 8) and (8, 9.273), so the arms meet
                // at (8, 8).
                moveTo(12.736f, 3.264f)
                curveTo(13.088f, 3.615f, 13.088f, 4.185f, 12.736f, 4.536f)
                lineTo(9.273f, 8f)
                lineTo(12.736f, 11.464f)
                curveTo(13.059f, 11.786f, 13.085f, 12.292f, 12.817f, 12.644f)
                lineTo(12.736f, 12.736f)
                curveTo(12.385f, 13.088f, 11.815f, 13.088f, 11.464f, 12.736f)
                lineTo(8f, 9.273f)
                lineTo(4.536f, 12.736f)
                curveTo(4.185f, 13.088f, 3.615f, 13.088f, 3.264f, 12.736f)
                curveTo(2.912f, 12.385f, 2.912f, 11.815f, 3.264f, 11.464f)
                lineTo(6.727f, 8f)
                lineTo(3.264f, 4.536f)
                curveTo(2.941f, 4.214f, 2.915f, 3.709f, 3.183f, 3.356f)
                lineTo(3.264f, 3.264f)
                curveTo(3.615f, 2.912f, 4.185f, 2.912f, 4.536f, 3.264f)
                lineTo(8f, 6.727f)
                lineTo(11.464f, 3.264f)
                curveTo(11.815f, 2.912f, 12.385f, 2.912f, 12.736f, 3.264f)
                close()
            }

        }.build()
        // This is set only after build() returns, so a build that throws leaves the cache null and
        // the next read tries again.
        cache = icon
        return icon
    }


private var cache: ImageVector? = null
