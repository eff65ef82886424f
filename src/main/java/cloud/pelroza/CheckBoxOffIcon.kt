/*
 * Lazily builds a 24×24 outlined rounded-square icon and caches it in the file-private icon field
 * for later reads of CheckBoxOff24. A single path holds two closed subpaths, an outer square
 * spanning 2 to 22 and an inner one spanning 4 to 20, leaving a 2-unit frame. The path sets no
 * fill type, so Compose's default non-zero rule applies, and the frame is hollow only because the
 * two subpaths wind in opposite directions.
 */
package cloud.pelroza

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Cached vector; file-private, so it does not clash with the same-named field in the other icon
 * files.
 */
private var icon: ImageVector? = null

public val VkUiIcons.IconsHolder.CheckBoxOff24: ImageVector
    get() {
        // Local copy allows the smart cast on the mutable top-level var.
        val value = icon
        if (value != null) {
            return value
        }

        // Viewport equals the 24 dp default size, so path units map one-to-one to dp.
        val tempImageVectorBuilder = ImageVector.Builder(
            name = "VkUiIcons.Filled.CheckBoxOff24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )
        tempImageVectorBuilder.path(
            fill = VkUiIcons.getDefaultTint(),
        ) {
            // Outer contour runs clockwise: top edge, right side, bottom, left side.
            moveTo(
                x = 16.872f,
                y = 2f,
            )
            // Each corner is three cubics symmetric about the corner's diagonal: reflecting across
            // x + y = 24 by (x, y) → (24 − y, 24 − x) maps the joint (19.954, 2.534) onto (21.466,
            // 4.046).
            curveTo(
                x1 = 18.655f,
                y1 = 2f,
                x2 = 19.302f,
                y2 = 2.186f,
                x3 = 19.954f,
                y3 = 2.534f,
            )
            curveTo(
                x1 = 20.605f,
                y1 = 2.883f,
                x2 = 21.117f,
                y2 = 3.394f,
                x3 = 21.466f,
                y3 = 4.046f,
            )
            curveTo(
                x1 = 21.814f,
                y1 = 4.698f,
                x2 = 22f,
                y2 = 5.345f,
                x3 = 22f,
                y3 = 7.128f,
            )
            // Straight right side; each outer corner uses 5.128 units per axis, from 7.128 to the
            // edge at 2.
            verticalLineTo(y = 16.872f)
            curveTo(
                x1 = 22f,
                y1 = 18.655f,
                x2 = 21.814f,
                y2 = 19.302f,
                x3 = 21.466f,
                y3 = 19.954f,
            )
            curveTo(
                x1 = 21.117f,
                y1 = 20.605f,
                x2 = 20.605f,
                y2 = 21.117f,
                x3 = 19.954f,
                y3 = 21.466f,
            )
            curveTo(
                x1 = 19.302f,
                y1 = 21.814f,
                x2 = 18.655f,
                y2 = 22f,
                x3 = 16.872f,
                y3 = 22f,
            )
            horizontalLineTo(x = 7.128f)
            curveTo(
                x1 = 5.345f,
                y1 = 22f,
                x2 = 4.698f,
                y2 = 21.814f,
                x3 = 4.046f,
                y3 = 21.466f,
            )
            curveTo(
                x1 = 3.394f,
                y1 = 21.117f,
                x2 = 2.883f,
                y2 = 20.605f,
                x3 = 2.534f,
                y3 = 19.954f,
            )
            curveTo(
                x1 = 2.186f,
                y1 = 19.302f,
                x2 = 2f,
                y2 = 18.655f,
                x3 = 2f,
                y3 = 16.872f,
            )
            verticalLineTo(y = 7.128f)
            curveTo(
                x1 = 2f,
                y1 = 5.345f,
                x2 = 2.186f,
                y2 = 4.698f,
                x3 = 2.534f,
                y3 = 4.046f,
            )
            curveTo(
                x1 = 2.883f,
                y1 = 3.394f,
                x2 = 3.394f,
                y2 = 2.883f,
                x3 = 4.046f,
                y3 = 2.534f,
            )
            curveTo(
                x1 = 4.698f,
                y1 = 2.186f,
                x2 = 5.345f,
                y2 = 2f,
                x3 = 7.128f,
                y3 = 2f,
            )
            horizontalLineTo(x = 16.872f)
            close()
            // Inner contour runs counterclockwise, against the outer one, so under the non-zero
            // rule the winding numbers cancel inside it and the centre stays empty; reversing
            // either contour would fill the whole square.
            moveTo(
                x = 17.436f,
                y = 4f,
            )
            // Top inner edge drawn leftward; these corners are smaller, spanning 2.564 units from
            // 6.564 to 4.
            horizontalLineTo(x = 6.564f)
            curveTo(
                x1 = 5.672f,
                y1 = 4f,
                x2 = 5.349f,
                y2 = 4.093f,
                x3 = 5.023f,
                y3 = 4.267f,
            )
            curveTo(
                x1 = 4.697f,
                y1 = 4.441f,
                x2 = 4.441f,
                y2 = 4.697f,
                x3 = 4.267f,
                y3 = 5.023f,
            )
            curveTo(
                x1 = 4.093f,
                y1 = 5.349f,
                x2 = 4f,
                y2 = 5.672f,
                x3 = 4f,
                y3 = 6.564f,
            )
            verticalLineTo(y = 17.436f)
            curveTo(
                x1 = 4f,
                y1 = 18.328f,
                x2 = 4.093f,
                y2 = 18.651f,
                x3 = 4.267f,
                y3 = 18.977f,
            )
            curveTo(
                x1 = 4.441f,
                y1 = 19.303f,
                x2 = 4.697f,
                y2 = 19.559f,
                x3 = 5.023f,
                y3 = 19.733f,
            )
            curveTo(
                x1 = 5.349f,
                y1 = 19.907f,
                x2 = 5.672f,
                y2 = 20f,
                x3 = 6.564f,
                y3 = 20f,
            )
            // Bottom inner edge, still counterclockwise, heading right toward the lower-right
            // corner.
            horizontalLineTo(x = 17.436f)
            curveTo(
                x1 = 18.328f,
                y1 = 20f,
                x2 = 18.651f,
                y2 = 19.907f,
                x3 = 18.977f,
                y3 = 19.733f,
            )
            curveTo(
                x1 = 19.303f,
                y1 = 19.559f,
                x2 = 19.559f,
                y2 = 19.303f,
                x3 = 19.733f,
                y3 = 18.977f,
            )
            curveTo(
                x1 = 19.907f,
                y1 = 18.651f,
                x2 = 20f,
                y2 = 18.328f,
                x3 = 20f,
                y3 = 17.436f,
            )
            verticalLineTo(y = 6.564f)
            curveTo(
                x1 = 20f,
                y1 = 5.672f,
                x2 = 19.907f,
                y2 = 5.349f,
                x3 = 19.733f,
                y3 = 5.023f,
            )
            curveTo(
                x1 = 19.559f,
                y1 = 4.697f,
                x2 = 19.303f,
                y2 = 4.441f,
                x3 = 18.977f,
                y3 = 4.267f,
            )
            curveTo(
                x1 = 18.651f,
                y1 = 4.093f,
                x2 = 18.328f,
                y2 = 4f,
                x3 = 17.436f,
                y3 = 4f,
            )
            // Closes the inner contour; the outer one was closed on its own, so the two stay
            // distinct subpaths.
            close()
        }
        // Stores the result before returning it, so later reads skip the builder.
        return tempImageVectorBuilder.build().also {
            icon = it
        }
    }
