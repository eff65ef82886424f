/*
 * Builds the outlined page-with-sparkles vector on the first read and returns that same
 * ImageVector on every later read. The getter checks the file-private icon field first. On a miss
 * it runs ImageVector.Builder with three filled paths, stores the result in icon and returns it.
 * Nothing resets icon, so getDefaultTint is consulted only during that first build.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.DocumentSparkles20: ImageVector
    get() {
        // Copying the mutable top-level var into a local val lets Kotlin smart-cast it to
        // non-null, which a var cannot be.
        val current = icon
        if (current != null) {
            return current
        }
        // Cache miss. The default size equals the viewport (24 by 36 units onto 24.dp by 36.dp),
        // so one path unit is one dp at natural size.
        icon =
            ImageVector.Builder(
                name = "DocumentSparkles20",
                defaultWidth = 24.dp,
                defaultHeight = 36.dp,
                viewportWidth = 24f,
                viewportHeight = 36f,
            ).apply {
                // The page outline is a single contour. It traces the outer edge and then comes
                // back along the inner edge, making a band 1.8 units thick (outer x 3.6 to 20.4,
                // inner x 5.4 to 18.6), so the page interior stays empty without a separate hole.
                path(
                    fill = VkUiIcons.getDefaultTint(),
                    stroke = null,
                    strokeLineWidth = 0f,
                    strokeLineMiter = 4f,
                    pathFillType = PathFillType.NonZero,
                ) {
                    moveTo(12.267f, 7.8f)
                    curveTo(12.665f, 7.8f, 13.011f, 7.794f, 13.345f, 7.875f)
                    curveTo(13.621f, 7.941f, 13.885f, 8.05f, 14.126f, 8.198f)
                    curveTo(14.419f, 8.378f, 14.66f, 8.626f, 14.94f, 8.907f)
                    lineTo(19.293f, 13.259f)
                    curveTo(19.573f, 13.54f, 19.822f, 13.781f, 20.002f, 14.074f)
                    curveTo(20.15f, 14.315f, 20.259f, 14.579f, 20.325f, 14.854f)
                    curveTo(20.406f, 15.189f, 20.4f, 15.535f, 20.4f, 15.932f)
                    verticalLineTo(20.58f)
                    curveTo(20.4f, 21.741f, 20.401f, 22.666f, 20.34f, 23.411f)
                    curveTo(20.279f, 24.167f, 20.149f, 24.818f, 19.845f, 25.415f)
                    curveTo(19.356f, 26.375f, 18.575f, 27.155f, 17.616f, 27.644f)
                    curveTo(17.019f, 27.948f, 16.368f, 28.078f, 15.612f, 28.14f)
                    curveTo(14.867f, 28.201f, 13.941f, 28.2f, 12.781f, 28.2f)
                    horizontalLineTo(11.22f)
                    curveTo(10.059f, 28.2f, 9.134f, 28.201f, 8.388f, 28.14f)
                    curveTo(7.633f, 28.078f, 6.982f, 27.948f, 6.385f, 27.644f)
                    curveTo(5.425f, 27.155f, 4.645f, 26.375f, 4.156f, 25.415f)
                    curveTo(3.851f, 24.818f, 3.722f, 24.167f, 3.66f, 23.411f)
                    curveTo(3.599f, 22.666f, 3.6f, 21.741f, 3.6f, 20.58f)
                    // The left side stops at y 18.822 with a round cap spanning x 3.6 to 5.4,
                    // which leaves the upper-left corner open for the sparkle paths.
                    verticalLineTo(18.822f)
                    curveTo(3.601f, 18.326f, 4.003f, 17.922f, 4.5f, 17.922f)
                    curveTo(4.997f, 17.923f, 5.4f, 18.326f, 5.4f, 18.822f)
                    verticalLineTo(20.58f)
                    curveTo(5.4f, 21.77f, 5.401f, 22.61f, 5.454f, 23.265f)
                    curveTo(5.507f, 23.909f, 5.607f, 24.296f, 5.76f, 24.597f)
                    curveTo(6.076f, 25.218f, 6.582f, 25.723f, 7.203f, 26.04f)
                    curveTo(7.504f, 26.193f, 7.891f, 26.293f, 8.535f, 26.346f)
                    curveTo(9.19f, 26.399f, 10.029f, 26.4f, 11.22f, 26.4f)
                    horizontalLineTo(12.781f)
                    curveTo(13.971f, 26.4f, 14.81f, 26.399f, 15.465f, 26.346f)
                    curveTo(16.11f, 26.293f, 16.497f, 26.193f, 16.798f, 26.04f)
                    curveTo(17.419f, 25.723f, 17.924f, 25.218f, 18.24f, 24.597f)
                    curveTo(18.394f, 24.296f, 18.494f, 23.909f, 18.546f, 23.265f)
                    curveTo(18.6f, 22.61f, 18.6f, 21.77f, 18.6f, 20.58f)
                    // From y 16.2 the inner edge turns left and then up along x 12.0 to y 9.6, so
                    // the band follows a notch around the folded corner.
                    verticalLineTo(16.2f)
                    horizontalLineTo(15.816f)
                    curveTo(15.311f, 16.2f, 14.875f, 16.2f, 14.519f, 16.17f)
                    curveTo(14.151f, 16.139f, 13.786f, 16.07f, 13.437f, 15.885f)
                    curveTo(12.959f, 15.632f, 12.568f, 15.241f, 12.314f, 14.763f)
                    curveTo(12.13f, 14.414f, 12.061f, 14.049f, 12.03f, 13.681f)
                    curveTo(12.0f, 13.325f, 12.0f, 12.889f, 12.0f, 12.384f)
                    verticalLineTo(9.6f)
                    // The top edge ends at x 8.108 in a cap of radius 0.9 (y 7.8 to 9.6) before
                    // closing at the start point.
                    horizontalLineTo(8.108f)
                    curveTo(7.612f, 9.599f, 7.208f, 9.196f, 7.208f, 8.7f)
                    curveTo(7.209f, 8.203f, 7.612f, 7.8f, 8.108f, 7.8f)
                    horizontalLineTo(12.267f)

                    close()

                    // The fold triangle runs counter to the outline. Under NonZero the winding
                    // inside it drops back to zero, so it shows as an open triangle in the solid
                    // corner band. Reversing its point order would fill it.
                    moveTo(13.8f, 12.384f)
                    curveTo(13.8f, 12.92f, 13.802f, 13.267f, 13.824f, 13.53f)
                    curveTo(13.845f, 13.781f, 13.88f, 13.874f, 13.905f, 13.92f)
                    curveTo(13.989f, 14.08f, 14.12f, 14.211f, 14.28f, 14.295f)
                    curveTo(14.326f, 14.32f, 14.419f, 14.355f, 14.67f, 14.376f)
                    curveTo(14.933f, 14.398f, 15.28f, 14.4f, 15.816f, 14.4f)
                    horizontalLineTo(17.888f)
                    lineTo(13.8f, 10.312f)
                    verticalLineTo(12.384f)

                    close()
                }
                // The smaller four-point sparkle is centred near (9.6, 17.4), with each tip a
                // short arc joined by concave curves. No pathFillType is passed, but a single
                // simple contour fills the same under either rule.
                path(
                    fill = VkUiIcons.getDefaultTint(),
                    stroke = null,
                    strokeLineWidth = 0f,
                    strokeLineMiter = 4f,
                ) {
                    moveTo(9.237f, 14.661f)
                    curveTo(9.354f, 14.313f, 9.847f, 14.312f, 9.963f, 14.661f)
                    lineTo(10.254f, 15.535f)
                    curveTo(10.445f, 16.107f, 10.893f, 16.555f, 11.465f, 16.746f)
                    lineTo(12.338f, 17.036f)
                    curveTo(12.687f, 17.153f, 12.687f, 17.647f, 12.338f, 17.763f)
                    lineTo(11.465f, 18.053f)
                    curveTo(10.893f, 18.244f, 10.445f, 18.693f, 10.254f, 19.264f)
                    lineTo(9.963f, 20.138f)
                    curveTo(9.847f, 20.487f, 9.353f, 20.487f, 9.237f, 20.138f)
                    lineTo(8.945f, 19.264f)
                    curveTo(8.755f, 18.693f, 8.306f, 18.244f, 7.735f, 18.053f)
                    lineTo(6.862f, 17.763f)
                    curveTo(6.513f, 17.647f, 6.513f, 17.153f, 6.862f, 17.036f)
                    lineTo(7.735f, 16.746f)
                    curveTo(8.306f, 16.555f, 8.755f, 16.107f, 8.945f, 15.535f)
                    lineTo(9.237f, 14.661f)
                    close()
                }
                // The larger sparkle has the same shape, centred near (4.5, 12.0) and spanning x
                // 0.178 to 8.821, inside the gap the outline leaves.
                path(
                    fill = VkUiIcons.getDefaultTint(),
                    stroke = null,
                    strokeLineWidth = 0f,
                    strokeLineMiter = 4f,
                ) {
                    moveTo(3.99f, 8.166f)
                    curveTo(4.153f, 7.678f, 4.845f, 7.678f, 5.008f, 8.166f)
                    lineTo(5.415f, 9.389f)
                    curveTo(5.682f, 10.189f, 6.31f, 10.816f, 7.11f, 11.083f)
                    lineTo(8.332f, 11.491f)
                    curveTo(8.821f, 11.654f, 8.821f, 12.345f, 8.332f, 12.508f)
                    lineTo(7.11f, 12.916f)
                    curveTo(6.31f, 13.183f, 5.682f, 13.811f, 5.415f, 14.611f)
                    lineTo(5.008f, 15.833f)
                    curveTo(4.845f, 16.321f, 4.153f, 16.321f, 3.99f, 15.833f)
                    lineTo(3.583f, 14.611f)
                    curveTo(3.316f, 13.811f, 2.688f, 13.183f, 1.888f, 12.916f)
                    lineTo(0.666f, 12.508f)
                    curveTo(0.178f, 12.345f, 0.178f, 11.654f, 0.666f, 11.491f)
                    lineTo(1.888f, 11.083f)
                    curveTo(2.688f, 10.816f, 3.316f, 10.189f, 3.583f, 9.389f)
                    lineTo(3.99f, 8.166f)
                    close()
                }
            }.build()
        // icon was assigned just above, so this assertion holds on this path.
        return icon!!
    }

/**
 * A private top-level property is scoped to this file, so the same-named field in the stats icon
 * is a separate cache. Null means the icon is not built yet.
 */
private var icon: ImageVector? = null
