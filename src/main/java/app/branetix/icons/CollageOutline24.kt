/*
 * Builds a 24 by 24 dp vector image from one even-odd filled path in the default tint. A
 * file-private cache means the builder runs only on the first read of Collage24, and every later
 * read returns the stored instance. The first subpath is a rounded square from 3 to 21 on both
 * axes. The next four subpaths are cells that even-odd filling cuts out of it, leaving a 1.8-unit
 * frame and 1.8-unit dividers between the cells.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * It stays null until the first read of the getter below.
 */
private var cachedIcon: ImageVector? = null

public val VkUiIcons.Outlined.Collage24: ImageVector
    get() {
        // Every read after the first skips the builder.
        if (cachedIcon != null) return cachedIcon!!

        cachedIcon = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Collage24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = VkUiIcons.getDefaultTint(),
                pathFillType = PathFillType.EvenOdd,
                strokeLineWidth = 0f,
                strokeLineMiter = 4f
            ) {
                // The outer contour has straight edges from 9.462 to 14.538 on each side. Corner
                // curves cover the remaining 6.462 units out to the square's edges at 3 and 21.
                moveTo(14.538f, 3f)
                horizontalLineTo(9.462f)
                horizontalLineTo(9.462f)
                curveTo(8.514f, 3f, 7.748f, 3f, 7.128f, 3.051f)
                curveTo(6.489f, 3.103f, 5.925f, 3.213f, 5.402f, 3.48f)
                curveTo(4.575f, 3.901f, 3.901f, 4.575f, 3.48f, 5.402f)
                curveTo(3.213f, 5.925f, 3.103f, 6.489f, 3.051f, 7.128f)
                curveTo(3f, 7.748f, 3f, 8.514f, 3f, 9.462f)
                verticalLineTo(9.462f)
                verticalLineTo(14.538f)
                verticalLineTo(14.538f)
                curveTo(3f, 15.486f, 3f, 16.252f, 3.051f, 16.872f)
                curveTo(3.103f, 17.511f, 3.213f, 18.075f, 3.48f, 18.598f)
                curveTo(3.901f, 19.426f, 4.575f, 20.099f, 5.402f, 20.52f)
                curveTo(5.925f, 20.787f, 6.489f, 20.897f, 7.128f, 20.949f)
                curveTo(7.748f, 21f, 8.514f, 21f, 9.462f, 21f)
                horizontalLineTo(14.538f)
                curveTo(15.486f, 21f, 16.252f, 21f, 16.872f, 20.949f)
                curveTo(17.511f, 20.897f, 18.075f, 20.787f, 18.598f, 20.52f)
                curveTo(19.426f, 20.099f, 20.099f, 19.426f, 20.52f, 18.598f)
                curveTo(20.787f, 18.075f, 20.897f, 17.511f, 20.949f, 16.872f)
                curveTo(21f, 16.252f, 21f, 15.486f, 21f, 14.538f)
                verticalLineTo(9.462f)
                curveTo(21f, 8.514f, 21f, 7.748f, 20.949f, 7.128f)
                curveTo(20.897f, 6.489f, 20.787f, 5.925f, 20.52f, 5.402f)
                curveTo(20.099f, 4.575f, 19.426f, 3.901f, 18.598f, 3.48f)
                curveTo(18.075f, 3.213f, 17.511f, 3.103f, 16.872f, 3.051f)
                curveTo(16.252f, 3f, 15.486f, 3f, 14.538f, 3f)
                horizontalLineTo(14.538f)
                close()
                // The top-left cell spans x 4.8 to 11.1 and y 4.8 to 13.202. Its edge at 4.8 lies
                // 1.8 inside the outer edge at 3, which sets the frame thickness.
                moveTo(6.22f, 5.083f)
                curveTo(6.446f, 4.968f, 6.747f, 4.888f, 7.274f, 4.845f)
                curveTo(7.813f, 4.801f, 8.505f, 4.8f, 9.5f, 4.8f)
                horizontalLineTo(11.1f)
                lineTo(11.1f, 13.202f)
                horizontalLineTo(4.8f)
                verticalLineTo(9.5f)
                curveTo(4.8f, 8.505f, 4.801f, 7.813f, 4.845f, 7.274f)
                curveTo(4.888f, 6.747f, 4.968f, 6.446f, 5.083f, 6.22f)
                curveTo(5.333f, 5.73f, 5.73f, 5.333f, 6.22f, 5.083f)
                close()
                // The bottom-left cell starts at y 15.002, which is 1.8 below the top-left cell's
                // 13.202; that gap is the left horizontal divider.
                moveTo(4.8f, 15.002f)
                horizontalLineTo(11.1f)
                verticalLineTo(19.2f)
                horizontalLineTo(9.5f)
                curveTo(8.505f, 19.2f, 7.813f, 19.199f, 7.274f, 19.155f)
                curveTo(6.747f, 19.112f, 6.446f, 19.032f, 6.22f, 18.917f)
                curveTo(5.73f, 18.667f, 5.333f, 18.27f, 5.083f, 17.78f)
                curveTo(4.968f, 17.554f, 4.888f, 17.253f, 4.845f, 16.726f)
                curveTo(4.809f, 16.283f, 4.802f, 15.736f, 4.8f, 15.002f)
                close()
                // The bottom-right cell spans x 12.9 to 19.2. Since 12.9 minus 11.1 is 1.8, the
                // vertical divider has the same thickness as the frame.
                moveTo(12.9f, 19.2f)
                horizontalLineTo(14.5f)
                curveTo(15.495f, 19.2f, 16.187f, 19.199f, 16.726f, 19.155f)
                curveTo(17.253f, 19.112f, 17.554f, 19.032f, 17.78f, 18.917f)
                curveTo(18.27f, 18.667f, 18.667f, 18.27f, 18.917f, 17.78f)
                curveTo(19.032f, 17.554f, 19.112f, 17.253f, 19.155f, 16.726f)
                curveTo(19.199f, 16.187f, 19.2f, 15.495f, 19.2f, 14.5f)
                verticalLineTo(10.797f)
                horizontalLineTo(12.9f)
                verticalLineTo(19.2f)
                close()
                // The top-right cell ends at y 8.997 and the bottom-right cell starts at 10.797.
                // The right divider therefore sits higher than the left one (13.202 to 15.002), so
                // the cells have unequal heights.
                moveTo(12.9f, 8.997f)
                verticalLineTo(4.8f)
                horizontalLineTo(14.5f)
                curveTo(15.495f, 4.8f, 16.187f, 4.801f, 16.726f, 4.845f)
                curveTo(17.253f, 4.888f, 17.554f, 4.968f, 17.78f, 5.083f)
                curveTo(18.27f, 5.333f, 18.667f, 5.73f, 18.917f, 6.22f)
                curveTo(19.032f, 6.446f, 19.112f, 6.747f, 19.155f, 7.274f)
                curveTo(19.191f, 7.717f, 19.198f, 8.264f, 19.2f, 8.997f)
                horizontalLineTo(12.9f)
                close()
            }
        }.build()

        return cachedIcon!!
    }
