/*
 * Lazily builds a 24 by 24 dp share icon and caches it in the file-private cachedIcon. It draws an
 * upward arrow as one filled path, then an open-topped tray beneath it as a second. Both paths use
 * the default tint and the default fill type with no stroke, and every read after the first
 * returns the same ImageVector.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Suppress("UnusedReceiverParameter")
val VkUiIcons.Outlined.ShareExternal24: ImageVector
    get() {
        // The getter returns early once the icon is built, so the two paths are assembled only on
        // a read that finds the cache null.
        if (cachedIcon != null) return cachedIcon!!
        cachedIcon = ImageVector.Builder(
            name = "VkUiIcons.Outlined.ShareExternal24",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // The arrow is one closed contour, so the default non-zero fill type covers all of it.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // The path starts on the right side of the rounded tip at (12, 2), and the left
                // wing runs diagonally down to (7.164, 6.464) before turning back in to the shaft.
                moveTo(12.636f, 2.264f)
                curveTo(12.468f, 2.095f, 12.239f, 2.0f, 12.0f, 2.0f)
                curveTo(11.761f, 2.0f, 11.532f, 2.095f, 11.364f, 2.264f)
                lineTo(7.164f, 6.464f)
                curveTo(6.812f, 6.815f, 6.812f, 7.385f, 7.164f, 7.736f)
                curveTo(7.515f, 8.088f, 8.085f, 8.088f, 8.436f, 7.736f)
                // The shaft is 1.8 units wide, from x 11.1 to 12.9. It runs down from y 5.073 to a
                // rounded end at y 15, formed by two curves of radius 0.9.
                lineTo(11.1f, 5.073f)
                verticalLineTo(14.1f)
                curveTo(11.1f, 14.597f, 11.503f, 15.0f, 12.0f, 15.0f)
                curveTo(12.497f, 15.0f, 12.9f, 14.597f, 12.9f, 14.1f)
                verticalLineTo(5.073f)
                lineTo(15.564f, 7.736f)
                curveTo(15.915f, 8.088f, 16.485f, 8.088f, 16.836f, 7.736f)
                curveTo(17.188f, 7.385f, 17.188f, 6.815f, 16.836f, 6.464f)
                lineTo(12.636f, 2.264f)
                close()
            }
            // The shaft ends at y 15, above the tray's inner floor at y 19.2, and it lies between
            // the walls at x 5.8 and 18.2, so the two shapes never touch.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // The path starts at the top of the left wall, whose rounded cap of radius 0.9
                // spans x 4.0 to 5.8. The walls and the floor are each 1.8 units thick.
                moveTo(5.8f, 13.9f)
                curveTo(5.8f, 13.403f, 5.397f, 13.0f, 4.9f, 13.0f)
                curveTo(4.403f, 13.0f, 4.0f, 13.403f, 4.0f, 13.9f)
                verticalLineTo(15.338f)
                curveTo(4.0f, 16.146f, 4.0f, 16.807f, 4.044f, 17.344f)
                curveTo(4.089f, 17.9f, 4.186f, 18.402f, 4.425f, 18.871f)
                curveTo(4.799f, 19.604f, 5.396f, 20.201f, 6.129f, 20.575f)
                curveTo(6.598f, 20.814f, 7.1f, 20.911f, 7.656f, 20.956f)
                curveTo(8.193f, 21.0f, 8.854f, 21.0f, 9.662f, 21.0f)
                horizontalLineTo(14.338f)
                curveTo(15.146f, 21.0f, 15.807f, 21.0f, 16.344f, 20.956f)
                curveTo(16.9f, 20.911f, 17.402f, 20.814f, 17.871f, 20.575f)
                curveTo(18.604f, 20.201f, 19.201f, 19.604f, 19.575f, 18.871f)
                curveTo(19.814f, 18.402f, 19.911f, 17.9f, 19.956f, 17.344f)
                curveTo(20.0f, 16.807f, 20.0f, 16.146f, 20.0f, 15.338f)
                verticalLineTo(13.9f)
                curveTo(20.0f, 13.403f, 19.597f, 13.0f, 19.1f, 13.0f)
                curveTo(18.603f, 13.0f, 18.2f, 13.403f, 18.2f, 13.9f)
                // From here the path traces the tray's inner edge back along x 18.2, y 19.2 and x
                // 5.8, ending at the left wall top so that close() seals the band.
                verticalLineTo(15.3f)
                curveTo(18.2f, 16.155f, 18.199f, 16.742f, 18.162f, 17.197f)
                curveTo(18.126f, 17.642f, 18.059f, 17.881f, 17.971f, 18.053f)
                curveTo(17.77f, 18.448f, 17.448f, 18.77f, 17.053f, 18.971f)
                curveTo(16.881f, 19.059f, 16.642f, 19.126f, 16.197f, 19.162f)
                curveTo(15.742f, 19.199f, 15.155f, 19.2f, 14.3f, 19.2f)
                horizontalLineTo(9.7f)
                curveTo(8.845f, 19.2f, 8.258f, 19.199f, 7.803f, 19.162f)
                curveTo(7.358f, 19.126f, 7.119f, 19.059f, 6.947f, 18.971f)
                curveTo(6.551f, 18.77f, 6.23f, 18.448f, 6.029f, 18.053f)
                curveTo(5.941f, 17.881f, 5.874f, 17.642f, 5.838f, 17.197f)
                curveTo(5.801f, 16.742f, 5.8f, 16.155f, 5.8f, 15.3f)
                verticalLineTo(13.9f)
                close()
            }
        }.build()
        return cachedIcon!!
    }

/**
 * This cache is private to this file, so it does not clash with the same-named caches of the other
 * icons.
 */
private var cachedIcon: ImageVector? = null
