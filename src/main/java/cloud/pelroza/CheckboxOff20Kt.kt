/*
 * Supplies a 20 by 20 empty checkbox frame as a Compose ImageVector through an extension property
 * on VkUiIcons.IconsHolder. The getter first checks a file-private cache. Only on a miss does it
 * run the builder, store the result and return it, so every later read gets the same instance. The
 * shape is one path with two closed subpaths, an outer and an inner rounded square. The even-odd
 * fill rule turns the inner square into a hole, which leaves a ring.
 */
package cloud.pelroza

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Null until the getter has built the vector once. Because it is private at top level, it is
 * visible only in this file and is distinct from the same-named caches in the other icon files.
 */
private var cachedIcon: ImageVector? = null

val VkUiIcons.IconsHolder.CheckboxOff20: ImageVector
    get() {
        // Copying the var into a local lets the null check smart-cast it to a non-null ImageVector
        // for the return.
        val catched = cachedIcon
        if (catched != null) return catched

        // The default size equals the viewport, so at default size one path unit is one dp, and a
        // caller that resizes the icon scales every coordinate by the same factor.
        val made = ImageVector.Builder(
            name = "VkUiIcons.Filled.CheckboxOff20",
            defaultWidth = Dp(20f),
            defaultHeight = Dp(20f),
            viewportWidth = 20f,
            viewportHeight = 20f
        ).apply {
            // Points inside both squares are enclosed by two subpaths, so even-odd leaves them
            // unpainted, and that makes the frame hollow. The tint is read here once, so the
            // cached vector keeps the colour returned on the first call.
            path(
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                // The outer square spans 2 to 18 on both axes. Each side is straight from 7.128 to
                // 12.872, and each corner is made of three cubic curves that are symmetric about
                // the corner's diagonal.
                moveTo(4.046f, 2.534f)
                curveTo(
                    4.788f,
                    2.138f,
                    5.517f,
                    2.0f,
                    7.128f,
                    2.0f
                )
                horizontalLineTo(12.872f)
                curveTo(
                    14.483f,
                    2.0f,
                    15.212f,
                    2.138f,
                    15.954f,
                    2.534f
                )
                curveTo(
                    16.604f,
                    2.882f,
                    17.118f,
                    3.396f,
                    17.466f,
                    4.046f
                )
                curveTo(17.862f, 4.788f, 18.0f, 5.517f, 18.0f, 7.128f)
                verticalLineTo(12.872f)
                curveTo(
                    18.0f,
                    14.483f,
                    17.862f,
                    15.212f,
                    17.466f,
                    15.954f
                )
                curveTo(
                    17.118f,
                    16.604f,
                    16.604f,
                    17.118f,
                    15.954f,
                    17.466f
                )
                curveTo(
                    15.212f,
                    17.862f,
                    14.483f,
                    18.0f,
                    12.872f,
                    18.0f
                )
                horizontalLineTo(7.128f)
                curveTo(
                    5.517f,
                    18.0f,
                    4.788f,
                    17.862f,
                    4.046f,
                    17.466f
                )
                curveTo(
                    3.396f,
                    17.118f,
                    2.882f,
                    16.604f,
                    2.534f,
                    15.954f
                )
                curveTo(2.138f, 15.212f, 2.0f, 14.483f, 2.0f, 12.872f)
                verticalLineTo(7.128f)
                curveTo(2.0f, 5.517f, 2.138f, 4.788f, 2.534f, 4.046f)
                curveTo(
                    2.882f,
                    3.396f,
                    3.396f,
                    2.882f,
                    4.046f,
                    2.534f
                )
                // Closing here ends the outer subpath, and the next moveTo starts a separate one,
                // which even-odd needs in order to treat it as the hole.
                close()
                // The inner square is inset by 1.5 on every side and spans 3.5 to 16.5, so the
                // visible ring is 3.5 − 2 = 1.5 units wide, or 1.5 dp at the default 20 dp.
                moveTo(7.128f, 3.5f)
                curveTo(
                    5.597f,
                    3.5f,
                    5.166f,
                    3.636f,
                    4.754f,
                    3.857f
                )
                curveTo(
                    4.365f,
                    4.065f,
                    4.065f,
                    4.365f,
                    3.857f,
                    4.754f
                )
                curveTo(
                    3.636f,
                    5.166f,
                    3.5f,
                    5.597f,
                    3.5f,
                    7.128f
                )
                verticalLineTo(12.872f)
                curveTo(
                    3.5f,
                    14.403f,
                    3.636f,
                    14.834f,
                    3.857f,
                    15.246f
                )
                curveTo(
                    4.065f,
                    15.635f,
                    4.365f,
                    15.935f,
                    4.754f,
                    16.143f
                )
                curveTo(
                    5.166f,
                    16.364f,
                    5.597f,
                    16.5f,
                    7.128f,
                    16.5f
                )
                horizontalLineTo(12.872f)
                curveTo(
                    14.403f,
                    16.5f,
                    14.834f,
                    16.364f,
                    15.246f,
                    16.143f
                )
                curveTo(
                    15.635f,
                    15.935f,
                    15.935f,
                    15.635f,
                    16.143f,
                    15.246f
                )
                curveTo(
                    16.364f,
                    14.834f,
                    16.5f,
                    14.403f,
                    16.5f,
                    12.872f
                )
                verticalLineTo(7.128f)
                curveTo(16.5f, 5.597f, 16.364f, 5.166f, 16.143f, 4.754f)
                curveTo(
                    15.935f,
                    4.365f,
                    15.635f,
                    4.065f,
                    15.246f,
                    3.857f
                )
                curveTo(
                    14.834f,
                    3.636f,
                    14.403f,
                    3.5f,
                    12.872f,
                    3.5f
                )
                horizontalLineTo(7.128f)
                close()
            }
        }.build()

        // The cache is written only after build() returns, so an exception while building leaves
        // it null and the next read tries again.
        cachedIcon = made
        return made
    }
