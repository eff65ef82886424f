/*
 * Supplies a 24×24 outlined camera icon as a lazily built extension property on
 * VkUiIcons.Outlined. The getter returns the file-private cache when it is set. Otherwise it
 * builds an ImageVector from two filled even-odd paths, the body outline and the lens ring, then
 * stores it in the cache and returns it. The viewport is 24 units against a 24 dp default size, so
 * one path unit maps to one dp at default size.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Built on first access and reused afterwards.
private var camera24Cache: ImageVector? = null

/**
 * After the first call every read returns the same ImageVector instance, so
 * VkUiIcons.getDefaultTint() is evaluated only during that first build.
 */
public val VkUiIcons.Outlined.Camera24: ImageVector
    get() {
        // A non-null cache returns at once and skips the builder entirely; nothing in this file
        // clears the cache.
        camera24Cache?.let { return it }
        val built = ImageVector.Builder(
            name = "CameraOutline24",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Body path with two closed contours: an outer outline spanning x 2 to 22 and y 3 to
            // 21, and an inner one spanning x 3.8 to 20.2 and y 4.8 to 19.2. Each side is inset by
            // 1.8 units, for example 3 to 4.8 at the top and 21 to 19.2 at the bottom. EvenOdd
            // leaves the area inside both contours unfilled, so only that 1.8-unit band is
            // painted.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(10.458f, 3f)
                    horizontalLineTo(13.542f)
                    curveTo(13.83f, 3f, 14.067f, 2.998f, 14.295f, 3.032f)
                    curveTo(15.005f, 3.138f, 15.651f, 3.503f, 16.107f, 4.058f)
                    // These curves step down from the raised top section to the shoulder near y
                    // 5.5, where the outline widens to the full 2 to 22 span.
                    curveTo(16.351f, 4.354f, 16.509f, 4.705f, 16.724f, 5.02f)
                    curveTo(16.916f, 5.302f, 17.228f, 5.478f, 17.568f, 5.498f)
                    curveTo(17.861f, 5.515f, 18.154f, 5.489f, 18.446f, 5.515f)
                    curveTo(20.327f, 5.683f, 21.817f, 7.173f, 21.985f, 9.054f)
                    curveTo(22f, 9.227f, 22f, 9.423f, 22f, 9.696f)
                    lineTo(22f, 13.739f)
                    curveTo(22f, 14.826f, 22f, 15.697f, 21.942f, 16.4f)
                    curveTo(21.883f, 17.123f, 21.759f, 17.749f, 21.466f, 18.325f)
                    curveTo(20.996f, 19.247f, 20.247f, 19.996f, 19.324f, 20.466f)
                    curveTo(18.749f, 20.759f, 18.123f, 20.883f, 17.4f, 20.942f)
                    curveTo(16.697f, 21f, 15.826f, 21f, 14.739f, 21f)
                    horizontalLineTo(9.261f)
                    curveTo(8.174f, 21f, 7.303f, 21f, 6.6f, 20.942f)
                    curveTo(5.877f, 20.883f, 5.251f, 20.759f, 4.675f, 20.466f)
                    curveTo(3.753f, 19.996f, 3.004f, 19.247f, 2.534f, 18.325f)
                    curveTo(2.241f, 17.749f, 2.117f, 17.123f, 2.057f, 16.4f)
                    curveTo(2f, 15.697f, 2f, 14.826f, 2f, 13.739f)
                    // This is a straight vertical run written as a cubic. Its control points sit
                    // at thirds of the segment (13.739, 12.391, 11.043, 9.696, each step about
                    // 1.348), so the curve has no bulge.
                    curveTo(2f, 12.391f, 2f, 11.043f, 2f, 9.696f)
                    curveTo(2f, 9.423f, 2f, 9.227f, 2.015f, 9.054f)
                    curveTo(2.183f, 7.173f, 3.673f, 5.683f, 5.554f, 5.515f)
                    curveTo(5.846f, 5.489f, 6.14f, 5.515f, 6.432f, 5.498f)
                    curveTo(6.772f, 5.478f, 7.084f, 5.302f, 7.276f, 5.02f)
                    curveTo(7.491f, 4.705f, 7.649f, 4.354f, 7.893f, 4.058f)
                    curveTo(8.349f, 3.503f, 8.995f, 3.138f, 9.705f, 3.032f)
                    curveTo(9.933f, 2.998f, 10.17f, 3f, 10.458f, 3f)
                    close()
                    // The inner contour starts at the same x as the outer start point, 1.8 units
                    // lower. EvenOdd cuts it out whichever direction it is traced.
                    moveTo(10.458f, 4.8f)
                    curveTo(10.114f, 4.8f, 10.035f, 4.802f, 9.97f, 4.812f)
                    curveTo(9.701f, 4.852f, 9.456f, 4.991f, 9.283f, 5.201f)
                    curveTo(9.076f, 5.452f, 8.946f, 5.766f, 8.763f, 6.034f)
                    curveTo(8.257f, 6.777f, 7.434f, 7.243f, 6.537f, 7.295f)
                    curveTo(6.263f, 7.311f, 5.987f, 7.284f, 5.714f, 7.308f)
                    curveTo(4.701f, 7.399f, 3.899f, 8.201f, 3.808f, 9.214f)
                    curveTo(3.801f, 9.297f, 3.8f, 9.405f, 3.8f, 9.74f)
                    verticalLineTo(13.7f)
                    curveTo(3.8f, 14.835f, 3.801f, 15.632f, 3.852f, 16.254f)
                    curveTo(3.901f, 16.865f, 3.995f, 17.228f, 4.138f, 17.507f)
                    curveTo(4.435f, 18.091f, 4.909f, 18.565f, 5.493f, 18.862f)
                    curveTo(5.772f, 19.005f, 6.135f, 19.099f, 6.746f, 19.149f)
                    curveTo(7.368f, 19.199f, 8.165f, 19.2f, 9.3f, 19.2f)
                    horizontalLineTo(14.7f)
                    curveTo(15.835f, 19.2f, 16.632f, 19.199f, 17.254f, 19.149f)
                    curveTo(17.865f, 19.099f, 18.228f, 19.005f, 18.507f, 18.862f)
                    curveTo(19.091f, 18.565f, 19.565f, 18.091f, 19.862f, 17.507f)
                    curveTo(20.005f, 17.228f, 20.098f, 16.865f, 20.149f, 16.254f)
                    curveTo(20.199f, 15.632f, 20.2f, 14.835f, 20.2f, 13.7f)
                    verticalLineTo(9.74f)
                    curveTo(20.2f, 9.405f, 20.199f, 9.297f, 20.192f, 9.214f)
                    curveTo(20.101f, 8.201f, 19.299f, 7.399f, 18.286f, 7.308f)
                    curveTo(18.013f, 7.284f, 17.737f, 7.311f, 17.463f, 7.295f)
                    curveTo(16.566f, 7.243f, 15.743f, 6.777f, 15.237f, 6.034f)
                    curveTo(15.054f, 5.766f, 14.924f, 5.452f, 14.717f, 5.201f)
                    curveTo(14.544f, 4.991f, 14.299f, 4.852f, 14.03f, 4.812f)
                    curveTo(13.965f, 4.802f, 13.886f, 4.8f, 13.542f, 4.8f)
                    horizontalLineTo(10.458f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                name = "",
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            )
            // Lens ring.
            addPath(
                pathData = PathBuilder().apply {
                    // Inner circle of the lens, radius 2.7 about (12, 12.5), since 12.5 − 9.8 =
                    // 2.7 and 12 − 9.3 = 2.7. Each quarter is one cubic with control points 1.491
                    // units out, and 1.491 / 2.7 ≈ 0.552 of the radius is the usual cubic
                    // approximation of a circular arc.
                    moveTo(12f, 9.8f)
                    curveTo(10.509f, 9.8f, 9.3f, 11.009f, 9.3f, 12.5f)
                    curveTo(9.3f, 13.991f, 10.509f, 15.2f, 12f, 15.2f)
                    curveTo(13.491f, 15.2f, 14.7f, 13.991f, 14.7f, 12.5f)
                    curveTo(14.7f, 11.009f, 13.491f, 9.8f, 12f, 9.8f)
                    close()
                    // Outer circle of radius 4.5 about the same center (12 − 7.5 = 4.5), with
                    // controls at 2.485 / 4.5 ≈ 0.552 of the radius. Under EvenOdd the smaller
                    // circle becomes a hole, leaving a ring 4.5 − 2.7 = 1.8 units wide, the same
                    // width as the body band.
                    moveTo(7.5f, 12.5f)
                    curveTo(7.5f, 10.015f, 9.515f, 8f, 12f, 8f)
                    curveTo(14.485f, 8f, 16.5f, 10.015f, 16.5f, 12.5f)
                    curveTo(16.5f, 14.985f, 14.485f, 17f, 12f, 17f)
                    curveTo(9.515f, 17f, 7.5f, 14.985f, 7.5f, 12.5f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                name = "",
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            )
        }.build()
        // Stored before returning, so later reads take the early return at the top of the getter.
        camera24Cache = built
        return built
    }
