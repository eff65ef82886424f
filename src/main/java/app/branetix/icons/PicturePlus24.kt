/*
 * Builds the outlined 24 by 24 picture-with-plus glyph as a Compose ImageVector on first read and
 * returns the cached instance after that. The getter checks a file-level cache, and on a miss
 * traces one path of three closed subpaths: a frame whose outline also carries a zigzag band, a
 * small circle, and a plus sign. The path is added with even-odd fill and the built vector is
 * stored before it is returned.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Null until the first read builds the vector. After that it always holds the built vector,
 * because nothing here clears it.
 */
private var cachedPicturePlus24: ImageVector? = null

/**
 * Read as VkUiIcons.Outlined.PicturePlus24. The builder name passed below is the fully qualified
 * "VkUiIcons.Outlined.PicturePlus24", not the short form used by Calendar20.
 */
public val VkUiIcons.Outlined.PicturePlus24: ImageVector
    get() {
        val existing = cachedPicturePlus24
        if (existing != null) return existing
        return ImageVector.Builder(
            name = "VkUiIcons.Outlined.PicturePlus24",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // The subpaths are independent: each moveTo starts one and each close() ends it.
            val path = PathBuilder().apply {
                // Frame: the outer edges lie at 3 and 21 and the inner edges at 4.8 and 19.2, so
                // the frame is 1.8 units thick. The bottom edge stops at x 13.002 and the right
                // edge at y 12.998. Each ends in a rounded cap of radius 0.9, which leaves the
                // lower right corner open.
                moveTo(14.538f, 3f)
                horizontalLineTo(9.462f)
                curveTo(8.514f, 3f, 7.748f, 3f, 7.128f, 3.051f)
                curveTo(6.489f, 3.103f, 5.925f, 3.213f, 5.402f, 3.48f)
                curveTo(4.575f, 3.901f, 3.901f, 4.575f, 3.48f, 5.402f)
                curveTo(3.213f, 5.925f, 3.103f, 6.489f, 3.051f, 7.128f)
                curveTo(3f, 7.748f, 3f, 8.514f, 3f, 9.462f)
                verticalLineTo(14.538f)
                curveTo(3f, 15.486f, 3f, 16.252f, 3.051f, 16.872f)
                curveTo(3.103f, 17.511f, 3.213f, 18.075f, 3.48f, 18.598f)
                curveTo(3.901f, 19.426f, 4.575f, 20.099f, 5.402f, 20.52f)
                curveTo(5.925f, 20.787f, 6.489f, 20.897f, 7.128f, 20.949f)
                curveTo(7.748f, 21f, 8.514f, 21f, 9.462f, 21f)
                horizontalLineTo(12.102f)
                curveTo(12.599f, 21f, 13.002f, 20.597f, 13.002f, 20.1f)
                curveTo(13.002f, 19.603f, 12.599f, 19.2f, 12.102f, 19.2f)
                horizontalLineTo(9.5f)
                curveTo(8.505f, 19.2f, 7.813f, 19.199f, 7.274f, 19.155f)
                curveTo(6.747f, 19.112f, 6.446f, 19.032f, 6.22f, 18.917f)
                curveTo(6.029f, 18.819f, 5.852f, 18.7f, 5.692f, 18.561f)
                // The inner boundary goes on as a zigzag band from (5.692, 18.561) up to about
                // (16.732, 12.54) and back again. Because it is part of the same single outline,
                // the band is filled together with the frame rather than cut out.
                lineTo(9.426f, 14.827f)
                curveTo(9.466f, 14.788f, 9.529f, 14.788f, 9.568f, 14.827f)
                lineTo(11.361f, 16.634f)
                curveTo(11.53f, 16.804f, 11.759f, 16.899f, 11.998f, 16.9f)
                curveTo(12.238f, 16.9f, 12.467f, 16.806f, 12.636f, 16.636f)
                lineTo(16.732f, 12.54f)
                curveTo(17.084f, 12.189f, 17.084f, 11.619f, 16.732f, 11.268f)
                curveTo(16.381f, 10.916f, 15.811f, 10.916f, 15.459f, 11.268f)
                lineTo(12.002f, 14.725f)
                lineTo(10.846f, 13.559f)
                curveTo(10.105f, 12.812f, 8.898f, 12.81f, 8.154f, 13.554f)
                lineTo(4.856f, 16.851f)
                curveTo(4.852f, 16.811f, 4.848f, 16.769f, 4.845f, 16.726f)
                curveTo(4.801f, 16.187f, 4.8f, 15.495f, 4.8f, 14.5f)
                verticalLineTo(9.5f)
                curveTo(4.8f, 8.505f, 4.801f, 7.813f, 4.845f, 7.274f)
                curveTo(4.888f, 6.747f, 4.968f, 6.446f, 5.083f, 6.22f)
                curveTo(5.333f, 5.73f, 5.73f, 5.333f, 6.22f, 5.083f)
                curveTo(6.446f, 4.968f, 6.747f, 4.888f, 7.274f, 4.845f)
                curveTo(7.813f, 4.801f, 8.505f, 4.8f, 9.5f, 4.8f)
                horizontalLineTo(14.5f)
                curveTo(15.495f, 4.8f, 16.187f, 4.801f, 16.726f, 4.845f)
                curveTo(17.253f, 4.888f, 17.554f, 4.968f, 17.78f, 5.083f)
                curveTo(18.27f, 5.333f, 18.667f, 5.73f, 18.917f, 6.22f)
                curveTo(19.032f, 6.446f, 19.112f, 6.747f, 19.155f, 7.274f)
                curveTo(19.199f, 7.813f, 19.2f, 8.505f, 19.2f, 9.5f)
                verticalLineTo(12.098f)
                curveTo(19.2f, 12.595f, 19.603f, 12.998f, 20.1f, 12.998f)
                curveTo(20.597f, 12.998f, 21f, 12.595f, 21f, 12.098f)
                verticalLineTo(9.462f)
                curveTo(21f, 8.514f, 21f, 7.748f, 20.949f, 7.128f)
                curveTo(20.897f, 6.489f, 20.787f, 5.925f, 20.52f, 5.402f)
                curveTo(20.099f, 4.575f, 19.426f, 3.901f, 18.598f, 3.48f)
                curveTo(18.075f, 3.213f, 17.511f, 3.103f, 16.872f, 3.051f)
                curveTo(16.252f, 3f, 15.486f, 3f, 14.538f, 3f)
                close()
                // Circle centred at (9, 9) with radius 1.5, drawn as four curves. It lies inside
                // the frame's opening, so even-odd crosses it once and it is filled.
                moveTo(9f, 10.5f)
                curveTo(9.828f, 10.5f, 10.5f, 9.828f, 10.5f, 9f)
                curveTo(10.5f, 8.172f, 9.828f, 7.5f, 9f, 7.5f)
                curveTo(8.172f, 7.5f, 7.5f, 8.172f, 7.5f, 9f)
                curveTo(7.5f, 9.828f, 8.172f, 10.5f, 9f, 10.5f)
                close()
                // Plus sign with arms 1.8 units thick, about 17.1 to 18.9. The horizontal arm
                // spans x 13.994 to 22 and the vertical arm spans y 14.006 to 22. It sits in the
                // corner left open by the frame, so it does not overlap the frame's outline.
                moveTo(17.994f, 14.006f)
                curveTo(18.491f, 14.006f, 18.894f, 14.409f, 18.894f, 14.906f)
                verticalLineTo(17.106f)
                lineTo(21.1f, 17.112f)
                curveTo(21.597f, 17.112f, 22f, 17.515f, 22f, 18.012f)
                curveTo(22f, 18.509f, 21.597f, 18.912f, 21.1f, 18.912f)
                lineTo(18.894f, 18.906f)
                lineTo(18.906f, 21.1f)
                curveTo(18.906f, 21.597f, 18.503f, 22f, 18.006f, 22f)
                curveTo(17.509f, 22f, 17.106f, 21.597f, 17.106f, 21.1f)
                lineTo(17.094f, 18.906f)
                horizontalLineTo(14.894f)
                curveTo(14.397f, 18.906f, 13.994f, 18.503f, 13.994f, 18.006f)
                curveTo(13.994f, 17.509f, 14.397f, 17.106f, 14.894f, 17.106f)
                horizontalLineTo(17.094f)
                verticalLineTo(14.906f)
                curveTo(17.094f, 14.409f, 17.497f, 14.006f, 17.994f, 14.006f)
                close()
            }
            // Even-odd fill keeps every filled region at exactly one crossing. No stroke is given,
            // so only the fill draws. The tint is read once at build time and stays baked into the
            // cached vector.
            addPath(
                pathData = path.nodes,
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
            )
        }.build().also { cachedPicturePlus24 = it }
    }
