/*
 * Builds a 20 by 20 vector icon from one filled path and three stroked paths, all tinted by
 * VkUiIcons.getDefaultTint() at half opacity. The function checks the file-private cache first and
 * runs ImageVector.Builder only while that cache is null. It stores the result before returning
 * it, so every later call gets the same ImageVector.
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

public fun VkUiIcons.Outlined.getBracketsSquareSlash20(): ImageVector {
    cachedIcon?.let { return it }
    // The viewport equals the default size, so one path unit is one dp. For example, the point
    // 10,10 lands at the centre of a 20 dp icon.
    val icon = ImageVector.Builder(name = "BracketsSquareSlash20", defaultWidth = 20.0.dp, defaultHeight = 20.0.dp,
            viewportWidth = 20.0f, viewportHeight = 20.0f).apply {
        // Both contours below run in the same turning direction, so NonZero fill would paint the
        // whole outer square solid. EvenOdd counts two crossings inside the inner contour and
        // leaves that area empty, which gives a band 1.5 units wide: the outer edge is at 2 and
        // the inner edge at 3.5.
        path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 0.5F, stroke = null, strokeAlpha = 1.0F,
                strokeLineWidth = 0.0F, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0F, pathFillType = PathFillType.EvenOdd) {
            // This is the inner edge of the band: straight sides at 3.5 and 16.5, with straight
            // runs between 8.88 and 11.12, joined by corner curves.
            moveTo(11.12F, 3.5F)
            horizontalLineTo(8.88F)
            curveTo(7.651F, 3.5F, 6.82F, 3.501F, 6.178F, 3.554F)
            curveTo(5.554F, 3.605F, 5.242F, 3.697F, 5.029F, 3.805F)
            curveTo(4.502F, 4.074F, 4.074F, 4.502F, 3.805F, 5.029F)
            curveTo(3.697F, 5.242F, 3.605F, 5.554F, 3.554F, 6.178F)
            curveTo(3.501F, 6.82F, 3.5F, 7.651F, 3.5F, 8.88F)
            verticalLineTo(11.12F)
            curveTo(3.5F, 12.349F, 3.501F, 13.18F, 3.554F, 13.822F)
            curveTo(3.605F, 14.446F, 3.697F, 14.758F, 3.805F, 14.971F)
            curveTo(4.074F, 15.498F, 4.502F, 15.926F, 5.029F, 16.195F)
            curveTo(5.242F, 16.303F, 5.554F, 16.395F, 6.178F, 16.446F)
            curveTo(6.82F, 16.499F, 7.651F, 16.5F, 8.88F, 16.5F)
            horizontalLineTo(11.12F)
            curveTo(12.349F, 16.5F, 13.18F, 16.499F, 13.822F, 16.446F)
            curveTo(14.446F, 16.395F, 14.758F, 16.303F, 14.971F, 16.195F)
            curveTo(15.498F, 15.926F, 15.926F, 15.498F, 16.195F, 14.971F)
            curveTo(16.303F, 14.758F, 16.395F, 14.446F, 16.446F, 13.822F)
            curveTo(16.499F, 13.18F, 16.5F, 12.349F, 16.5F, 11.12F)
            verticalLineTo(8.88F)
            curveTo(16.5F, 7.651F, 16.499F, 6.82F, 16.446F, 6.178F)
            curveTo(16.395F, 5.554F, 16.303F, 5.242F, 16.195F, 5.029F)
            curveTo(15.926F, 4.502F, 15.498F, 4.074F, 14.971F, 3.805F)
            curveTo(14.758F, 3.697F, 14.446F, 3.605F, 13.822F, 3.554F)
            curveTo(13.18F, 3.501F, 12.349F, 3.5F, 11.12F, 3.5F)
            close()
            // This is the outer edge: the same shape pushed out to 2 and 18, with wider corner
            // curves.
            moveTo(2.469F, 4.348F)
            curveTo(2.0F, 5.268F, 2.0F, 6.472F, 2.0F, 8.88F)
            verticalLineTo(11.12F)
            curveTo(2.0F, 13.528F, 2.0F, 14.732F, 2.469F, 15.652F)
            curveTo(2.881F, 16.461F, 3.539F, 17.119F, 4.348F, 17.531F)
            curveTo(5.268F, 18.0F, 6.472F, 18.0F, 8.88F, 18.0F)
            horizontalLineTo(11.12F)
            curveTo(13.528F, 18.0F, 14.732F, 18.0F, 15.652F, 17.531F)
            curveTo(16.461F, 17.119F, 17.119F, 16.461F, 17.531F, 15.652F)
            curveTo(18.0F, 14.732F, 18.0F, 13.528F, 18.0F, 11.12F)
            verticalLineTo(8.88F)
            curveTo(18.0F, 6.472F, 18.0F, 5.268F, 17.531F, 4.348F)
            curveTo(17.119F, 3.539F, 16.461F, 2.881F, 15.652F, 2.469F)
            curveTo(14.732F, 2.0F, 13.528F, 2.0F, 11.12F, 2.0F)
            horizontalLineTo(8.88F)
            curveTo(6.472F, 2.0F, 5.268F, 2.0F, 4.348F, 2.469F)
            curveTo(3.539F, 2.881F, 2.881F, 3.539F, 2.469F, 4.348F)
            close()
        }
        // These are open strokes 1.5 wide with round caps, so each end sticks out 0.75 past its
        // endpoint. The fill is null, so only the line itself is drawn.
        path(fill = null, fillAlpha = 1.0F, stroke = VkUiIcons.getDefaultTint(), strokeAlpha = 0.5F,
                strokeLineWidth = 1.5F, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0F, pathFillType = PathFillType.NonZero) {
            // Each leg moves 1.455 on both axes, so the two legs meet at a right angle that points
            // left at 5.636,10.
            moveTo(7.091F, 11.455F)
            lineTo(5.636F, 10.0F)
            lineTo(7.091F, 8.545F)
        }
        path(fill = null, fillAlpha = 1.0F, stroke = VkUiIcons.getDefaultTint(), strokeAlpha = 0.5F,
                strokeLineWidth = 1.5F, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0F, pathFillType = PathFillType.NonZero) {
            // This path mirrors the previous one about x = 10: 20 − 7.091 = 12.909 and 20 − 5.636
            // = 14.364, so this angle points right.
            moveTo(12.909F, 11.455F)
            lineTo(14.364F, 10.0F)
            lineTo(12.909F, 8.545F)
        }
        path(fill = null, fillAlpha = 1.0F, stroke = VkUiIcons.getDefaultTint(), strokeAlpha = 0.5F,
                strokeLineWidth = 1.5F, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0F, pathFillType = PathFillType.NonZero) {
            // This is a single slanted segment whose midpoint, about 9.98,9.95, sits near the
            // centre between the two angles.
            moveTo(9.727F, 13.552F)
            lineTo(10.231F, 6.343F)
        }
    }.build()
    // Storing the icon before returning it means the next call exits at the cache check without
    // rebuilding.
    cachedIcon = icon
    return icon
}
