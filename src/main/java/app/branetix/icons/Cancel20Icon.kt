/*
 * Builds a 20-by-20 cross glyph as one even-odd filled contour and exposes it through two
 * properties on VkUiIcons.Outlined. Cancel20 fills the file-private cache on its first read and
 * returns the cached vector afterwards. Cancel20Icon only forwards to Cancel20, so both names
 * share that single instance and its tint, which is read once from VkUiIcons.getDefaultTint().
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Cancel20: ImageVector
    get() {
        val current = cache
        if (current != null) return current
        val icon = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Cancel20", 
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
                // The outline starts at the upper-left arm end and goes around all four rounded
                // ends. Its inner corners sit 1.061 units from the centre, such as (10, 8.939) and
                // (8.939, 10). One simple contour fills the same under even-odd as under non-zero.
                moveTo(4.72f, 4.72f)
                curveTo(5.013f, 4.427f, 5.487f, 4.427f, 5.78f, 4.72f)
                lineTo(10f, 8.939f)
                lineTo(14.22f, 4.72f)
                curveTo(14.513f, 4.427f, 14.987f, 4.427f, 15.28f, 4.72f)
                curveTo(15.573f, 5.013f, 15.573f, 5.487f, 15.28f, 5.78f)
                lineTo(11.061f, 10f)
                lineTo(15.28f, 14.22f)
                curveTo(15.573f, 14.513f, 15.573f, 14.987f, 15.28f, 15.28f)
                curveTo(14.987f, 15.573f, 14.513f, 15.573f, 14.22f, 15.28f)
                lineTo(10f, 11.061f)
                lineTo(5.78f, 15.28f)
                curveTo(5.487f, 15.573f, 5.013f, 15.573f, 4.72f, 15.28f)
                curveTo(4.427f, 14.987f, 4.427f, 14.513f, 4.72f, 14.22f)
                lineTo(8.939f, 10f)
                lineTo(4.72f, 5.78f)
                curveTo(4.427f, 5.487f, 4.427f, 5.013f, 4.72f, 4.72f)
                close()
            }

        }.build()
        cache = icon
        return icon
    }


/**
 * This field is private to this file, so it does not clash with the same-named cache fields in the
 * other icon files.
 */
private var cache: ImageVector? = null

/**
 * This getter forwards to Cancel20, so it triggers or reuses that property's cache rather than
 * building a second vector.
 */
val VkUiIcons.Outlined.Cancel20Icon: ImageVector
    get() = Cancel20
