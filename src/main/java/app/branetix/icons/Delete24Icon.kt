/*
 * Builds the 24 dp outlined delete glyph as a Compose ImageVector on the first read of Delete24,
 * then caches it in a file-private variable that later reads return. Unlike the 20 dp version, the
 * two slanted bars are separate paths, and the can is a third path. Each path applies even-odd
 * filling only to its own subpaths, and all three share the tint from VkUiIcons.getDefaultTint().
 * The bars sit inside the can path's interior hole, so they overlap no painted area and the order
 * in which paths are added does not change the result.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Delete24: ImageVector
    get() {
        // A local val is needed because the compiler cannot smart-cast the mutable top-level cache
        // to non-null.
        val current = _delete_24
        if (current != null) return current

        // The viewport matches the 24 dp default, so at that size coordinates read directly as dp.
        return ImageVector.Builder(
            name = "VkUiIcons.Outlined.Delete24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Right bar: a rounded strip about 1.8 units wide running from y ≈ 8.1 to 17.9, tilted
            // so its bottom leans toward the centre.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(14.556f, 8.102f)
                    curveTo(15.052f, 8.133f, 15.429f, 8.56f, 15.398f, 9.056f)
                    lineTo(14.898f, 17.056f)
                    curveTo(14.867f, 17.552f, 14.44f, 17.929f, 13.944f, 17.898f)
                    curveTo(13.448f, 17.867f, 13.071f, 17.44f, 13.102f, 16.944f)
                    lineTo(13.602f, 8.944f)
                    curveTo(13.633f, 8.448f, 14.06f, 8.071f, 14.556f, 8.102f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
            )
            // The left bar mirrors the right one across x = 12, so each x is 24 minus its partner,
            // for example 9.444 = 24 − 14.556, while every y is unchanged.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(9.444f, 8.102f)
                    curveTo(8.948f, 8.133f, 8.571f, 8.56f, 8.602f, 9.056f)
                    lineTo(9.102f, 17.056f)
                    curveTo(9.133f, 17.552f, 9.56f, 17.929f, 10.056f, 17.898f)
                    curveTo(10.552f, 17.867f, 10.929f, 17.44f, 10.898f, 16.944f)
                    lineTo(10.398f, 8.944f)
                    curveTo(10.367f, 8.448f, 9.94f, 8.071f, 9.444f, 8.102f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
            )
            // The can path has three subpaths: the outer silhouette, the interior hole and the
            // hole under the top loop.
            addPath(
                pathData = PathBuilder().apply {
                    // The outer bar spans y = 4.1 to 5.9, so it is 1.8 thick, with a rounded end
                    // of radius 0.9 reaching x = 2.1.
                    moveTo(3.0f, 4.1f)
                    curveTo(2.503f, 4.1f, 2.1f, 4.503f, 2.1f, 5.0f)
                    curveTo(2.1f, 5.497f, 2.503f, 5.9f, 3.0f, 5.9f)
                    horizontalLineTo(4.18f)
                    lineTo(5.335f, 18.216f)
                    curveTo(5.38f, 18.7f, 5.419f, 19.114f, 5.478f, 19.453f)
                    curveTo(5.54f, 19.812f, 5.635f, 20.157f, 5.829f, 20.483f)
                    curveTo(6.123f, 20.977f, 6.558f, 21.373f, 7.078f, 21.62f)
                    curveTo(7.42f, 21.782f, 7.773f, 21.845f, 8.135f, 21.873f)
                    curveTo(8.479f, 21.9f, 8.895f, 21.9f, 9.381f, 21.9f)
                    horizontalLineTo(14.619f)
                    curveTo(15.105f, 21.9f, 15.521f, 21.9f, 15.865f, 21.873f)
                    curveTo(16.227f, 21.845f, 16.58f, 21.782f, 16.922f, 21.62f)
                    curveTo(17.442f, 21.373f, 17.877f, 20.977f, 18.171f, 20.483f)
                    curveTo(18.365f, 20.157f, 18.46f, 19.812f, 18.522f, 19.453f)
                    curveTo(18.581f, 19.114f, 18.62f, 18.7f, 18.665f, 18.216f)
                    lineTo(19.819f, 5.9f)
                    horizontalLineTo(21.0f)
                    curveTo(21.497f, 5.9f, 21.9f, 5.497f, 21.9f, 5.0f)
                    curveTo(21.9f, 4.503f, 21.497f, 4.1f, 21.0f, 4.1f)
                    horizontalLineTo(15.796f)
                    curveTo(15.389f, 2.38f, 13.844f, 1.1f, 12.0f, 1.1f)
                    curveTo(10.156f, 1.1f, 8.611f, 2.38f, 8.204f, 4.1f)
                    // This step returns explicitly to the start point before close, so the close
                    // adds a zero-length segment.
                    horizontalLineTo(3.0f)
                    close()
                    // The interior hole runs from y = 5.9 down to 20.1, which leaves side and
                    // bottom walls 1.8 thick against the outer bottom at 21.9.
                    moveTo(7.124f, 18.015f)
                    curveTo(7.173f, 18.541f, 7.206f, 18.884f, 7.252f, 19.146f)
                    curveTo(7.295f, 19.396f, 7.339f, 19.501f, 7.376f, 19.562f)
                    curveTo(7.487f, 19.75f, 7.652f, 19.9f, 7.85f, 19.994f)
                    curveTo(7.914f, 20.024f, 8.022f, 20.059f, 8.276f, 20.079f)
                    curveTo(8.541f, 20.099f, 8.885f, 20.1f, 9.414f, 20.1f)
                    horizontalLineTo(14.586f)
                    curveTo(15.115f, 20.1f, 15.459f, 20.099f, 15.724f, 20.079f)
                    curveTo(15.978f, 20.059f, 16.086f, 20.024f, 16.15f, 19.994f)
                    curveTo(16.348f, 19.9f, 16.513f, 19.75f, 16.624f, 19.562f)
                    curveTo(16.66f, 19.501f, 16.705f, 19.396f, 16.748f, 19.146f)
                    curveTo(16.794f, 18.884f, 16.827f, 18.541f, 16.876f, 18.015f)
                    lineTo(18.012f, 5.9f)
                    horizontalLineTo(5.988f)
                    lineTo(7.124f, 18.015f)
                    close()
                    // The hole under the arch runs from y = 2.9 to 4.1, leaving a loop 1.8 thick
                    // against the outer top at y = 1.1.
                    moveTo(12.0f, 2.9f)
                    curveTo(11.162f, 2.9f, 10.439f, 3.391f, 10.102f, 4.1f)
                    horizontalLineTo(13.898f)
                    curveTo(13.561f, 3.391f, 12.838f, 2.9f, 12.0f, 2.9f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
            )
        }.build().also { _delete_24 = it }
    }

/**
 * Filled by the getter on its first call, after which every read returns this instance.
 */
private var _delete_24: ImageVector? = null
