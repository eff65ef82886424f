/*
 * Supplies a right-pointing chevron as a Compose ImageVector. The first read of the property
 * builds it and stores it in the file-private var, and every later read returns that instance. The
 * canvas is 16 wide and 24 tall, and one closed outline forms both arms.
 */
package cloud.pelroza

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var cachedIcon: ImageVector? = null

val VkUiIcons.IconsHolder.ChevronCompactRight24: ImageVector
    get() {
        val catched = cachedIcon
        if (catched != null) return catched

        // Width and height differ, 16 by 24, and the default size matches the viewport, so at
        // default size one unit is one dp on each axis.
        val made = ImageVector.Builder(
            name = "VkUiIcons.Filled.ChevronCompactRight24",
            defaultWidth = Dp(16f),
            defaultHeight = Dp(24f),
            viewportWidth = 16f,
            viewportHeight = 24f
        ).apply {
            // There is only one non-self-intersecting subpath, so even-odd fills it the same way
            // the non-zero rule would.
            path(
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                // The upper arm's inner edge lies on y = x + 2.914 and its outer edge on y = x +
                // 0.086. Both have slope 1, so the arm is (2.914 − 0.086) / √2 ≈ 2.0 units thick.
                moveTo(4.793f, 6.293f)
                curveTo(
                    4.402f,
                    6.683f,
                    4.402f,
                    7.317f,
                    4.793f,
                    7.707f
                )
                // The arms meet on y = 12, with the inner vertex at x 9.086 and the outer point
                // rounded by curves near x 11.5.
                lineTo(9.086f, 12.0f)
                lineTo(4.793f, 16.293f)
                curveTo(
                    4.402f,
                    16.683f,
                    4.402f,
                    17.317f,
                    4.793f,
                    17.707f
                )
                curveTo(
                    5.183f,
                    18.098f,
                    5.817f,
                    18.098f,
                    6.207f,
                    17.707f
                )
                lineTo(11.207f, 12.707f)
                curveTo(
                    11.598f,
                    12.317f,
                    11.598f,
                    11.683f,
                    11.207f,
                    11.293f
                )
                lineTo(6.207f, 6.293f)
                curveTo(
                    5.817f,
                    5.902f,
                    5.183f,
                    5.902f,
                    4.793f,
                    6.293f
                )
                close()
            }
        }.build()

        // The cache is written only after build() succeeds, so an exception while building leaves
        // it empty.
        cachedIcon = made
        return made
    }
