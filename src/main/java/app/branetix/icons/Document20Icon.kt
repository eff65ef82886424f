/*
 * Builds an outlined document glyph as a Compose ImageVector on first read and caches it in a
 * file-level variable, so each later read of Document20 returns that same instance. Three closed
 * subpaths are filled as one path under the even-odd rule. They are an outer sheet with a clipped
 * top-right corner, an inner contour inset by 1.5 units that hollows it out, and a small flap that
 * cuts the fold out of the border band. The fill tint is read once, at first build, and stays in
 * the cached vector.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Null until the getter first runs; the also block at the end of the getter then stores the built
 * vector, and nothing in this file resets it.
 */
private var cachedDocument20: ImageVector? = null

val VkUiIcons.Outlined.Document20: ImageVector
    get() {
        // Returning here skips the whole build on every read after the first.
        cachedDocument20?.let { return it }
        // The default size equals the viewport, so at 20 dp one path unit is one dp; drawn at 40
        // dp, every coordinate scales by 2.
        return ImageVector.Builder( 
            name = "Document20",
            defaultWidth = 20.0.dp, 
            defaultHeight = 20.0.dp, 
            viewportWidth = 20.0f, 
            viewportHeight = 20.0f ) 
            .addPath(
                pathData = PathBuilder().apply { 
                    // First subpath, the outer edge: along the top, round the corners at x 3 and x
                    // 17, then the diagonal from (16.063, 6.063) to (12.437, 2.437) that clips the
                    // corner. Direction is irrelevant under the even-odd rule.
                    moveTo(10.175f, 1.5f)
                    horizontalLineTo(9.0f)
                    curveTo(8.194f, 1.501f, 7.535f, 1.506f, 6.99f, 1.55f)
                    curveTo(6.36f, 1.602f, 5.818f, 1.71f, 5.321f, 1.963f)
                    curveTo(4.521f, 2.371f, 3.871f, 3.021f, 3.463f, 3.821f)
                    curveTo(3.21f, 4.318f, 3.102f, 4.86f, 3.05f, 5.49f)
                    curveTo(3.0f, 6.104f, 3.0f, 6.865f, 3.0f, 7.817f)
                    verticalLineTo(12.183f)
                    curveTo(3.0f, 13.135f, 3.0f, 13.896f, 3.05f, 14.51f)
                    curveTo(3.102f, 15.14f, 3.21f, 15.682f, 3.463f, 16.18f)
                    curveTo(3.871f, 16.979f, 4.521f, 17.629f, 5.321f, 18.037f)
                    curveTo(5.818f, 18.29f, 6.36f, 18.398f, 6.99f, 18.45f)
                    curveTo(7.604f, 18.5f, 8.365f, 18.5f, 9.317f, 18.5f)
                    horizontalLineTo(10.683f)
                    curveTo(11.635f, 18.5f, 12.396f, 18.5f, 13.01f, 18.45f)
                    curveTo(13.64f, 18.398f, 14.182f, 18.29f, 14.679f, 18.037f)
                    curveTo(15.479f, 17.629f, 16.129f, 16.979f, 16.537f, 16.18f)
                    curveTo(16.79f, 15.682f, 16.898f, 15.14f, 16.95f, 14.51f)
                    curveTo(17.0f, 13.896f, 17.0f, 13.135f, 17.0f, 12.183f)
                    verticalLineTo(8.325f)
                    curveTo(17.0f, 7.836f, 17.0f, 7.592f, 16.945f, 7.362f)
                    curveTo(16.896f, 7.157f, 16.815f, 6.962f, 16.705f, 6.783f)
                    curveTo(16.582f, 6.582f, 16.409f, 6.409f, 16.063f, 6.063f)
                    lineTo(12.437f, 2.437f)
                    curveTo(12.091f, 2.091f, 11.918f, 1.918f, 11.717f, 1.795f)
                    curveTo(11.538f, 1.685f, 11.342f, 1.604f, 11.139f, 1.555f)
                    curveTo(10.908f, 1.5f, 10.664f, 1.5f, 10.175f, 1.5f)
                    close()
                    // Second subpath, the same outline inset 1.5 units (x 3 → 4.5, 17 → 15.5, y
                    // 1.5 → 3, 18.5 → 17). (3.5, 10) lies inside only the outer contour, count 1,
                    // so it is filled; (9, 10) lies inside both, count 2, so it stays empty.
                    moveTo(15.5f, 12.15f)
                    curveTo(15.5f, 13.142f, 15.499f, 13.842f, 15.455f, 14.388f)
                    curveTo(15.411f, 14.925f, 15.328f, 15.248f, 15.2f, 15.498f)
                    curveTo(14.937f, 16.016f, 14.516f, 16.437f, 13.998f, 16.7f)
                    curveTo(13.748f, 16.828f, 13.425f, 16.911f, 12.888f, 16.955f)
                    curveTo(12.342f, 16.999f, 11.642f, 17.0f, 10.65f, 17.0f)
                    horizontalLineTo(9.35f)
                    curveTo(8.358f, 17.0f, 7.658f, 16.999f, 7.112f, 16.955f)
                    curveTo(6.575f, 16.911f, 6.253f, 16.828f, 6.002f, 16.7f)
                    curveTo(5.484f, 16.437f, 5.063f, 16.016f, 4.8f, 15.498f)
                    curveTo(4.672f, 15.248f, 4.589f, 14.925f, 4.545f, 14.388f)
                    curveTo(4.501f, 13.842f, 4.5f, 13.142f, 4.5f, 12.15f)
                    verticalLineTo(7.85f)
                    curveTo(4.5f, 6.858f, 4.501f, 6.158f, 4.545f, 5.612f)
                    curveTo(4.589f, 5.075f, 4.672f, 4.753f, 4.8f, 4.502f)
                    curveTo(5.063f, 3.984f, 5.484f, 3.563f, 6.002f, 3.3f)
                    curveTo(6.253f, 3.172f, 6.575f, 3.089f, 7.112f, 3.045f)
                    curveTo(7.658f, 3.001f, 8.358f, 3.0f, 9.35f, 3.0f)
                    // The top edge stops at x 10 and bends down to y 8.5 before reaching the right
                    // side, so the region above that bend stays in the filled band.
                    horizontalLineTo(10.0f)
                    verticalLineTo(5.35f)
                    curveTo(10.0f, 5.759f, 10.0f, 6.111f, 10.024f, 6.401f)
                    curveTo(10.05f, 6.707f, 10.107f, 7.012f, 10.262f, 7.303f)
                    curveTo(10.473f, 7.701f, 10.799f, 8.027f, 11.197f, 8.238f)
                    curveTo(11.488f, 8.393f, 11.792f, 8.45f, 12.099f, 8.476f)
                    curveTo(12.389f, 8.5f, 12.741f, 8.5f, 13.15f, 8.5f)
                    lineTo(15.5f, 8.5f)
                    verticalLineTo(12.15f)
                    close()
                    // Third subpath, the flap. (12.5, 6) is inside the outer contour, outside the
                    // inner one's bend and inside this flap, count 2, so it is empty; only thin
                    // strips around it stay filled, drawing the fold as a line.
                    moveTo(14.879f, 7.0f)
                    lineTo(11.5f, 3.621f)
                    verticalLineTo(5.32f)
                    curveTo(11.5f, 5.767f, 11.501f, 6.056f, 11.519f, 6.275f)
                    curveTo(11.537f, 6.485f, 11.567f, 6.563f, 11.587f, 6.601f)
                    curveTo(11.658f, 6.734f, 11.766f, 6.842f, 11.899f, 6.913f)
                    curveTo(11.937f, 6.933f, 12.015f, 6.963f, 12.225f, 6.981f)
                    curveTo(12.444f, 6.999f, 12.733f, 7.0f, 13.18f, 7.0f)
                    horizontalLineTo(14.879f)
                    close()
                }.nodes, 
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(), 
                fillAlpha = 1.0f,
                stroke = null, 
                strokeLineWidth = 0.0f, 
                strokeLineCap = StrokeCap.Butt, 
                strokeLineJoin = StrokeJoin.Miter, 
                strokeLineMiter = 4.0f )
            .build()
            .also { cachedDocument20 = it }
    }
