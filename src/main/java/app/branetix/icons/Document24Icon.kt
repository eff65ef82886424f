/*
 * Builds the 24-unit outlined document glyph once and returns the cached ImageVector on every
 * later read. Three closed subpaths are filled under the even-odd rule. They are an outer sheet
 * with a clipped top-right corner, a hollow inset by 1.8 units, and a flap cut from the corner
 * band. Document24Icon reads Document24, so both names share one cache and one instance.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Null until the first read; set once by the also block that ends the getter.
 */
private var cachedDocument24: ImageVector? = null

val VkUiIcons.Outlined.Document24: ImageVector
    get() {
        cachedDocument24?.let { return it }
        // The viewport is 25 by 24 units and the default size matches, so one unit is one dp on
        // each axis and the glyph is not square; autoMirror = false keeps it unflipped in
        // right-to-left layouts.
        return ImageVector.Builder(
            name = "Document24",
            defaultWidth = 25.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 25.0f,
            viewportHeight = 24.0f,
            autoMirror = false,
        ).addPath(
            pathData = PathBuilder().apply {
                // Outer contour: from (12.973, 2) along the clipped corner (15.192, 2.919) to
                // (19.581, 7.308), down x 20.5, along y 22, up x 4.5 and back along y 2.
                moveTo(12.973f, 2.0f)
                curveTo(13.273f, 2.0f, 13.559f, 1.999f, 13.839f, 2.066f)
                curveTo(14.084f, 2.125f, 14.318f, 2.222f, 14.533f, 2.354f)
                curveTo(14.778f, 2.504f, 14.98f, 2.707f, 15.192f, 2.919f)
                lineTo(19.581f, 7.308f)
                curveTo(19.793f, 7.52f, 19.996f, 7.722f, 20.146f, 7.967f)
                curveTo(20.278f, 8.182f, 20.375f, 8.416f, 20.434f, 8.661f)
                curveTo(20.501f, 8.941f, 20.5f, 9.227f, 20.5f, 9.527f)
                lineTo(20.5f, 15.539f)
                curveTo(20.5f, 16.486f, 20.5f, 17.252f, 20.449f, 17.872f)
                curveTo(20.397f, 18.511f, 20.287f, 19.075f, 20.02f, 19.598f)
                curveTo(19.599f, 20.426f, 18.926f, 21.099f, 18.098f, 21.521f)
                curveTo(17.575f, 21.787f, 17.011f, 21.897f, 16.372f, 21.949f)
                curveTo(15.752f, 22.0f, 14.986f, 22.0f, 14.038f, 22.0f)
                horizontalLineTo(10.962f)
                curveTo(10.014f, 22.0f, 9.248f, 22.0f, 8.628f, 21.949f)
                curveTo(7.989f, 21.897f, 7.425f, 21.787f, 6.902f, 21.521f)
                curveTo(6.075f, 21.099f, 5.401f, 20.426f, 4.98f, 19.598f)
                curveTo(4.713f, 19.075f, 4.603f, 18.511f, 4.551f, 17.872f)
                curveTo(4.5f, 17.252f, 4.5f, 16.486f, 4.5f, 15.539f)
                verticalLineTo(8.462f)
                curveTo(4.5f, 7.514f, 4.5f, 6.748f, 4.551f, 6.128f)
                curveTo(4.603f, 5.489f, 4.713f, 4.925f, 4.98f, 4.403f)
                curveTo(5.401f, 3.575f, 6.075f, 2.902f, 6.902f, 2.48f)
                curveTo(7.425f, 2.214f, 7.989f, 2.103f, 8.628f, 2.051f)
                curveTo(9.248f, 2.0f, 10.014f, 2.0f, 10.962f, 2.0f)
                // Every point of this curve lies on y 2, so it draws a straight run from x 10.962
                // back to the start, closing the top edge.
                curveTo(11.632f, 2.0f, 12.303f, 2.0f, 12.973f, 2.0f)
                close()
                // Inner contour, inset 1.8 units (x 4.5 → 6.3, 20.5 → 18.7, y 2 → 3.8, 22 → 20.2).
                // Points inside it have even-odd count 2 and stay empty, which leaves only the
                // border band painted.
                moveTo(11.0f, 3.8f)
                lineTo(12.5f, 3.8f)
                verticalLineTo(5.936f)
                curveTo(12.5f, 6.465f, 12.5f, 6.917f, 12.53f, 7.287f)
                curveTo(12.562f, 7.676f, 12.632f, 8.055f, 12.816f, 8.417f)
                curveTo(13.094f, 8.962f, 13.538f, 9.406f, 14.083f, 9.684f)
                curveTo(14.445f, 9.868f, 14.824f, 9.938f, 15.213f, 9.97f)
                curveTo(15.583f, 10.0f, 16.035f, 10.0f, 16.565f, 10.0f)
                lineTo(18.7f, 10.0f)
                verticalLineTo(14.5f)
                // All x values are 18.7, so this is a straight run from y 14.5 to 15.5 that
                // continues the right side.
                curveTo(18.7f, 14.833f, 18.7f, 15.167f, 18.7f, 15.5f)
                curveTo(18.7f, 16.495f, 18.699f, 17.187f, 18.655f, 17.726f)
                curveTo(18.612f, 18.254f, 18.532f, 18.554f, 18.417f, 18.781f)
                curveTo(18.167f, 19.27f, 17.77f, 19.667f, 17.28f, 19.917f)
                curveTo(17.054f, 20.032f, 16.753f, 20.112f, 16.226f, 20.156f)
                curveTo(15.687f, 20.199f, 14.995f, 20.2f, 14.0f, 20.2f)
                horizontalLineTo(11.0f)
                curveTo(10.005f, 20.2f, 9.313f, 20.199f, 8.774f, 20.156f)
                curveTo(8.247f, 20.112f, 7.946f, 20.032f, 7.72f, 19.917f)
                curveTo(7.23f, 19.667f, 6.833f, 19.27f, 6.583f, 18.781f)
                curveTo(6.468f, 18.554f, 6.388f, 18.254f, 6.345f, 17.726f)
                curveTo(6.301f, 17.187f, 6.3f, 16.495f, 6.3f, 15.5f)
                verticalLineTo(8.5f)
                curveTo(6.3f, 7.505f, 6.301f, 6.813f, 6.345f, 6.275f)
                curveTo(6.388f, 5.747f, 6.468f, 5.446f, 6.583f, 5.22f)
                curveTo(6.833f, 4.731f, 7.23f, 4.333f, 7.72f, 4.084f)
                curveTo(7.946f, 3.968f, 8.247f, 3.888f, 8.774f, 3.845f)
                curveTo(9.313f, 3.801f, 10.005f, 3.8f, 11.0f, 3.8f)
                close()
                // Flap. (15, 7) is inside the outer contour, above the inner contour's bend toward
                // (16.565, 10) and inside this shape, count 2, so it is empty and the fold shows
                // as thin filled strips.
                moveTo(14.3f, 4.573f)
                lineTo(17.927f, 8.2f)
                horizontalLineTo(16.6f)
                curveTo(16.025f, 8.2f, 15.648f, 8.199f, 15.36f, 8.176f)
                curveTo(15.082f, 8.153f, 14.967f, 8.114f, 14.901f, 8.08f)
                curveTo(14.694f, 7.975f, 14.525f, 7.807f, 14.42f, 7.6f)
                curveTo(14.386f, 7.534f, 14.347f, 7.418f, 14.324f, 7.14f)
                curveTo(14.301f, 6.852f, 14.3f, 6.475f, 14.3f, 5.9f)
                verticalLineTo(4.573f)
                close()
            }.nodes,
            fill = VkUiIcons.getDefaultTint(),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = PathFillType.EvenOdd,
        ).build().also { cachedDocument24 = it }
    }

/**
 * Delegates to Document24, so reading either name builds at most once and returns the same cached
 * vector.
 */
val VkUiIcons.Outlined.Document24Icon: ImageVector
    get() = Document24
