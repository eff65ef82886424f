/*
 * Supplies a 20×20 outlined picture-frame icon crossed by a diagonal slash, as a lazily built
 * extension property on VkUiIcons.Outlined. The getter returns the file-private cache when it is
 * set. Otherwise it builds an ImageVector from five filled paths in a 20-unit viewport, caches it
 * and returns it. Most of the shape comes from the fourth path, which joins the slash along y = x
 * to the lower-left part of the frame, and the fifth, which draws the upper-right part. The first
 * three are small shapes along the slash's lower edge.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.unit.Dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Built on first access and reused afterwards.
private var pictureSlash20Cache: ImageVector? = null

/**
 * Once cached, the same ImageVector is returned on every read, so VkUiIcons.getDefaultTint() is
 * evaluated only during the first build.
 */
public val VkUiIcons.Outlined.PictureSlash20: ImageVector
    get() {
        // A non-null cache returns at once and skips the builder.
        pictureSlash20Cache?.let { return it }
        val built = ImageVector.Builder(
            name = "VkUiIcons.Outlined.PictureSlash20",
            defaultWidth = Dp(20f),
            defaultHeight = Dp(20f),
            viewportWidth = 20f,
            viewportHeight = 20f,
        ).apply {
            // Traces out to (9.524, 10.563) and back to its start along a second curve through
            // nearly the same points, so the enclosed area is only a thin sliver along that line.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(8.793f, 9.827f)
                    curveTo(9.041f, 10.074f, 9.283f, 10.318f, 9.524f, 10.563f)
                    curveTo(9.28f, 10.317f, 9.037f, 10.071f, 8.793f, 9.827f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                name = "",
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
            )
            // A small four-sided region whose corners (7.783, 8.843) and (10.5, 11.561) both have
            // y − x ≈ 1.06, the same offset as the slash's lower edge. It starts at the same point
            // as the path above.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(8.793f, 9.827f)
                    curveTo(9.041f, 10.074f, 9.283f, 10.318f, 9.524f, 10.563f)
                    curveTo(9.692f, 10.733f, 9.859f, 10.903f, 10.027f, 11.074f)
                    lineTo(10.028f, 11.075f)
                    curveTo(10.185f, 11.235f, 10.343f, 11.396f, 10.503f, 11.558f)
                    lineTo(10.5f, 11.561f)
                    lineTo(7.783f, 8.843f)
                    curveTo(8.135f, 9.178f, 8.469f, 9.504f, 8.793f, 9.827f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                name = "",
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
            )
            // Builds exactly the same nodes as the previous path, with the same fill settings.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(8.793f, 9.827f)
                    curveTo(9.041f, 10.074f, 9.283f, 10.318f, 9.524f, 10.563f)
                    curveTo(9.692f, 10.733f, 9.859f, 10.903f, 10.027f, 11.074f)
                    lineTo(10.028f, 11.075f)
                    curveTo(10.185f, 11.235f, 10.343f, 11.396f, 10.503f, 11.558f)
                    lineTo(10.5f, 11.561f)
                    lineTo(7.783f, 8.843f)
                    curveTo(8.135f, 9.178f, 8.469f, 9.504f, 8.793f, 9.827f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                name = "",
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
            )
            // Main path with three contours. The first is the slash, 1.5 units wide around y = x,
            // joined at its lower end to the outer edge of the frame's bottom and left sides. The
            // other two lie inside it, and EvenOdd turns them into holes that open the frame's
            // interior.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(1.22f, 1.22f)
                    // Round cap at the upper-left end of the slash. The curve passes (1.22, 1.22)
                    // and (2.28, 1.22), both 0.75 from the center (1.75, 1.75), since 0.53 × √2 ≈
                    // 0.75. The cap at the far end is built the same way about (18.25, 18.25).
                    curveTo(1.513f, 0.927f, 1.987f, 0.927f, 2.28f, 1.22f)
                    // Each vertex along this edge has x − y ≈ 1.06, so it lies 0.75 units from y =
                    // x, which makes the slash 1.5 units wide. The intermediate points add no
                    // bend.
                    lineTo(7.061f, 6f)
                    lineTo(7.073f, 6.012f)
                    lineTo(8.488f, 7.427f)
                    lineTo(11.561f, 10.5f)
                    lineTo(12.631f, 11.57f)
                    lineTo(18.78f, 17.72f)
                    curveTo(19.073f, 18.013f, 19.073f, 18.487f, 18.78f, 18.78f)
                    curveTo(18.487f, 19.073f, 18.013f, 19.073f, 17.72f, 18.78f)
                    // From the slash's lower end the outline turns back to the frame's bottom edge
                    // at y 18 and runs left along it.
                    lineTo(16.178f, 17.37f)
                    curveTo(16.157f, 17.381f, 16.134f, 17.393f, 16.108f, 17.407f)
                    curveTo(16.073f, 17.426f, 16.034f, 17.447f, 15.99f, 17.47f)
                    curveTo(15.34f, 17.82f, 14.69f, 18f, 12.92f, 18f)
                    horizontalLineTo(11.683f)
                    horizontalLineTo(8.317f)
                    horizontalLineTo(7.08f)
                    curveTo(5.31f, 18f, 4.66f, 17.82f, 4.01f, 17.47f)
                    curveTo(3.37f, 17.13f, 2.87f, 16.63f, 2.53f, 15.99f)
                    curveTo(2.18f, 15.34f, 2f, 14.69f, 2f, 12.92f)
                    lineTo(2f, 11.683f)
                    verticalLineTo(8.317f)
                    curveTo(2f, 8.095f, 1.999f, 7.884f, 1.998f, 7.682f)
                    curveTo(1.994f, 7.018f, 1.992f, 6.461f, 2.03f, 5.99f)
                    curveTo(2.081f, 5.36f, 2.14f, 5f, 2.33f, 4.42f)
                    curveTo(2.33f, 4.42f, 2.47f, 4.12f, 2.64f, 3.822f)
                    lineTo(1.22f, 2.28f)
                    curveTo(0.927f, 1.987f, 0.927f, 1.513f, 1.22f, 1.22f)
                    close()
                    // Second contour: the lower hole, with its bottom edge at y 16.5, which leaves
                    // the frame 18 − 16.5 = 1.5 units thick. Its upper boundary rises to a rounded
                    // peak near (8, 12.47) and dips to (10, 13.87) before climbing toward the
                    // slash.
                    moveTo(6.112f, 16.455f)
                    curveTo(5.575f, 16.411f, 5.253f, 16.328f, 5.002f, 16.2f)
                    curveTo(4.783f, 16.089f, 4.583f, 15.95f, 4.403f, 15.788f)
                    lineTo(6.83f, 13.35f)
                    lineTo(7.5f, 12.71f)
                    curveTo(7.5f, 12.71f, 7.651f, 12.573f, 7.77f, 12.53f)
                    curveTo(7.939f, 12.469f, 8.061f, 12.469f, 8.23f, 12.53f)
                    curveTo(8.349f, 12.573f, 8.5f, 12.71f, 8.5f, 12.71f)
                    lineTo(9.17f, 13.355f)
                    lineTo(9.47f, 13.66f)
                    curveTo(9.61f, 13.8f, 9.8f, 13.87f, 10f, 13.87f)
                    curveTo(10.2f, 13.87f, 10.39f, 13.8f, 10.53f, 13.66f)
                    lineTo(11.582f, 12.64f)
                    // This point and (15.09, 16.151) have y − x ≈ 1.06, the same offset as the
                    // slash's lower edge, so the hole runs right up against the slash.
                    curveTo(11.806f, 12.865f, 12.028f, 13.088f, 12.248f, 13.309f)
                    lineTo(15.09f, 16.151f)
                    curveTo(15.06f, 16.168f, 15.03f, 16.184f, 14.998f, 16.2f)
                    curveTo(14.748f, 16.328f, 14.425f, 16.411f, 13.888f, 16.455f)
                    curveTo(13.342f, 16.499f, 12.642f, 16.5f, 11.65f, 16.5f)
                    horizontalLineTo(8.35f)
                    curveTo(7.358f, 16.5f, 6.658f, 16.499f, 6.112f, 16.455f)
                    close()
                    // Third contour: the left hole, with its inner edge at x 3.5, so the left side
                    // is also 1.5 units thick.
                    moveTo(3.8f, 5.002f)
                    curveTo(3.816f, 4.97f, 3.832f, 4.94f, 3.849f, 4.91f)
                    lineTo(6.012f, 7.073f)
                    lineTo(6.012f, 7.075f)
                    curveTo(6.004f, 7.132f, 6f, 7.191f, 6f, 7.25f)
                    // Together with the previous curve this is a quarter circle of radius 1.25
                    // about (7.25, 7.25), a point on the slash's center line. The contour goes
                    // around it, so that part of the disc stays filled.
                    curveTo(6f, 7.94f, 6.56f, 8.5f, 7.25f, 8.5f)
                    curveTo(7.31f, 8.5f, 7.369f, 8.496f, 7.427f, 8.488f)
                    lineTo(7.783f, 8.843f)
                    // The points (7.783, 8.843) and (10.5, 11.561) are also corners of the second
                    // and third paths above, which therefore lie on this hole's edge along the
                    // slash.
                    lineTo(10.5f, 11.561f)
                    lineTo(10f, 12.06f)
                    curveTo(10f, 12.06f, 9.694f, 11.741f, 9.47f, 11.57f)
                    lineTo(9.415f, 11.528f)
                    curveTo(9.401f, 11.517f, 9.388f, 11.507f, 9.374f, 11.496f)
                    curveTo(9.15f, 11.323f, 8.983f, 11.195f, 8.7f, 11.11f)
                    curveTo(8.24f, 10.96f, 7.76f, 10.96f, 7.3f, 11.11f)
                    curveTo(7f, 11.2f, 6.76f, 11.38f, 6.53f, 11.57f)
                    curveTo(6.31f, 11.75f, 5.79f, 12.27f, 5.79f, 12.27f)
                    lineTo(3.609f, 14.396f)
                    curveTo(3.582f, 14.251f, 3.561f, 14.083f, 3.545f, 13.888f)
                    curveTo(3.501f, 13.342f, 3.5f, 12.642f, 3.5f, 11.65f)
                    verticalLineTo(8.35f)
                    curveTo(3.5f, 7.358f, 3.501f, 6.658f, 3.545f, 6.112f)
                    curveTo(3.589f, 5.575f, 3.672f, 5.253f, 3.8f, 5.002f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                name = "",
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
            )
            // Upper-right part of the frame, on the other side of the slash. It is the only path
            // here built with DefaultFillType for its fill type instead of PathFillType.EvenOdd, so changing
            // either value affects only this part.
            addPath(
                pathData = PathBuilder().apply {
                    // Starts at a round end of radius about 0.75 centered near (7, 2.75). The top
                    // edge then spans y 2 to 3.5, 1.5 units thick like the other sides.
                    moveTo(6.25f, 2.76f)
                    curveTo(6.25f, 3.174f, 6.596f, 3.5f, 7.01f, 3.5f)
                    horizontalLineTo(12.92f)
                    curveTo(14.58f, 3.5f, 14.94f, 3.67f, 15.28f, 3.85f)
                    curveTo(15.66f, 4.05f, 15.91f, 4.303f, 16.15f, 4.72f)
                    curveTo(16.427f, 5.202f, 16.411f, 5.575f, 16.455f, 6.112f)
                    curveTo(16.499f, 6.658f, 16.5f, 7.358f, 16.5f, 8.35f)
                    lineTo(16.5f, 10.56f)
                    lineTo(16.21f, 10.27f)
                    lineTo(15.47f, 9.57f)
                    // The inner edge makes a short detour reaching in to x 13.1 around y 9.8, then
                    // returns to the inner right side at x 16.5.
                    curveTo(15.47f, 9.57f, 15.031f, 9.223f, 14.7f, 9.11f)
                    curveTo(14.47f, 9.035f, 14.277f, 8.996f, 14f, 8.998f)
                    curveTo(13.5f, 9f, 13.1f, 9.329f, 13.1f, 9.8f)
                    curveTo(13.1f, 10.249f, 13.5f, 10.5f, 14f, 10.5f)
                    curveTo(14f, 10.5f, 14.08f, 10.48f, 14.23f, 10.53f)
                    curveTo(14.27f, 10.55f, 14.34f, 10.58f, 14.5f, 10.71f)
                    curveTo(14.66f, 10.84f, 14.91f, 11.098f, 15.17f, 11.35f)
                    curveTo(15.697f, 11.861f, 16.5f, 12.68f, 16.5f, 12.68f)
                    lineTo(16.5f, 12.99f)
                    // The right side stops at a round end near (17.25, 13) rather than meeting the
                    // bottom edge, which leaves the corner open where the slash passes.
                    curveTo(16.5f, 13.404f, 16.826f, 13.75f, 17.24f, 13.75f)
                    curveTo(17.654f, 13.75f, 18f, 13.424f, 18f, 13.01f)
                    verticalLineTo(12.92f)
                    verticalLineTo(7.08f)
                    curveTo(18f, 5.31f, 17.914f, 4.704f, 17.537f, 4.01f)
                    curveTo(17.138f, 3.275f, 16.488f, 2.784f, 15.99f, 2.53f)
                    curveTo(15.34f, 2.18f, 14.69f, 2f, 12.92f, 2f)
                    horizontalLineTo(6.99f)
                    curveTo(6.576f, 2f, 6.25f, 2.346f, 6.25f, 2.76f)
                    close()
                }.nodes,
                pathFillType = DefaultFillType,
                name = "",
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
            )
        }.build()
        // Stored before returning, so later reads take the early return at the top of the getter.
        pictureSlash20Cache = built
        return built
    }
