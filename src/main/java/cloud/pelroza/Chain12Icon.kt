/*
 * Lazily builds a 12×12 icon of two rounded, hooked link shapes and keeps it in the file-private
 * icon field, so later reads of Chain12 return that cached ImageVector instead of rebuilding. One
 * unnamed group holds two paths, both filled with VkUiIcons.getDefaultTint() under the even-odd
 * rule, each a single closed contour. The second contour is close to the first turned 180° about
 * the centre (6, 6).
 */
package cloud.pelroza

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Holds the vector once built; being private at file level, it is a separate variable from the
 * icon fields in the other icon files despite the shared name.
 */
private var icon: ImageVector? = null

public val VkUiIcons.IconsHolder.Chain12: ImageVector
    get() {
        // Reading the mutable top-level var into a local val is what lets the null check
        // smart-cast it to a non-null ImageVector.
        val value = icon
        if (value != null) {
            return value
        }

        // Viewport matches the default size, so one path unit is one dp when drawn at 12 dp: the
        // start point (6.88, 0.878) lands 6.88 dp from the left and 0.878 dp from the top.
        val tempImageVectorBuilder = ImageVector.Builder(
            name = "VkUiIcons.Filled.Chain12",
            defaultWidth = 12.dp,
            defaultHeight = 12.dp,
            viewportWidth = 12f,
            viewportHeight = 12f,
        )
        // The group sets no rotation, scale or translation, so it only bundles the paths, and
        // their viewport coordinates are used as given.
        tempImageVectorBuilder.group(name = "") {
            path(
                fill = VkUiIcons.getDefaultTint(),
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Outer edge of the upper-right hook, traced clockwise: right along the top, then
                // down the right side.
                moveTo(
                    x = 6.88f,
                    y = 0.878f,
                )
                // Control points sit at y = -0.291, outside the viewport, but at t = 0.5 the curve
                // reaches 0.125·0.878 + 0.75·(-0.291) + 0.125·0.878 ≈ 0.001, so the drawn edge
                // stays just inside the top border.
                curveTo(
                    x1 = 8.051f,
                    y1 = -0.291f,
                    x2 = 9.95f,
                    y2 = -0.291f,
                    x3 = 11.121f,
                    y3 = 0.878f,
                )
                curveTo(
                    x1 = 12.293f,
                    y1 = 2.048f,
                    x2 = 12.293f,
                    y2 = 3.945f,
                    x3 = 11.121f,
                    y3 = 5.116f,
                )
                lineTo(x = 10.456f, y = 5.781f)
                // These two curves round off the hook's free end: from (10.456, 5.781) to (9.395,
                // 4.72) is √(1.061² + 1.061²) ≈ 1.5 units, the same width as the tail's cap
                // further down.
                curveTo(
                    x1 = 10.163f,
                    y1 = 6.074f,
                    x2 = 9.688f,
                    y2 = 6.074f,
                    x3 = 9.395f,
                    y3 = 5.781f,
                )
                curveTo(
                    x1 = 9.102f,
                    y1 = 5.488f,
                    x2 = 9.102f,
                    y2 = 5.013f,
                    x3 = 9.395f,
                    y3 = 4.72f,
                )
                // Inner edge: these curves run back around the hook's opening toward (7.94, 1.94)
                // on an arc of radius 1.5 about (9, 3), 1.5 units inside the outer arc of radius
                // 3.
                lineTo(x = 10.061f, y = 4.055f)
                curveTo(
                    x1 = 10.646f,
                    y1 = 3.471f,
                    x2 = 10.646f,
                    y2 = 2.524f,
                    x3 = 10.061f,
                    y3 = 1.94f,
                )
                curveTo(
                    x1 = 9.475f,
                    y1 = 1.355f,
                    x2 = 8.525f,
                    y2 = 1.355f,
                    x3 = 7.94f,
                    y3 = 1.94f,
                )
                lineTo(x = 5.643f, y = 4.232f)
                curveTo(
                    x1 = 5.184f,
                    y1 = 4.691f,
                    x2 = 5.084f,
                    y2 = 5.374f,
                    x3 = 5.348f,
                    y3 = 5.929f,
                )
                // Rounded cap of the tail: (5.348, 5.929) to (3.992, 6.572) is also about 1.5
                // units across.
                curveTo(
                    x1 = 5.525f,
                    y1 = 6.304f,
                    x2 = 5.366f,
                    y2 = 6.751f,
                    x3 = 4.991f,
                    y3 = 6.928f,
                )
                curveTo(
                    x1 = 4.617f,
                    y1 = 7.106f,
                    x2 = 4.17f,
                    y2 = 6.946f,
                    x3 = 3.992f,
                    y3 = 6.572f,
                )
                curveTo(
                    x1 = 3.466f,
                    y1 = 5.461f,
                    x2 = 3.661f,
                    y2 = 4.091f,
                    x3 = 4.583f,
                    y3 = 3.171f,
                )
                // This line ends exactly at the moveTo point, so the following close() adds no
                // extra visible segment.
                lineTo(x = 6.88f, y = 0.878f)
                close()
            }
            // Lower-left hook: its points track (12 − x, 12 − y) of the first hook, e.g. (6.88,
            // 0.878) pairs with (5.122, 11.121) and (10.456, 5.781) with (1.539, 6.22), so an edit
            // to one hook needs the matching edit here to keep the two alike.
            path(
                fill = VkUiIcons.getDefaultTint(),
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(
                    x = 6.971f,
                    y = 5.078f,
                )
                curveTo(
                    x1 = 7.344f,
                    y1 = 4.898f,
                    x2 = 7.792f,
                    y2 = 5.055f,
                    x3 = 7.972f,
                    y3 = 5.428f,
                )
                curveTo(
                    x1 = 8.51f,
                    y1 = 6.544f,
                    x2 = 8.318f,
                    y2 = 7.925f,
                    x3 = 7.391f,
                    y3 = 8.852f,
                )
                lineTo(x = 5.122f, y = 11.121f)
                curveTo(
                    x1 = 3.951f,
                    y1 = 12.292f,
                    x2 = 2.052f,
                    y2 = 12.292f,
                    x3 = 0.88f,
                    y3 = 11.121f,
                )
                curveTo(
                    x1 = -0.291f,
                    y1 = 9.949f,
                    x2 = -0.291f,
                    y2 = 8.05f,
                    x3 = 0.88f,
                    y3 = 6.879f,
                )
                lineTo(x = 1.539f, y = 6.22f)
                curveTo(
                    x1 = 1.831f,
                    y1 = 5.928f,
                    x2 = 2.306f,
                    y2 = 5.928f,
                    x3 = 2.599f,
                    y3 = 6.22f,
                )
                curveTo(
                    x1 = 2.892f,
                    y1 = 6.513f,
                    x2 = 2.892f,
                    y2 = 6.988f,
                    x3 = 2.599f,
                    y3 = 7.281f,
                )
                lineTo(x = 1.941f, y = 7.939f)
                curveTo(
                    x1 = 1.355f,
                    y1 = 8.525f,
                    x2 = 1.355f,
                    y2 = 9.474f,
                    x3 = 1.941f,
                    y3 = 10.06f,
                )
                curveTo(
                    x1 = 2.527f,
                    y1 = 10.646f,
                    x2 = 3.476f,
                    y2 = 10.646f,
                    x3 = 4.062f,
                    y3 = 10.06f,
                )
                lineTo(x = 6.33f, y = 7.792f)
                curveTo(
                    x1 = 6.793f,
                    y1 = 7.329f,
                    x2 = 6.891f,
                    y2 = 6.639f,
                    x3 = 6.621f,
                    y3 = 6.08f,
                )
                curveTo(
                    x1 = 6.441f,
                    y1 = 5.706f,
                    x2 = 6.598f,
                    y2 = 5.258f,
                    x3 = 6.971f,
                    y3 = 5.078f,
                )
                close()
            }
        }
        // Builds the vector, stores it in icon and returns that same instance; until this
        // assignment runs, every read rebuilds from scratch.
        return tempImageVectorBuilder.build().also {
            icon = it
        }
    }
