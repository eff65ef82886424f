/*
 * Supplies a 24 by 24 dismiss icon, a faint disc with a solid X on top, as a Compose ImageVector
 * built on the first read of the property. Later reads return the instance stored in the
 * file-private var. Two separate paths with the default fill type are used. The first paints the
 * disc at 12% alpha and the second paints the X at full alpha over it, both in the default tint,
 * so the X is drawn on the disc and not cut out of it.
 */
package cloud.pelroza

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var cachedIcon: ImageVector? = null

val VkUiIcons.IconsHolder.Dismiss24: ImageVector
    get() {
        val catched = cachedIcon
        if (catched != null) return catched

        val made = ImageVector.Builder(
            name = "VkUiIcons.Filled.Dismiss24",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // The same tint at 0.12 alpha makes the disc a translucent backdrop. With stroke null,
            // strokeAlpha has no visible effect.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 0.12f,
                stroke = null,
                strokeAlpha = 0.12f
            ) {
                // This is a circle of radius 12 centred at 12, 12, where 12 × 0.5523 ≈ 6.627 gives
                // the control offsets 5.373 and 18.627.
                moveTo(12f, 24f)
                curveTo(18.627f, 24f, 24f, 18.627f, 24f, 12f)
                curveTo(24f, 5.373f, 18.627f, 0f, 12f, 0f)
                curveTo(5.373f, 0f, 0f, 5.373f, 0f, 12f)
                curveTo(0f, 18.627f, 5.373f, 24f, 12f, 24f)
                close()
            }
            // Paths are painted in the order they are added, so this one covers the disc beneath
            // it.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                // The X's notches lie 1.273 from the centre, at 13.273, 12, at 12, 13.273, at
                // 10.727, 12 and at 12, 10.727. Parallel arm edges such as y = 25.273 − x and y =
                // 22.727 − x are 2.546 / √2 ≈ 1.8 units apart.
                moveTo(16.736f, 7.264f)
                curveTo(
                    17.088f,
                    7.615f,
                    17.088f,
                    8.185f,
                    16.736f,
                    8.536f
                )
                lineTo(13.273f, 12f)
                lineTo(16.736f, 15.464f)
                curveTo(
                    17.059f,
                    15.786f,
                    17.085f,
                    16.292f,
                    16.817f,
                    16.644f
                )
                lineTo(16.736f, 16.736f)
                curveTo(
                    16.385f,
                    17.088f,
                    15.815f,
                    17.088f,
                    15.464f,
                    16.736f
                )
                lineTo(12f, 13.273f)
                lineTo(8.536f, 16.736f)
                curveTo(
                    8.185f,
                    17.088f,
                    7.615f,
                    17.088f,
                    7.264f,
                    16.736f
                )
                curveTo(
                    6.912f,
                    16.385f,
                    6.912f,
                    15.815f,
                    7.264f,
                    15.464f
                )
                lineTo(10.727f, 12f)
                lineTo(7.264f, 8.536f)
                curveTo(
                    6.941f,
                    8.214f,
                    6.915f,
                    7.709f,
                    7.183f,
                    7.356f
                )
                lineTo(7.264f, 7.264f)
                curveTo(
                    7.615f,
                    6.912f,
                    8.185f,
                    6.912f,
                    8.536f,
                    7.264f
                )
                lineTo(12f, 10.727f)
                lineTo(15.464f, 7.264f)
                curveTo(
                    15.815f,
                    6.912f,
                    16.385f,
                    6.912f,
                    16.736f,
                    7.264f
                )
                close()
            }
        }.build()

        // The cache is written only after build() returns, so an exception while building leaves
        // it null.
        cachedIcon = made
        return made
    }
