/*
 * Exposes a 20 by 20 vector icon as an extension property whose getter builds one even-odd filled
 * path on first read and returns the cached ImageVector on later reads. The path holds three
 * closed contours. The first is a frame whose lower-left outline cuts inward along a jagged line.
 * The other two are a small dot and a plus sign set into a gap the frame leaves at its lower
 * right.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Built on first access, then reused.
private var cachedIcon: ImageVector? = null

/**
 * This is a property rather than a function, so callers read VkUiIcons.Outlined.PicturePlus20. The
 * getter body runs on each read, and the cache keeps repeated reads from rebuilding the icon.
 */
public val VkUiIcons.Outlined.PicturePlus20: ImageVector
    get() {
    cachedIcon?.let { return it }
    val icon = ImageVector.Builder(name = "VkUiIcons.Outlined.PicturePlus20", defaultWidth = 20.dp,
            defaultHeight = 20.dp, viewportWidth = 20.0f, viewportHeight = 20.0f).apply {
        // Only fill, fill alpha and fill type are passed, so the stroke settings fall back to the
        // path builder's defaults. EvenOdd paints every contour below solid because none of them
        // overlaps another.
        path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0F, pathFillType = PathFillType.EvenOdd) {
            moveTo(7.082F, 3.5F)
            curveTo(5.422F, 3.5F, 5.059F, 3.669F, 4.719F, 3.85F)
            curveTo(4.341F, 4.053F, 4.053F, 4.341F, 3.85F, 4.719F)
            curveTo(3.669F, 5.059F, 3.5F, 5.422F, 3.5F, 7.082F)
            verticalLineTo(10.0F)
            verticalLineTo(12.918F)
            curveTo(3.5F, 13.658F, 3.534F, 14.14F, 3.587F, 14.477F)
            // Here the contour leaves the frame's inner edge and outlines a jagged band. The band
            // rises to 13.03,11.155 and comes back to the frame at 4.266,15.827.
            lineTo(5.793F, 12.271F)
            lineTo(5.793F, 12.271F)
            lineTo(5.793F, 12.271F)
            lineTo(5.793F, 12.271F)
            curveTo(6.073F, 11.992F, 6.314F, 11.75F, 6.529F, 11.568F)
            curveTo(6.755F, 11.376F, 7.002F, 11.205F, 7.305F, 11.106F)
            curveTo(7.757F, 10.96F, 8.243F, 10.96F, 8.695F, 11.106F)
            curveTo(8.998F, 11.205F, 9.245F, 11.376F, 9.471F, 11.568F)
            curveTo(9.631F, 11.704F, 9.806F, 11.872F, 10.0F, 12.065F)
            lineTo(11.985F, 10.079F)
            curveTo(12.183F, 9.881F, 12.353F, 9.711F, 12.503F, 9.579F)
            curveTo(12.813F, 9.304F, 13.287F, 9.333F, 13.562F, 9.643F)
            curveTo(13.836F, 9.954F, 13.807F, 10.428F, 13.497F, 10.702F)
            curveTo(13.386F, 10.8F, 13.248F, 10.938F, 13.03F, 11.155F)
            lineTo(10.53F, 13.655F)
            curveTo(10.39F, 13.796F, 10.199F, 13.875F, 10.0F, 13.875F)
            curveTo(9.801F, 13.875F, 9.61F, 13.796F, 9.47F, 13.655F)
            lineTo(9.167F, 13.352F)
            curveTo(8.861F, 13.047F, 8.663F, 12.85F, 8.501F, 12.712F)
            curveTo(8.345F, 12.579F, 8.271F, 12.546F, 8.232F, 12.533F)
            curveTo(8.081F, 12.484F, 7.919F, 12.484F, 7.768F, 12.533F)
            curveTo(7.729F, 12.546F, 7.655F, 12.579F, 7.499F, 12.712F)
            curveTo(7.337F, 12.85F, 7.139F, 13.047F, 6.833F, 13.352F)
            lineTo(4.53F, 15.655F)
            curveTo(4.453F, 15.733F, 4.362F, 15.79F, 4.266F, 15.827F)
            curveTo(4.399F, 15.952F, 4.55F, 16.059F, 4.719F, 16.149F)
            curveTo(5.059F, 16.331F, 5.422F, 16.5F, 7.082F, 16.5F)
            // The bottom edge stops at x = 11 with a half-circle end of radius 0.75 centred on
            // 10.25,17.25. That radius matches half of the 1.5-unit frame wall, which runs from 2
            // to 3.5.
            horizontalLineTo(10.25F)
            curveTo(10.664F, 16.5F, 11.0F, 16.836F, 11.0F, 17.25F)
            curveTo(11.0F, 17.664F, 10.664F, 18.0F, 10.25F, 18.0F)
            horizontalLineTo(7.082F)
            curveTo(5.307F, 18.0F, 4.661F, 17.82F, 4.012F, 17.472F)
            curveTo(3.372F, 17.13F, 2.87F, 16.628F, 2.528F, 15.988F)
            curveTo(2.18F, 15.339F, 2.0F, 14.693F, 2.0F, 12.918F)
            verticalLineTo(7.082F)
            curveTo(2.0F, 5.307F, 2.18F, 4.661F, 2.528F, 4.012F)
            curveTo(2.87F, 3.372F, 3.372F, 2.87F, 4.012F, 2.528F)
            curveTo(4.661F, 2.18F, 5.307F, 2.0F, 7.082F, 2.0F)
            horizontalLineTo(12.918F)
            curveTo(14.693F, 2.0F, 15.339F, 2.18F, 15.988F, 2.528F)
            curveTo(16.628F, 2.87F, 17.13F, 3.372F, 17.472F, 4.012F)
            curveTo(17.82F, 4.661F, 18.0F, 5.307F, 18.0F, 7.082F)
            // The right edge likewise stops at y = 11, with a rounded end centred on 17.25,10.25.
            // Together with the bottom edge stopping at x = 11, this leaves the lower-right corner
            // open.
            verticalLineTo(10.25F)
            curveTo(18.0F, 10.664F, 17.664F, 11.0F, 17.25F, 11.0F)
            curveTo(16.836F, 11.0F, 16.5F, 10.664F, 16.5F, 10.25F)
            verticalLineTo(7.082F)
            curveTo(16.5F, 5.422F, 16.331F, 5.059F, 16.149F, 4.719F)
            curveTo(15.947F, 4.341F, 15.659F, 4.053F, 15.281F, 3.85F)
            curveTo(14.941F, 3.669F, 14.578F, 3.5F, 12.918F, 3.5F)
            horizontalLineTo(10.0F)
            horizontalLineTo(7.082F)
            close()
            // This dot has radius 1.25, is centred on 7.25,7.25 and is built from four quarter
            // curves. It sits in the open space inside the frame, so no other contour crosses it.
            moveTo(6.0F, 7.25F)
            curveTo(6.0F, 6.56F, 6.56F, 6.0F, 7.25F, 6.0F)
            curveTo(7.94F, 6.0F, 8.5F, 6.56F, 8.5F, 7.25F)
            curveTo(8.5F, 7.94F, 7.94F, 8.5F, 7.25F, 8.5F)
            curveTo(6.56F, 8.5F, 6.0F, 7.94F, 6.0F, 7.25F)
            close()
            // This plus sign is centred on about 15.5,15.5, with arms 1.5 wide reaching about 3.5
            // from the centre. Its bounds start at x 12.004 and y 11.998, past the x = 11 and y =
            // 11 ends of the frame. That way no area is crossed twice and cancelled by even-odd
            // fill.
            moveTo(15.501F, 11.998F)
            curveTo(15.915F, 11.998F, 16.251F, 12.334F, 16.251F, 12.748F)
            verticalLineTo(14.75F)
            horizontalLineTo(18.249F)
            curveTo(18.663F, 14.75F, 18.999F, 15.086F, 18.999F, 15.5F)
            curveTo(18.999F, 15.914F, 18.663F, 16.25F, 18.249F, 16.25F)
            horizontalLineTo(16.251F)
            verticalLineTo(18.252F)
            curveTo(16.251F, 18.666F, 15.915F, 19.002F, 15.501F, 19.002F)
            curveTo(15.087F, 19.002F, 14.751F, 18.666F, 14.751F, 18.252F)
            verticalLineTo(16.25F)
            horizontalLineTo(12.754F)
            curveTo(12.339F, 16.25F, 12.004F, 15.914F, 12.004F, 15.5F)
            curveTo(12.004F, 15.086F, 12.339F, 14.75F, 12.754F, 14.75F)
            horizontalLineTo(14.751F)
            verticalLineTo(12.748F)
            curveTo(14.751F, 12.334F, 15.087F, 11.998F, 15.501F, 11.998F)
            close()
        }
    }.build()
    // The icon is saved before it is returned, so the next read exits at the cache check.
    cachedIcon = icon
    return icon
}
