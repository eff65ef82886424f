/*
 * Builds a 20×20 check-mark ImageVector on the first read of Check20, keeps it in the file-private
 * cachedImage and returns that same object on every later read. The mark is one filled, unstroked
 * closed outline tinted with VkUiIcons.getDefaultTint().
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var cachedImage: ImageVector? = null

val VkUiIcons.Outlined.Check20: ImageVector
    get() {
        // Only the first read builds, so getDefaultTint() is read once and later reads keep that
        // first fill.
        cachedImage?.let { return it }
        return ImageVector.Builder(
            name = "VkUiIcons.Outlined.Check20",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f
        ).apply {
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // The outline is a band 1.5 units wide: (17.53, 6.28) and (16.47, 5.22) differ by
                // 1.06 on each axis, and 1.06·√2 ≈ 1.5. Each curveTo rounds an end or the outer
                // corner, and (7.5, 14.189) is the inner corner. With a single contour, EvenOdd
                // fills the same area NonZero would.
                moveTo(17.53f, 5.22f)
                curveTo(17.823f, 5.513f, 17.823f, 5.987f, 17.53f, 6.28f)
                lineTo(8.03f, 15.78f)
                curveTo(7.737f, 16.073f, 7.263f, 16.073f, 6.97f, 15.78f)
                lineTo(2.47f, 11.28f)
                curveTo(2.177f, 10.987f, 2.177f, 10.513f, 2.47f, 10.22f)
                curveTo(2.763f, 9.927f, 3.237f, 9.927f, 3.53f, 10.22f)
                lineTo(7.5f, 14.189f)
                lineTo(16.47f, 5.22f)
                curveTo(16.763f, 4.927f, 17.237f, 4.927f, 17.53f, 5.22f)
                close()
            }
        }.build().also { cachedImage = it }
    }
