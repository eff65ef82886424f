/*
 * Supplies a 24 by 24 outlined card-with-sparkles glyph as an extension property on
 * VkUiIcons.Outlined. The getter builds an ImageVector on first read and keeps it in a
 * file-private variable. Three filled paths in the default tint, all using the non-zero rule, make
 * up the picture: a thick tilted card outline that is open at its lower left, a large four-pointed
 * sparkle in that gap, and a smaller sparkle to its left. Each path is a single closed contour
 * with no holes.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

val VkUiIcons.Outlined.CardSparkles24: ImageVector
    get() {
        // Once the backing field is set, later reads return the cached instance without running
        // the builder again.
        if (_cardSparkles24Outline != null) return _cardSparkles24Outline!!

        // The name passed to the builder is CardSparklesOutline24, which is not in the
        // qualified-property form that the other two icons in this package use.
        _cardSparkles24Outline = ImageVector.Builder(
            name = "CardSparklesOutline24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // The card outline is a filled band about 1.8 units thick rather than a stroke. Its
            // outer edge starts at the top at (10.43, 2.319) and runs around the right side. A
            // round cap turns it back at the bottom, and the inner edge then returns to a second
            // round cap near (7.97, 9.73).
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                moveTo(10.43f, 2.319f)
                curveTo(11.158f, 1.969f, 11.92f, 1.946f, 12.75f, 2.064f)
                curveTo(13.56f, 2.178f, 14.548f, 2.444f, 15.759f, 2.769f)
                curveTo(16.969f, 3.093f, 17.957f, 3.356f, 18.714f, 3.661f)
                curveTo(19.491f, 3.975f, 20.14f, 4.376f, 20.594f, 5.042f)
                // Short curves like this one round the card's corners; the next segment begins the
                // right edge, which slopes down and to the left.
                curveTo(20.704f, 5.203f, 20.8f, 5.371f, 20.884f, 5.546f)
                curveTo(21.234f, 6.272f, 21.255f, 7.034f, 21.137f, 7.863f)
                curveTo(21.022f, 8.672f, 20.756f, 9.659f, 20.43f, 10.869f)
                // This is the straight part of the outer right edge, running from (20.43, 10.869)
                // to (18.524, 17.951).
                lineTo(18.524f, 17.951f)
                curveTo(18.353f, 18.588f, 18.237f, 19.036f, 18.054f, 19.403f)
                curveTo(17.355f, 20.812f, 15.878f, 21.663f, 14.309f, 21.564f)
                curveTo(13.9f, 21.538f, 13.453f, 21.413f, 12.816f, 21.242f)
                // This is the round cap that ends the band at the bottom. It swings around (13.05,
                // 20.37) with radius 0.9, half the band width, from (12.816, 21.242) to (13.284,
                // 19.504).
                curveTo(12.336f, 21.114f, 12.052f, 20.621f, 12.181f, 20.141f)
                curveTo(12.31f, 19.661f, 12.804f, 19.375f, 13.284f, 19.504f)
                curveTo(14.005f, 19.697f, 14.239f, 19.756f, 14.425f, 19.768f)
                curveTo(15.27f, 19.821f, 16.065f, 19.363f, 16.442f, 18.605f)
                curveTo(16.525f, 18.438f, 16.592f, 18.206f, 16.786f, 17.486f)
                // This is the straight part of the inner right edge. It runs parallel to the outer
                // one: the perpendicular distance from (18.691, 10.403) to the outer line works
                // out to 1.8 units, the band width.
                lineTo(18.691f, 10.403f)
                curveTo(19.028f, 9.15f, 19.259f, 8.287f, 19.355f, 7.612f)
                curveTo(19.448f, 6.959f, 19.394f, 6.602f, 19.261f, 6.326f)
                curveTo(19.216f, 6.232f, 19.164f, 6.142f, 19.105f, 6.056f)
                curveTo(18.933f, 5.803f, 18.651f, 5.578f, 18.04f, 5.331f)
                curveTo(17.408f, 5.076f, 16.546f, 4.844f, 15.292f, 4.508f)
                curveTo(14.036f, 4.171f, 13.173f, 3.941f, 12.498f, 3.846f)
                curveTo(11.844f, 3.753f, 11.487f, 3.808f, 11.21f, 3.942f)
                curveTo(11.116f, 3.987f, 11.025f, 4.039f, 10.939f, 4.098f)
                curveTo(10.685f, 4.271f, 10.46f, 4.553f, 10.213f, 5.165f)
                curveTo(9.958f, 5.798f, 9.726f, 6.66f, 9.389f, 7.916f)
                // The inner left edge stops at (8.839, 9.966) instead of continuing down. This
                // leaves the lower left of the card open for the sparkles.
                lineTo(8.839f, 9.966f)
                curveTo(8.711f, 10.446f, 8.217f, 10.732f, 7.737f, 10.604f)
                // The second round cap turns from (8.839, 9.966) to (7.1, 9.502). These points are
                // 1.8 apart, so the cap has radius 0.9 around (7.97, 9.73) and joins the inner
                // edge to the outer left edge.
                curveTo(7.257f, 10.475f, 6.971f, 9.982f, 7.1f, 9.502f)
                lineTo(7.649f, 7.451f)
                curveTo(7.974f, 6.24f, 8.238f, 5.251f, 8.543f, 4.493f)
                curveTo(8.857f, 3.716f, 9.258f, 3.067f, 9.925f, 2.612f)
                curveTo(10.086f, 2.503f, 10.255f, 2.404f, 10.43f, 2.319f)
                close()
            }

            // The large sparkle is symmetric about (9.4, 17). Its rounded tips reach about 4.57
            // units out: the control points sit at y 12.432 and 21.568, and at x 4.832 and 13.968.
            // Each concave side bows toward the centre through points such as (10.996, 15.405).
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                moveTo(9.072f, 12.703f)
                // Rounded top tip: the control points rise to y 12.432, so the two sides meet over
                // a short arc instead of a sharp point.
                curveTo(9.147f, 12.432f, 9.652f, 12.432f, 9.728f, 12.703f)
                curveTo(9.746f, 12.768f, 9.764f, 12.835f, 9.784f, 12.901f)
                curveTo(9.825f, 13.042f, 9.87f, 13.186f, 9.917f, 13.331f)
                curveTo(9.933f, 13.378f, 9.948f, 13.425f, 9.964f, 13.472f)
                curveTo(10.22f, 14.218f, 10.563f, 14.973f, 10.996f, 15.405f)
                curveTo(11.428f, 15.838f, 12.182f, 16.18f, 12.928f, 16.436f)
                curveTo(12.975f, 16.452f, 13.022f, 16.467f, 13.069f, 16.483f)
                curveTo(13.214f, 16.53f, 13.359f, 16.575f, 13.5f, 16.616f)
                curveTo(13.566f, 16.636f, 13.632f, 16.654f, 13.697f, 16.672f)
                // Rounded right tip, mirroring the top one; the control points sit at x 13.968 on
                // either side of y 17.
                curveTo(13.968f, 16.747f, 13.968f, 17.253f, 13.697f, 17.328f)
                curveTo(13.632f, 17.346f, 13.566f, 17.365f, 13.5f, 17.384f)
                curveTo(13.359f, 17.425f, 13.214f, 17.47f, 13.069f, 17.518f)
                curveTo(13.022f, 17.533f, 12.975f, 17.549f, 12.928f, 17.565f)
                curveTo(12.182f, 17.82f, 11.428f, 18.163f, 10.996f, 18.596f)
                curveTo(10.563f, 19.028f, 10.22f, 19.782f, 9.964f, 20.528f)
                curveTo(9.948f, 20.575f, 9.933f, 20.622f, 9.917f, 20.669f)
                curveTo(9.87f, 20.814f, 9.825f, 20.959f, 9.784f, 21.1f)
                curveTo(9.764f, 21.166f, 9.746f, 21.232f, 9.728f, 21.297f)
                // The bottom tip mirrors the top one about y 17.
                curveTo(9.653f, 21.568f, 9.147f, 21.568f, 9.072f, 21.297f)
                curveTo(9.054f, 21.232f, 9.036f, 21.166f, 9.016f, 21.1f)
                curveTo(8.975f, 20.959f, 8.93f, 20.814f, 8.882f, 20.669f)
                curveTo(8.867f, 20.622f, 8.851f, 20.575f, 8.835f, 20.528f)
                curveTo(8.58f, 19.782f, 8.237f, 19.028f, 7.805f, 18.596f)
                curveTo(7.373f, 18.163f, 6.618f, 17.82f, 5.872f, 17.565f)
                curveTo(5.825f, 17.549f, 5.778f, 17.533f, 5.731f, 17.518f)
                curveTo(5.586f, 17.47f, 5.442f, 17.425f, 5.301f, 17.384f)
                curveTo(5.235f, 17.364f, 5.168f, 17.346f, 5.103f, 17.328f)
                // The left tip closes the symmetric set at x 4.832.
                curveTo(4.832f, 17.253f, 4.832f, 16.747f, 5.103f, 16.672f)
                curveTo(5.168f, 16.654f, 5.235f, 16.636f, 5.301f, 16.616f)
                curveTo(5.442f, 16.575f, 5.586f, 16.53f, 5.731f, 16.483f)
                curveTo(5.778f, 16.467f, 5.825f, 16.452f, 5.872f, 16.436f)
                curveTo(6.618f, 16.18f, 7.373f, 15.838f, 7.805f, 15.405f)
                curveTo(8.238f, 14.973f, 8.58f, 14.218f, 8.835f, 13.472f)
                curveTo(8.851f, 13.425f, 8.867f, 13.378f, 8.882f, 13.331f)
                curveTo(8.93f, 13.186f, 8.975f, 13.042f, 9.016f, 12.901f)
                curveTo(9.036f, 12.835f, 9.054f, 12.768f, 9.072f, 12.703f)
                close()
            }

            // The small sparkle is centred at (4.9, 12.5), with tips about 2.57 units out (12.5 -
            // 9.928). Unlike the large one, its sides use straight runs between the rounded tips
            // and the curved inner corners, such as the run from (5.203, 10.218) to (5.445,
            // 10.946).
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                moveTo(4.597f, 10.218f)
                curveTo(4.694f, 9.928f, 5.106f, 9.928f, 5.203f, 10.218f)
                lineTo(5.445f, 10.946f)
                // Each inner corner is one curve bending toward the centre; this one passes near
                // (5.604, 11.423) before the straight run to the right tip.
                curveTo(5.604f, 11.423f, 5.977f, 11.796f, 6.454f, 11.955f)
                lineTo(7.182f, 12.197f)
                curveTo(7.473f, 12.294f, 7.473f, 12.706f, 7.182f, 12.803f)
                lineTo(6.454f, 13.045f)
                curveTo(5.978f, 13.204f, 5.604f, 13.578f, 5.445f, 14.054f)
                lineTo(5.203f, 14.782f)
                curveTo(5.106f, 15.073f, 4.694f, 15.073f, 4.597f, 14.782f)
                lineTo(4.355f, 14.054f)
                curveTo(4.196f, 13.578f, 3.822f, 13.204f, 3.346f, 13.045f)
                lineTo(2.618f, 12.803f)
                curveTo(2.327f, 12.706f, 2.327f, 12.295f, 2.618f, 12.197f)
                lineTo(3.346f, 11.955f)
                curveTo(3.822f, 11.796f, 4.196f, 11.423f, 4.355f, 10.946f)
                lineTo(4.597f, 10.218f)
                close()
            }
        }.build()

        // The field was assigned just above, so the assertion holds here.
        return _cardSparkles24Outline!!
    }

/**
 * Cache for the getter: it is null until the first read and is not reset anywhere in this file.
 */
private var _cardSparkles24Outline: ImageVector? = null
