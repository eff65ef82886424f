/*
 * Builds the 28 by 28 outlined sun icon on the first read of VkUiIcons.Outlined.Sun28 and caches
 * it in the private _sun28 field, returning the same ImageVector afterwards. Seven separate path
 * calls, each filled with the tint from getDefaultTint, draw six rounded rays spaced 60 degrees
 * apart around the centre (14, 14), then a ring for the disc. The six rays use the nonzero rule;
 * only the last path switches to even-odd, and that switch leaves the ring's middle unfilled.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Suppress("ObjectPropertyName")
val VkUiIcons.Outlined.Sun28: ImageVector
    get() {
        // The early return keeps the builder from running again. Each path reads getDefaultTint
        // only while building, so a cached icon keeps the tint from its first build.
        if (_sun28 != null) return _sun28!!
        _sun28 = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Sun28",
            defaultWidth = 28.0.dp,
            defaultHeight = 28.0.dp,
            viewportWidth = 28f,
            viewportHeight = 28f
        ).apply {
            // Every path here sets stroke to null, so the stroke width, cap, join and miter
            // arguments change nothing. Top ray: a capsule 2 wide, straight from y 2 to 5.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Its half-circle caps of radius 1 reach y 1 and 6. Their centres lie 12 and 9
                // units above (14, 14).
                moveTo(15f, 2f)
                curveTo(15f, 1.448f, 14.552f, 1f, 14f, 1f)
                curveTo(13.448f, 1f, 13f, 1.448f, 13f, 2f)
                verticalLineTo(5f)
                curveTo(13f, 5.552f, 13.448f, 6f, 14f, 6f)
                curveTo(14.552f, 6f, 15f, 5.552f, 15f, 5f)
                verticalLineTo(2f)
                close()
            }
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Bottom ray, the top one reflected across y 14: 28 minus 5 is 23 and 28 minus 2
                // is 26, so its straight part runs from y 23 to 26.
                moveTo(15f, 23f)
                curveTo(15f, 22.448f, 14.552f, 22f, 14f, 22f)
                curveTo(13.448f, 22f, 13f, 22.448f, 13f, 23f)
                verticalLineTo(26f)
                curveTo(13f, 26.552f, 13.448f, 27f, 14f, 27f)
                curveTo(14.552f, 27f, 15f, 26.552f, 15f, 26f)
                verticalLineTo(23f)
                close()
            }
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Lower right ray, tilted 30 degrees below horizontal. Its side from 24.892,
                // 19.134 to 22.294, 17.634 has dx 2.598 and dy 1.5, so it is 3 long like the
                // vertical rays. Its cap centres (24.392, 20) and (21.794, 18.5) again lie 12 and
                // 9 from the centre.
                moveTo(23.892f, 20.866f)
                curveTo(24.371f, 21.142f, 24.982f, 20.978f, 25.258f, 20.5f)
                curveTo(25.535f, 20.022f, 25.371f, 19.410f, 24.892f, 19.134f)
                lineTo(22.294f, 17.634f)
                curveTo(21.816f, 17.358f, 21.204f, 17.522f, 20.928f, 18f)
                curveTo(20.652f, 18.478f, 20.816f, 19.090f, 21.294f, 19.366f)
                lineTo(23.892f, 20.866f)
                close()
            }
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Upper left ray, the lower right one turned half a turn about (14, 14): 28 minus
                // 23.892 is 4.108 and 28 minus 20.866 is 7.134.
                moveTo(5.706f, 10.366f)
                curveTo(6.184f, 10.642f, 6.796f, 10.478f, 7.072f, 10f)
                curveTo(7.348f, 9.522f, 7.184f, 8.910f, 6.706f, 8.634f)
                lineTo(4.108f, 7.134f)
                curveTo(3.629f, 6.858f, 3.018f, 7.022f, 2.742f, 7.5f)
                curveTo(2.466f, 7.978f, 2.629f, 8.590f, 3.108f, 8.866f)
                lineTo(5.706f, 10.366f)
                close()
            }
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Lower left ray, the lower right one reflected across x 14; for example, 28 minus
                // 25.258 gives 2.742 at y 20.5.
                moveTo(2.742f, 20.5f)
                curveTo(2.466f, 20.022f, 2.629f, 19.410f, 3.108f, 19.134f)
                lineTo(5.706f, 17.634f)
                curveTo(6.184f, 17.358f, 6.796f, 17.522f, 7.072f, 18f)
                curveTo(7.348f, 18.478f, 7.184f, 19.090f, 6.706f, 19.366f)
                lineTo(4.108f, 20.866f)
                curveTo(3.629f, 21.142f, 3.018f, 20.978f, 2.742f, 20.5f)
                close()
            }
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Upper right ray, the lower left one turned half a turn about (14, 14): its point
                // 25.258, 7.5 is 28 minus 2.742 and 28 minus 20.5.
                moveTo(20.928f, 10f)
                curveTo(20.652f, 9.522f, 20.816f, 8.910f, 21.294f, 8.634f)
                lineTo(23.892f, 7.134f)
                curveTo(24.371f, 6.858f, 24.982f, 7.022f, 25.258f, 7.5f)
                curveTo(25.535f, 7.978f, 25.371f, 8.590f, 24.892f, 8.866f)
                lineTo(22.294f, 10.366f)
                curveTo(21.816f, 10.642f, 21.204f, 10.478f, 20.928f, 10f)
                close()
            }
            // Disc ring. Even-odd leaves the area inside both contours unfilled, so only the band
            // between them is painted.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Outer circle around (14, 14) with radius 5.969, since 14 minus 8.031 is 5.969;
                // it spans 8.031 to 19.969 on each axis.
                moveTo(14f, 8.031f)
                curveTo(10.704f, 8.031f, 8.031f, 10.704f, 8.031f, 14f)
                curveTo(8.031f, 17.296f, 10.704f, 19.969f, 14f, 19.969f)
                curveTo(17.296f, 19.969f, 19.969f, 17.296f, 19.969f, 14f)
                curveTo(19.969f, 10.704f, 17.296f, 8.031f, 14f, 8.031f)
                close()
                // Inner contour with radius about 4 (14 minus 9.992 is 4.008), so the filled band
                // is close to 1.96 wide.
                moveTo(9.992f, 14f)
                curveTo(9.992f, 11.645f, 11.645f, 9.992f, 14f, 9.992f)
                curveTo(16.355f, 9.992f, 18.016f, 11.645f, 18.016f, 14f)
                curveTo(18.016f, 16.355f, 16.355f, 18f, 14f, 18f)
                curveTo(11.645f, 18f, 9.992f, 16.355f, 9.992f, 14f)
                close()
            }
        }.build()
        return _sun28!!
    }

/**
 * Holds the built sun icon; null until the Sun28 getter first runs.
 */
private var _sun28: ImageVector? = null
