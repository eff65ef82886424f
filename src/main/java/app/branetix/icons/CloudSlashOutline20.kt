/*
 * Builds a 16 by 16 dp vector image, one viewport unit per dp, from a single even-odd path filled
 * with VkUiIcons.getDefaultTint(). The getter builds it on its first call, stores it in the
 * file-private cachedIcon and returns that same instance on every later call. The path has three
 * subpaths: a diagonal band joined to the lower-left part of a rounded outline, an inner contour
 * that even-odd filling turns into a hole, and a separate upper-right arc.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Private to this file, so each icon file keeps its own cache; it stays null until the first read.
 */
private var cachedIcon: ImageVector? = null

public val VkUiIcons.Outlined.CloudSlashOutline20: ImageVector
    get() {
        if (cachedIcon != null) return cachedIcon!!

        cachedIcon = ImageVector.Builder(
            name = "CloudSlashOutline20",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f
        ).apply {
            // Only fill is set, so the stroke values have no visible effect; with even-odd, a
            // point covered by two subpaths stays unpainted.
            path(
                fill = VkUiIcons.getDefaultTint(),
                pathFillType = PathFillType.EvenOdd,
                strokeLineWidth = 0f,
                strokeLineMiter = 4f
            ) {
                // The band's rounded end runs from (3.423, 2.574) to (2.574, 3.423), about 1.2
                // units across. The band ends in a matching cap near (14.223, 14.223).
                moveTo(3.423f, 2.574f)
                curveTo(3.188f, 2.34f, 2.808f, 2.34f, 2.574f, 2.574f)
                curveTo(2.34f, 2.808f, 2.34f, 3.188f, 2.574f, 3.423f)
                lineTo(3.595f, 4.444f)
                curveTo(3.217f, 5.075f, 3f, 5.813f, 3f, 6.601f)
                curveTo(3f, 6.693f, 3.003f, 6.786f, 3.009f, 6.877f)
                curveTo(1.929f, 7.498f, 1.2f, 8.663f, 1.2f, 10f)
                curveTo(1.2f, 11.988f, 2.812f, 13.6f, 4.8f, 13.6f)
                horizontalLineTo(10.6f)
                curveTo(11.229f, 13.6f, 11.827f, 13.461f, 12.364f, 13.213f)
                lineTo(13.375f, 14.223f)
                curveTo(13.609f, 14.457f, 13.989f, 14.457f, 14.223f, 14.223f)
                curveTo(14.457f, 13.989f, 14.457f, 13.609f, 14.223f, 13.375f)
                lineTo(3.423f, 2.574f)
                close()
                // This contour lies inside the first subpath, at x 2.4 against 1.2 on the left and
                // y 12.4 against 13.6 at the bottom, so even-odd leaves an outline 1.2 units
                // thick.
                moveTo(11.434f, 12.283f)
                lineTo(4.481f, 5.33f)
                curveTo(4.301f, 5.716f, 4.2f, 6.146f, 4.2f, 6.601f)
                curveTo(4.2f, 6.779f, 4.216f, 6.954f, 4.245f, 7.123f)
                curveTo(4.294f, 7.4f, 4.143f, 7.674f, 3.884f, 7.782f)
                curveTo(3.012f, 8.142f, 2.4f, 9f, 2.4f, 10f)
                curveTo(2.4f, 11.326f, 3.474f, 12.4f, 4.8f, 12.4f)
                horizontalLineTo(10.6f)
                curveTo(10.89f, 12.4f, 11.17f, 12.359f, 11.434f, 12.283f)
                close()
                // This is a separate arc of the same 1.2 thickness, with its top at y 3.601 inside
                // and 2.401 outside. Its rounded ends stop short of the band on both sides.
                moveTo(6.565f, 3.668f)
                curveTo(6.769f, 3.624f, 6.981f, 3.601f, 7.2f, 3.601f)
                curveTo(8.627f, 3.601f, 9.823f, 4.598f, 10.126f, 5.935f)
                curveTo(10.186f, 6.202f, 10.42f, 6.394f, 10.693f, 6.402f)
                curveTo(12.307f, 6.451f, 13.6f, 7.775f, 13.6f, 9.4f)
                curveTo(13.6f, 9.742f, 13.534f, 10.091f, 13.424f, 10.406f)
                curveTo(13.315f, 10.718f, 13.48f, 11.061f, 13.793f, 11.17f)
                curveTo(14.106f, 11.279f, 14.448f, 11.114f, 14.557f, 10.801f)
                curveTo(14.706f, 10.373f, 14.8f, 9.89f, 14.8f, 9.4f)
                curveTo(14.8f, 7.276f, 13.222f, 5.52f, 11.174f, 5.24f)
                curveTo(10.609f, 3.588f, 9.044f, 2.401f, 7.2f, 2.401f)
                curveTo(6.896f, 2.401f, 6.599f, 2.433f, 6.312f, 2.495f)
                curveTo(5.988f, 2.565f, 5.782f, 2.884f, 5.852f, 3.208f)
                curveTo(5.922f, 3.532f, 6.241f, 3.738f, 6.565f, 3.668f)
                close()
            }
        }.build()

        return cachedIcon!!
    }
