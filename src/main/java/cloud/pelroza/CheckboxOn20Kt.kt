/*
 * Supplies a 20 by 20 checked checkbox as a Compose ImageVector that is built on the first read of
 * the property and kept in a file-private cache for later reads. One path draws a filled rounded
 * square and then a check mark as a second subpath. Under the even-odd fill rule the check mark
 * becomes a hole, so whatever lies behind the icon shows through the mark instead of the mark
 * being painted.
 */
package cloud.pelroza

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Null until the getter's first successful build, and visible only within this file.
 */
private var cachedIcon: ImageVector? = null

val VkUiIcons.IconsHolder.CheckboxOn20: ImageVector
    get() {
        val catched = cachedIcon
        if (catched != null) return catched

        val made = ImageVector.Builder(
            name = "VkUiIcons.Filled.CheckboxOn20",
            defaultWidth = Dp(20f),
            defaultHeight = Dp(20f),
            viewportWidth = 20f,
            viewportHeight = 20f
        ).apply {
            // Points of the check mark lie inside two subpaths, so even-odd leaves them unpainted
            // and the mark becomes a cut-out. The tint is read once, at build time.
            path(
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                // The filled square spans 2 to 18. Its straight edges run from 8.4 to 11.6, so
                // each corner's three curves take up 6.4 units along each edge.
                moveTo(2.436f, 4.184f)
                curveTo(2.0f, 5.04f, 2.0f, 6.16f, 2.0f, 8.4f)
                verticalLineTo(11.6f)
                curveTo(
                    2.0f,
                    13.84f,
                    2.0f,
                    14.96f,
                    2.436f,
                    15.816f
                )
                curveTo(
                    2.819f,
                    16.569f,
                    3.431f,
                    17.181f,
                    4.184f,
                    17.564f
                )
                curveTo(
                    5.04f,
                    18.0f,
                    6.16f,
                    18.0f,
                    8.4f,
                    18.0f
                )
                horizontalLineTo(11.6f)
                curveTo(
                    13.84f,
                    18.0f,
                    14.96f,
                    18.0f,
                    15.816f,
                    17.564f
                )
                curveTo(
                    16.569f,
                    17.181f,
                    17.181f,
                    16.569f,
                    17.564f,
                    15.816f
                )
                curveTo(
                    18.0f,
                    14.96f,
                    18.0f,
                    13.84f,
                    18.0f,
                    11.6f
                )
                verticalLineTo(8.4f)
                curveTo(18.0f, 6.16f, 18.0f, 5.04f, 17.564f, 4.184f)
                curveTo(
                    17.181f,
                    3.431f,
                    16.569f,
                    2.819f,
                    15.816f,
                    2.436f
                )
                curveTo(14.96f, 2.0f, 13.84f, 2.0f, 11.6f, 2.0f)
                horizontalLineTo(8.4f)
                curveTo(6.16f, 2.0f, 5.04f, 2.0f, 4.184f, 2.436f)
                curveTo(
                    3.431f,
                    2.819f,
                    2.819f,
                    3.431f,
                    2.436f,
                    4.184f
                )
                close()
                // The check mark starts at the long arm's upper end. It turns round a rounded tip
                // to the inner vertex at 8.691, 11.378, runs out the short arm to a rounded end
                // near 5.4, 10, and back to the rounded bottom near 8.7, 13.5. It then returns up
                // the long arm to the start.
                moveTo(14.636f, 7.987f)
                curveTo(
                    14.988f,
                    7.636f,
                    14.988f,
                    7.066f,
                    14.637f,
                    6.714f
                )
                curveTo(
                    14.286f,
                    6.362f,
                    13.716f,
                    6.362f,
                    13.364f,
                    6.713f
                )
                // The long arm's edges follow roughly y = 20.08 − x and y = 22.61 − x, so the arm
                // is about 2.54 / √2 ≈ 1.8 units wide.
                lineTo(8.691f, 11.378f)
                lineTo(6.636f, 9.326f)
                curveTo(
                    6.284f,
                    8.975f,
                    5.714f,
                    8.976f,
                    5.363f,
                    9.327f
                )
                curveTo(
                    5.012f,
                    9.679f,
                    5.012f,
                    10.249f,
                    5.364f,
                    10.6f
                )
                lineTo(8.055f, 13.287f)
                curveTo(
                    8.407f,
                    13.638f,
                    8.976f,
                    13.638f,
                    9.327f,
                    13.287f
                )
                lineTo(14.636f, 7.987f)
                close()
            }
        }.build()

        // The cache is assigned only after build() returns, so a failed build leaves it null for a
        // retry.
        cachedIcon = made
        return made
    }
