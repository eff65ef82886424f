/*
 * Builds a 20 by 20 vector icon from two fully opaque filled paths tinted by
 * VkUiIcons.getDefaultTint(). The built ImageVector is kept in a file-private variable, so the
 * builder runs only while that variable is null.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Built on first access, then reused.
private var cachedIcon: ImageVector? = null

public fun VkUiIcons.Outlined.getBrush20(): ImageVector {
    cachedIcon?.let { return it }
    // The viewport matches the 20 dp size, so path units are dp.
    val icon = ImageVector.Builder(name = "Brush20", defaultWidth = 20.0.dp, defaultHeight = 20.0.dp,
            viewportWidth = 20.0f, viewportHeight = 20.0f).apply {
        // This path uses EvenOdd with two closed contours. The area inside the smaller contour is
        // crossed twice and stays unpainted, so only the ring between the two contours is filled.
        path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0F, stroke = null, strokeAlpha = 1.0F,
                strokeLineWidth = 0.0F, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0F, pathFillType = PathFillType.EvenOdd) {
            // This is the inner contour, starting at 6.667,12.493, the top of the hollow.
            moveTo(6.667F, 12.493F)
            curveTo(5.661F, 12.493F, 4.898F, 13.264F, 4.853F, 14.219F)
            curveTo(4.789F, 15.571F, 4.146F, 16.378F, 3.568F, 16.87F)
            curveTo(4.096F, 17.024F, 4.836F, 17.082F, 5.794F, 16.796F)
            curveTo(7.697F, 16.23F, 8.481F, 15.073F, 8.481F, 14.184F)
            curveTo(8.481F, 13.286F, 7.706F, 12.493F, 6.667F, 12.493F)
            close()
            // This is the outer contour. Its top point, 6.667,10.992, lies 1.501 above the inner
            // contour's top, which sets the wall thickness there.
            moveTo(3.359F, 14.148F)
            curveTo(3.44F, 12.41F, 4.845F, 10.992F, 6.667F, 10.992F)
            curveTo(8.458F, 10.992F, 9.977F, 12.384F, 9.977F, 14.184F)
            curveTo(9.977F, 15.99F, 8.478F, 17.564F, 6.219F, 18.236F)
            curveTo(4.062F, 18.878F, 2.579F, 18.211F, 1.871F, 17.688F)
            curveTo(1.786F, 17.626F, 1.66F, 17.514F, 1.578F, 17.335F)
            curveTo(1.483F, 17.131F, 1.48F, 16.913F, 1.542F, 16.721F)
            curveTo(1.691F, 16.262F, 2.179F, 16.063F, 2.529F, 15.783F)
            curveTo(2.911F, 15.478F, 3.318F, 15.022F, 3.359F, 14.148F)
            close()
        }
        // This is a separate single-contour path, so the contours above do not affect its fill.
        // Its straight runs are joined by short curves that round off each end.
        path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0F, stroke = null, strokeAlpha = 1.0F,
                strokeLineWidth = 0.0F, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0F, pathFillType = PathFillType.EvenOdd) {
            moveTo(15.702F, 2.001F)
            curveTo(16.312F, 1.364F, 17.311F, 1.328F, 17.963F, 1.93F)
            curveTo(18.609F, 2.527F, 18.68F, 3.533F, 18.133F, 4.218F)
            lineTo(12.053F, 11.716F)
            curveTo(11.792F, 12.038F, 11.321F, 12.086F, 11.001F, 11.824F)
            curveTo(10.68F, 11.563F, 10.632F, 11.09F, 10.893F, 10.768F)
            lineTo(16.967F, 3.277F)
            curveTo(17.024F, 3.204F, 17.013F, 3.093F, 16.95F, 3.035F)
            curveTo(16.883F, 2.974F, 16.817F, 3.009F, 16.748F, 3.075F)
            lineTo(9.745F, 9.783F)
            curveTo(9.447F, 10.069F, 8.973F, 10.058F, 8.688F, 9.758F)
            curveTo(8.403F, 9.458F, 8.414F, 8.983F, 8.713F, 8.697F)
            lineTo(15.702F, 2.001F)
            close()
        }
    }.build()
    // The icon is cached before it is returned, so the next call returns it from the check at the
    // top.
    cachedIcon = icon
    return icon
}
