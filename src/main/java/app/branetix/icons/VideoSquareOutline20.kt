/*
 * Builds a 20 by 20 dp image from two even-odd filled paths in the default tint and caches it in a
 * file-private variable, so only the first read of VideoSquare20 runs the builder. The first path
 * is a rounded square from 2 to 18 with a contour from 3.5 to 16.5 cut out of it, leaving a
 * 1.5-unit frame. The second path is a hollow, rounded, right-pointing triangle that sits inside
 * the frame's empty interior. Because each path counts even-odd on its own, the frame's hole does
 * not cancel the triangle.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * It stays null until the getter's first call and then holds the built image for all later calls.
 */
private var cachedIcon: ImageVector? = null

public val VkUiIcons.Outlined.VideoSquare20: ImageVector
    get() {
        // Later calls return here without rebuilding, so every caller shares one ImageVector
        // instance.
        if (cachedIcon != null) return cachedIcon!!

        cachedIcon = ImageVector.Builder(name = "VideoSquare20", defaultWidth = 20.dp, defaultHeight = 20.dp,
            viewportWidth = 20f, viewportHeight = 20f).apply {
            // Only fill is set, so the zero stroke width and the cap, join and miter settings have
            // no visible effect.
            path(
                fill = VkUiIcons.getDefaultTint(),
                pathFillType = PathFillType.EvenOdd,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f
            ) {
                // The outer edge has straight runs from 8.317 to 11.683 on each side. Two curves
                // per corner cover the remaining 6.317 units out to the sides at 2 and 18.
                moveTo(8.317f, 2.0f)
                horizontalLineTo(11.683f)
                curveTo(12.635f, 2.0f, 13.396f, 2.0f, 14.01f, 2.05f)
                curveTo(14.64f, 2.102f, 15.182f, 2.21f, 15.679f, 2.463f)
                curveTo(16.479f, 2.871f, 17.129f, 3.521f, 17.537f, 4.321f)
                curveTo(17.79f, 4.818f, 17.898f, 5.36f, 17.95f, 5.99f)
                curveTo(18.0f, 6.604f, 18.0f, 7.365f, 18.0f, 8.317f)
                verticalLineTo(11.683f)
                curveTo(18.0f, 12.635f, 18.0f, 13.396f, 17.95f, 14.01f)
                curveTo(17.898f, 14.64f, 17.79f, 15.182f, 17.537f, 15.679f)
                curveTo(17.129f, 16.479f, 16.479f, 17.129f, 15.679f, 17.537f)
                curveTo(15.182f, 17.79f, 14.64f, 17.898f, 14.01f, 17.95f)
                curveTo(13.396f, 18.0f, 12.635f, 18.0f, 11.683f, 18.0f)
                horizontalLineTo(8.317f)
                curveTo(7.365f, 18.0f, 6.604f, 18.0f, 5.99f, 17.95f)
                curveTo(5.36f, 17.898f, 4.818f, 17.79f, 4.321f, 17.537f)
                curveTo(3.521f, 17.129f, 2.871f, 16.479f, 2.463f, 15.679f)
                curveTo(2.21f, 15.182f, 2.102f, 14.64f, 2.05f, 14.01f)
                curveTo(2.0f, 13.396f, 2.0f, 12.635f, 2.0f, 11.683f)
                verticalLineTo(8.317f)
                curveTo(2.0f, 7.365f, 2.0f, 6.604f, 2.05f, 5.99f)
                curveTo(2.102f, 5.36f, 2.21f, 4.818f, 2.463f, 4.321f)
                curveTo(2.871f, 3.521f, 3.521f, 2.871f, 4.321f, 2.463f)
                curveTo(4.818f, 2.21f, 5.36f, 2.102f, 5.99f, 2.05f)
                curveTo(6.604f, 2.0f, 7.365f, 2.0f, 8.317f, 2.0f)
                close()
                // The inner contour sits 1.5 units inside the outer one: its left side is at x 3.5
                // against 2, and its straight runs go from 8.35 to 11.65. Even-odd leaves only the
                // band between the two contours painted.
                moveTo(6.112f, 3.545f)
                curveTo(5.575f, 3.589f, 5.253f, 3.672f, 5.002f, 3.8f)
                curveTo(4.484f, 4.063f, 4.063f, 4.484f, 3.8f, 5.002f)
                curveTo(3.672f, 5.253f, 3.589f, 5.575f, 3.545f, 6.112f)
                curveTo(3.501f, 6.658f, 3.5f, 7.358f, 3.5f, 8.35f)
                verticalLineTo(11.65f)
                curveTo(3.5f, 12.642f, 3.501f, 13.342f, 3.545f, 13.888f)
                curveTo(3.589f, 14.425f, 3.672f, 14.748f, 3.8f, 14.998f)
                curveTo(4.063f, 15.516f, 4.484f, 15.937f, 5.002f, 16.2f)
                curveTo(5.253f, 16.328f, 5.575f, 16.411f, 6.112f, 16.455f)
                curveTo(6.658f, 16.499f, 7.358f, 16.5f, 8.35f, 16.5f)
                horizontalLineTo(11.65f)
                curveTo(12.642f, 16.5f, 13.342f, 16.499f, 13.888f, 16.455f)
                curveTo(14.425f, 16.411f, 14.748f, 16.328f, 14.998f, 16.2f)
                curveTo(15.516f, 15.937f, 15.937f, 15.516f, 16.2f, 14.998f)
                curveTo(16.328f, 14.748f, 16.411f, 14.425f, 16.455f, 13.888f)
                curveTo(16.499f, 13.342f, 16.5f, 12.642f, 16.5f, 11.65f)
                verticalLineTo(8.35f)
                curveTo(16.5f, 7.358f, 16.499f, 6.658f, 16.455f, 6.112f)
                curveTo(16.411f, 5.575f, 16.328f, 5.253f, 16.2f, 5.002f)
                curveTo(15.937f, 4.484f, 15.516f, 4.063f, 14.998f, 3.8f)
                curveTo(14.748f, 3.672f, 14.425f, 3.589f, 13.888f, 3.545f)
                curveTo(13.342f, 3.501f, 12.642f, 3.5f, 11.65f, 3.5f)
                horizontalLineTo(8.35f)
                curveTo(7.358f, 3.5f, 6.658f, 3.501f, 6.112f, 3.545f)
                close()
            }
            // This path uses the same fill settings as the first, but its even-odd count is
            // separate from the frame's.
            path(
                fill = VkUiIcons.getDefaultTint(),
                pathFillType = PathFillType.EvenOdd,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f
            ) {
                // This is the triangle's inner contour. Its left side is near x 8.5 and its tip is
                // near x 12.016 at y 10, and short curves round off each corner.
                moveTo(8.706f, 8.045f)
                curveTo(8.697f, 8.057f, 8.687f, 8.076f, 8.681f, 8.106f)
                curveTo(8.563f, 8.711f, 8.5f, 9.339f, 8.5f, 9.982f)
                curveTo(8.5f, 10.638f, 8.565f, 11.278f, 8.689f, 11.895f)
                curveTo(8.695f, 11.925f, 8.705f, 11.943f, 8.714f, 11.955f)
                curveTo(8.723f, 11.969f, 8.736f, 11.979f, 8.749f, 11.987f)
                curveTo(8.763f, 11.995f, 8.776f, 11.999f, 8.787f, 12.0f)
                curveTo(8.797f, 12.001f, 8.811f, 12.0f, 8.833f, 11.992f)
                curveTo(9.993f, 11.573f, 11.05f, 10.929f, 11.952f, 10.11f)
                curveTo(12.016f, 10.052f, 12.016f, 9.951f, 11.952f, 9.893f)
                curveTo(11.048f, 9.072f, 9.988f, 8.427f, 8.825f, 8.008f)
                curveTo(8.803f, 8.0f, 8.789f, 7.999f, 8.779f, 8.0f)
                curveTo(8.768f, 8.001f, 8.755f, 8.005f, 8.742f, 8.013f)
                curveTo(8.728f, 8.021f, 8.716f, 8.032f, 8.706f, 8.045f)
                close()
                // This is the triangle's outer contour, with its left side at x 7.0 and its tip
                // reaching x 13.68 around y 10. The 1.5 gap between 7.0 and 8.5 sets the outline
                // thickness. Because both contours are in one path, even-odd makes the inner one a
                // hole whatever its direction.
                moveTo(9.334f, 6.596f)
                curveTo(8.402f, 6.26f, 7.402f, 6.834f, 7.21f, 7.817f)
                curveTo(7.072f, 8.517f, 7.0f, 9.241f, 7.0f, 9.982f)
                curveTo(7.0f, 10.737f, 7.075f, 11.476f, 7.218f, 12.19f)
                curveTo(7.414f, 13.169f, 8.413f, 13.739f, 9.343f, 13.403f)
                curveTo(10.691f, 12.916f, 11.916f, 12.168f, 12.96f, 11.22f)
                curveTo(13.68f, 10.567f, 13.68f, 9.436f, 12.96f, 8.782f)
                curveTo(11.914f, 7.833f, 10.686f, 7.084f, 9.334f, 6.596f)
                close()
            }
        }.build()

        return cachedIcon!!
    }
