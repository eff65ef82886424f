/*
 * Builds a 20 by 20 outlined vector icon of a page with a folded top-right corner and four small
 * rounded bars in a two-by-two grid, and caches it after the first access. The getter creates the
 * ImageVector once and keeps it in the file-private cache, so later reads return the same
 * instance. Five filled paths share one tint. The bars are simple solid shapes, while the page
 * outline uses even-odd filling to cut its interior and the fold out of a solid silhouette.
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
 * File-private, so each icon file has its own slot. It stays null until the getter first runs and
 * is never cleared.
 */
private var cachedIcon: ImageVector? = null

/**
 * Returns the cached vector if set; otherwise the run block builds one and stores it before
 * returning. VkUiIcons.getDefaultTint() is therefore read only during that first build, and later
 * reads keep the tint it returned then.
 */
public val VkUiIcons.Outlined.DocumentTable20: ImageVector
    get() = cachedIcon ?: run {
        // The viewport size equals the default dp size, so at 20dp one path unit draws as one dp;
        // the coordinates below are in those units.
        ImageVector.Builder(
            name = "DocumentTable20",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f
        ).apply {
            // Upper-right bar: a pill from x 10.5 to 13.5 and y 10.496 to 11.996, so 3 units wide
            // and 1.5 tall, with rounded ends of radius 0.75.
            path(
                fill = VkUiIcons.getDefaultTint(),
                strokeLineMiter = 4f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(10.5f, 11.246f)
                curveTo(10.5f, 10.832f, 10.836f, 10.496f, 11.25f, 10.496f)
                horizontalLineTo(12.75f)
                curveTo(13.164f, 10.496f, 13.5f, 10.832f, 13.5f, 11.246f)
                curveTo(13.5f, 11.66f, 13.164f, 11.996f, 12.75f, 11.996f)
                horizontalLineTo(11.25f)
                curveTo(10.836f, 11.996f, 10.5f, 11.66f, 10.5f, 11.246f)
                close()
            }
            // Lower-right bar: the same pill shifted down to y 13.501 to 15.001, about 1.5 units
            // below the upper row.
            path(
                fill = VkUiIcons.getDefaultTint(),
                strokeLineMiter = 4f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(11.25f, 13.501f)
                curveTo(10.836f, 13.501f, 10.5f, 13.837f, 10.5f, 14.251f)
                curveTo(10.5f, 14.665f, 10.836f, 15.001f, 11.25f, 15.001f)
                horizontalLineTo(12.75f)
                curveTo(13.164f, 15.001f, 13.5f, 14.665f, 13.5f, 14.251f)
                curveTo(13.5f, 13.837f, 13.164f, 13.501f, 12.75f, 13.501f)
                horizontalLineTo(11.25f)
                close()
            }
            // Upper-left bar: moved 4.5 units left to x 6 to 9, which leaves a 1.5 unit gap
            // between the columns.
            path(
                fill = VkUiIcons.getDefaultTint(),
                strokeLineMiter = 4f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(6f, 11.246f)
                curveTo(6f, 10.832f, 6.336f, 10.496f, 6.75f, 10.496f)
                horizontalLineTo(8.25f)
                curveTo(8.664f, 10.496f, 9f, 10.832f, 9f, 11.246f)
                curveTo(9f, 11.66f, 8.664f, 11.996f, 8.25f, 11.996f)
                horizontalLineTo(6.75f)
                curveTo(6.336f, 11.996f, 6f, 11.66f, 6f, 11.246f)
                close()
            }
            // Lower-left bar completes the grid. All four bars lie inside the page's hollow
            // interior, so they show as separate marks.
            path(
                fill = VkUiIcons.getDefaultTint(),
                strokeLineMiter = 4f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(6.75f, 13.501f)
                curveTo(6.336f, 13.501f, 6f, 13.837f, 6f, 14.251f)
                curveTo(6f, 14.665f, 6.336f, 15.001f, 6.75f, 15.001f)
                horizontalLineTo(8.25f)
                curveTo(8.664f, 15.001f, 9f, 14.665f, 9f, 14.251f)
                curveTo(9f, 13.837f, 8.664f, 13.501f, 8.25f, 13.501f)
                horizontalLineTo(6.75f)
                close()
            }
            // Three subpaths follow, and with even-odd filling a point is painted only when it
            // lies inside an odd number of them. The outer outline alone gives depth one, which is
            // painted. The inner outline nested in it gives depth two, which is empty, and this
            // leaves a border 1.5 units thick.
            path(
                fill = VkUiIcons.getDefaultTint(),
                strokeLineMiter = 4f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Outer silhouette: a rounded page from x 3 to 17 and y 1.5 to 18.5, with its
                // top-right corner cut diagonally from about (12.4, 2.4) to (16.1, 6.1).
                moveTo(10.175f, 1.5f)
                horizontalLineTo(9f)
                curveTo(8.194f, 1.501f, 7.535f, 1.506f, 6.99f, 1.55f)
                curveTo(6.36f, 1.602f, 5.818f, 1.71f, 5.321f, 1.963f)
                curveTo(4.521f, 2.371f, 3.871f, 3.021f, 3.463f, 3.821f)
                curveTo(3.21f, 4.318f, 3.102f, 4.86f, 3.05f, 5.49f)
                curveTo(3f, 6.104f, 3f, 6.865f, 3f, 7.817f)
                verticalLineTo(12.183f)
                curveTo(3f, 13.135f, 3f, 13.896f, 3.05f, 14.51f)
                curveTo(3.102f, 15.14f, 3.21f, 15.682f, 3.463f, 16.18f)
                curveTo(3.871f, 16.979f, 4.521f, 17.629f, 5.321f, 18.037f)
                curveTo(5.818f, 18.29f, 6.36f, 18.398f, 6.99f, 18.45f)
                curveTo(7.604f, 18.5f, 8.365f, 18.5f, 9.317f, 18.5f)
                horizontalLineTo(10.683f)
                curveTo(11.635f, 18.5f, 12.396f, 18.5f, 13.01f, 18.45f)
                curveTo(13.64f, 18.398f, 14.182f, 18.29f, 14.679f, 18.037f)
                curveTo(15.479f, 17.629f, 16.129f, 16.979f, 16.537f, 16.18f)
                curveTo(16.79f, 15.682f, 16.898f, 15.14f, 16.95f, 14.51f)
                curveTo(17f, 13.896f, 17f, 13.135f, 17f, 12.183f)
                verticalLineTo(8.325f)
                curveTo(17f, 7.836f, 17f, 7.592f, 16.945f, 7.362f)
                curveTo(16.896f, 7.157f, 16.815f, 6.962f, 16.705f, 6.783f)
                curveTo(16.582f, 6.582f, 16.409f, 6.409f, 16.063f, 6.063f)
                lineTo(12.437f, 2.437f)
                curveTo(12.091f, 2.091f, 11.918f, 1.918f, 11.717f, 1.795f)
                curveTo(11.538f, 1.685f, 11.342f, 1.604f, 11.139f, 1.555f)
                curveTo(10.908f, 1.5f, 10.664f, 1.5f, 10.175f, 1.5f)
                close()
                // Inner outline, inset 1.5 units (x 4.5 to 15.5, y 3 to 17). Its top edge stops at
                // x 10, drops to y 8.5 and only then runs right to x 15.5. The corner region right
                // of x 10 and above y 8.5 is therefore outside this hole and stays painted.
                moveTo(15.5f, 12.15f)
                curveTo(15.5f, 13.142f, 15.499f, 13.842f, 15.455f, 14.388f)
                curveTo(15.411f, 14.925f, 15.328f, 15.248f, 15.2f, 15.498f)
                curveTo(14.937f, 16.016f, 14.516f, 16.437f, 13.998f, 16.7f)
                curveTo(13.748f, 16.828f, 13.425f, 16.911f, 12.888f, 16.955f)
                curveTo(12.342f, 16.999f, 11.642f, 17f, 10.65f, 17f)
                horizontalLineTo(9.35f)
                curveTo(8.358f, 17f, 7.658f, 16.999f, 7.112f, 16.955f)
                curveTo(6.575f, 16.911f, 6.253f, 16.828f, 6.002f, 16.7f)
                curveTo(5.484f, 16.437f, 5.063f, 16.016f, 4.8f, 15.498f)
                curveTo(4.672f, 15.248f, 4.589f, 14.925f, 4.545f, 14.388f)
                curveTo(4.501f, 13.842f, 4.5f, 13.142f, 4.5f, 12.15f)
                verticalLineTo(7.85f)
                curveTo(4.5f, 6.858f, 4.501f, 6.158f, 4.545f, 5.612f)
                curveTo(4.589f, 5.075f, 4.672f, 4.753f, 4.8f, 4.502f)
                curveTo(5.063f, 3.984f, 5.484f, 3.563f, 6.002f, 3.3f)
                curveTo(6.253f, 3.172f, 6.575f, 3.089f, 7.112f, 3.045f)
                curveTo(7.658f, 3.001f, 8.358f, 3f, 9.35f, 3f)
                horizontalLineTo(10f)
                verticalLineTo(5.35f)
                curveTo(10f, 5.759f, 10f, 6.111f, 10.024f, 6.401f)
                curveTo(10.05f, 6.707f, 10.107f, 7.012f, 10.262f, 7.303f)
                curveTo(10.473f, 7.701f, 10.799f, 8.027f, 11.197f, 8.238f)
                curveTo(11.488f, 8.393f, 11.792f, 8.45f, 12.099f, 8.476f)
                curveTo(12.389f, 8.5f, 12.741f, 8.5f, 13.15f, 8.5f)
                lineTo(15.5f, 8.5f)
                verticalLineTo(12.15f)
                close()
                // Fold triangle: it lies in that painted corner region but outside the inner hole,
                // so it sits at depth two and is cut out. What remains is a thin strip along the
                // diagonal that draws the fold.
                moveTo(14.879f, 7f)
                lineTo(11.5f, 3.621f)
                verticalLineTo(5.32f)
                curveTo(11.5f, 5.767f, 11.501f, 6.056f, 11.519f, 6.275f)
                curveTo(11.537f, 6.485f, 11.567f, 6.563f, 11.587f, 6.601f)
                curveTo(11.658f, 6.734f, 11.766f, 6.842f, 11.899f, 6.913f)
                curveTo(11.937f, 6.933f, 12.015f, 6.963f, 12.225f, 6.981f)
                curveTo(12.444f, 6.999f, 12.733f, 7f, 13.18f, 7f)
                horizontalLineTo(14.879f)
                close()
            }
        }.build().also { cachedIcon = it }
    }
