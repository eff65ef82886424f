/*
 * Supplies a 16 by 16 clear button, a filled disc with an X cut out of it, as a Compose
 * ImageVector. The getter returns the file-private cached instance when there is one, and
 * otherwise builds, stores and returns a new one. The disc and the X are two subpaths of one
 * even-odd path, so the X is a hole through the disc rather than a painted mark.
 */
package cloud.pelroza

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var cachedIcon: ImageVector? = null

val VkUiIcons.IconsHolder.Clear16: ImageVector
    get() {
        val catched = cachedIcon
        if (catched != null) return catched

        val made = ImageVector.Builder(
            name = "VkUiIcons.Filled.Clear16",
            defaultWidth = Dp(16f),
            defaultHeight = Dp(16f),
            viewportWidth = 16f,
            viewportHeight = 16f
        ).apply {
            path(
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                // This is a disc of radius 8 centred at 8, 8, drawn as four quarter arcs. Each
                // control point sits 8 × 0.5523 ≈ 4.418 from its end point along the tangent,
                // which gives the offsets 3.582 and 12.418 of the usual cubic approximation of a
                // circle.
                moveTo(16f, 8f)
                curveTo(16f, 3.582f, 12.418f, 0f, 8f, 0f)
                curveTo(3.582f, 0f, 0f, 3.582f, 0f, 8f)
                curveTo(0f, 12.418f, 3.582f, 16f, 8f, 16f)
                curveTo(12.418f, 16f, 16f, 12.418f, 16f, 8f)
                close()

                // The X outline goes round four rounded arm ends and four notches. The notches lie
                // 1.273 from the centre, at 8, 6.727, at 9.273, 8, at 8, 9.273 and at 6.727, 8.
                moveTo(4.563f, 4.564f)
                curveTo(
                    4.212f,
                    4.915f,
                    4.212f,
                    5.485f,
                    4.563f,
                    5.836f
                )
                // The arm edges have slopes of ±1. Here y = x + 1.273 and its partner y = x −
                // 1.272 are 2.545 / √2 ≈ 1.8 units apart, which sets each arm's width.
                lineTo(6.727f, 8f)
                lineTo(4.563f, 10.164f)
                curveTo(
                    4.212f,
                    10.515f,
                    4.212f,
                    11.085f,
                    4.563f,
                    11.436f
                )
                curveTo(
                    4.915f,
                    11.788f,
                    5.485f,
                    11.788f,
                    5.836f,
                    11.436f
                )
                lineTo(8f, 9.273f)
                lineTo(10.164f, 11.436f)
                curveTo(
                    10.515f,
                    11.788f,
                    11.085f,
                    11.788f,
                    11.436f,
                    11.436f
                )
                curveTo(
                    11.788f,
                    11.085f,
                    11.788f,
                    10.515f,
                    11.436f,
                    10.164f
                )
                lineTo(9.273f, 8f)
                lineTo(11.436f, 5.836f)
                curveTo(
                    11.788f,
                    5.485f,
                    11.788f,
                    4.915f,
                    11.436f,
                    4.564f
                )
                curveTo(
                    11.085f,
                    4.212f,
                    10.515f,
                    4.212f,
                    10.164f,
                    4.564f
                )
                lineTo(8f, 6.727f)
                lineTo(5.836f, 4.564f)
                curveTo(
                    5.485f,
                    4.212f,
                    4.915f,
                    4.212f,
                    4.563f,
                    4.564f
                )
                // Closing ends the X subpath back at 4.563, 4.564, after the last rounded end.
                close()
            }
        }.build()

        // The cache is set only once build() returns, so a failed build leaves it null.
        cachedIcon = made
        return made
    }
