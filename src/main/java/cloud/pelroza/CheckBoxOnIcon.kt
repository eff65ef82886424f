/*
 * Lazily builds and caches a 24×24 filled rounded-square icon with a check mark cut out of it. One
 * path carries two closed subpaths, the square spanning 2 to 22 and the check mark inside it, and
 * the even-odd fill rule makes the mark a hole whatever direction either subpath runs.
 */
package cloud.pelroza

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Cached vector, private to this file, so it is independent of the other icon files' fields.
 */
private var icon: ImageVector? = null

public val VkUiIcons.IconsHolder.CheckBoxOn24: ImageVector
    get() {
        // Copy to a local val so the null check can smart-cast it.
        val value = icon
        if (value != null) {
            return value
        }

        // Viewport matches the 24 dp default size, one path unit per dp.
        val tempImageVectorBuilder = ImageVector.Builder(
            name = "VkUiIcons.Filled.CheckBoxOn24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )
        // Even-odd matters here: under the default non-zero rule the check mark would need
        // opposite winding to stay open, which is what the outlined square in CheckBoxOff24 relies
        // on.
        tempImageVectorBuilder.path(
            fill = VkUiIcons.getDefaultTint(),
            pathFillType = PathFillType.EvenOdd,
        ) {
            // Square starts on the upper-left corner and runs down the left side first; each
            // corner spans 6.4 units per axis, e.g. from (2, 8.4) around to (8.4, 2).
            moveTo(
                x = 2.436f,
                y = 4.184f,
            )
            curveTo(
                x1 = 2f,
                y1 = 5.04f,
                x2 = 2f,
                y2 = 6.16f,
                x3 = 2f,
                y3 = 8.4f,
            )
            verticalLineTo(y = 15.6f)
            curveTo(
                x1 = 2f,
                y1 = 17.84f,
                x2 = 2f,
                y2 = 18.96f,
                x3 = 2.436f,
                y3 = 19.816f,
            )
            curveTo(
                x1 = 2.819f,
                y1 = 20.569f,
                x2 = 3.431f,
                y2 = 21.181f,
                x3 = 4.184f,
                y3 = 21.564f,
            )
            curveTo(
                x1 = 5.04f,
                y1 = 22f,
                x2 = 6.16f,
                y2 = 22f,
                x3 = 8.4f,
                y3 = 22f,
            )
            horizontalLineTo(x = 15.6f)
            curveTo(
                x1 = 17.84f,
                y1 = 22f,
                x2 = 18.96f,
                y2 = 22f,
                x3 = 19.816f,
                y3 = 21.564f,
            )
            curveTo(
                x1 = 20.569f,
                y1 = 21.181f,
                x2 = 21.181f,
                y2 = 20.569f,
                x3 = 21.564f,
                y3 = 19.816f,
            )
            curveTo(
                x1 = 22f,
                y1 = 18.96f,
                x2 = 22f,
                y2 = 17.84f,
                x3 = 22f,
                y3 = 15.6f,
            )
            verticalLineTo(y = 8.4f)
            curveTo(
                x1 = 22f,
                y1 = 6.16f,
                x2 = 22f,
                y2 = 5.04f,
                x3 = 21.564f,
                y3 = 4.184f,
            )
            curveTo(
                x1 = 21.181f,
                y1 = 3.431f,
                x2 = 20.569f,
                y2 = 2.819f,
                x3 = 19.816f,
                y3 = 2.436f,
            )
            curveTo(
                x1 = 18.96f,
                y1 = 2f,
                x2 = 17.84f,
                y2 = 2f,
                x3 = 15.6f,
                y3 = 2f,
            )
            horizontalLineTo(x = 8.4f)
            curveTo(
                x1 = 6.16f,
                y1 = 2f,
                x2 = 5.04f,
                y2 = 2f,
                x3 = 4.184f,
                y3 = 2.436f,
            )
            curveTo(
                x1 = 3.431f,
                y1 = 2.819f,
                x2 = 2.819f,
                y2 = 3.431f,
                x3 = 2.436f,
                y3 = 4.184f,
            )
            close()
            // Check mark subpath; its rounded ends are 2 units wide, since (18.207, 9.207) to
            // (16.793, 7.793) is √(1.414² + 1.414²) ≈ 2.
            moveTo(
                x = 18.207f,
                y = 9.207f,
            )
            curveTo(
                x1 = 18.598f,
                y1 = 8.817f,
                x2 = 18.598f,
                y2 = 8.183f,
                x3 = 18.207f,
                y3 = 7.793f,
            )
            curveTo(
                x1 = 17.817f,
                y1 = 7.402f,
                x2 = 17.183f,
                y2 = 7.402f,
                x3 = 16.793f,
                y3 = 7.793f,
            )
            // Inner corner of the check at (10, 14.586); the outer corner is the curve between
            // (9.293, 16.707) and (10.707, 16.707), whose midpoint reaches y = 0.25·16.707 +
            // 0.75·17.098 ≈ 17.0.
            lineTo(x = 10f, y = 14.586f)
            // Inner edge of the short arm, back up to its rounded end centred near (6.5, 12.5).
            lineTo(x = 7.207f, y = 11.793f)
            curveTo(
                x1 = 6.817f,
                y1 = 11.402f,
                x2 = 6.183f,
                y2 = 11.402f,
                x3 = 5.793f,
                y3 = 11.793f,
            )
            curveTo(
                x1 = 5.402f,
                y1 = 12.183f,
                x2 = 5.402f,
                y2 = 12.817f,
                x3 = 5.793f,
                y3 = 13.207f,
            )
            lineTo(x = 9.293f, y = 16.707f)
            curveTo(
                x1 = 9.683f,
                y1 = 17.098f,
                x2 = 10.317f,
                y2 = 17.098f,
                x3 = 10.707f,
                y3 = 16.707f,
            )
            lineTo(x = 18.207f, y = 9.207f)
            close()
        }
        // Caches, then returns, the same built instance.
        return tempImageVectorBuilder.build().also {
            icon = it
        }
    }
